/*
 * Feeds a RecyclerView with video rows. Each row shows a thumbnail loaded from the server, a
 * title, and like, favorite and comment counts shortened to k or w units. It also shows like and
 * favorite icons chosen by per-video flags, and a description handed to the emotion helper. The
 * list lives in mDatas and is replaced as a whole by setmDatas, which redraws every row. Taps on
 * the like, comment and favorite labels go to one shared listener, together with the row's
 * position. String payloads pick which one of the comment count, like icon or favorite icon the
 * partial-update branch redraws.
 */
package com.elmevan.wjw.prophetesports.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elmevan.wjw.prophetesports.Constant;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.beans.Video;
import com.elmevan.wjw.prophetesports.callback.OnClickListener;
import com.elmevan.wjw.prophetesports.utils.LogTools;
import com.elmevan.wjw.prophetesports.utils.emotion.EmoUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Rows shown, in order. It starts empty, so getItemCount is 0 before data arrives. getmDatas
     * returns this same list, and changes made through it appear only after a notify call.
     */
    private List<Video> mDatas;

    /**
     * Shared by every row's count labels. It may be null, and then taps are ignored.
     */
    OnClickListener clickListener;

    RequestOptions options;

    public List<Video> getmDatas() {
        return mDatas;
    }

    /**
     * Stores the caller's list reference, not a copy, and redraws every row. The list must not be
     * null, because getItemCount calls size on it.
     */
    public void setmDatas(List<Video> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public VideoAdapter(Context context) {
        mContext = context;
        mDatas = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates against the parent to get layout params but does not attach, because
        // RecyclerView attaches the row itself. The view type argument is ignored, so every row
        // uses the same layout.
        return new VideoHolder(LayoutInflater.from(mContext).inflate(R.layout.item_video_play, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int i) {

        final VideoHolder viewHolder = (VideoHolder) holder;
        // Position i must be a valid index into mDatas. The image path from getImage is appended
        // to Constant.BASE_URL to form the load address.
        Video video = mDatas.get(i);
        Glide.with(mContext)
                .load(Constant.BASE_URL + video.getImage())
                .into(viewHolder.thumb);
        viewHolder.name.setText(video.getTitle());
        // Counts below 1000, negatives included, are shown as they are. Counts from 1000 to 9999
        // are divided by 1000 and truncated, so 2500 shows "2k". Counts of 10000 and up are
        // divided by 10000, so 25000 shows "2w" and 99999 shows "9w". The favorite and comment
        // counts below use the same scale.
        if (video.getDznum() < 1000) {
            viewHolder.tvZan.setText("" + video.getDznum());
        } else if(video.getDznum() >= 1000 && video.getDznum() < 10000){
            viewHolder.tvZan.setText((video.getDznum() / 1000) + "k");
        } else if (video.getDznum() >= 10000) {
            viewHolder.tvZan.setText((video.getDznum() / 10000) + "w");
        }
        if (video.getScnum() < 1000) {
            viewHolder.tvFavor.setText("" + video.getScnum());
        } else if(video.getScnum() >= 1000 && video.getScnum() < 10000){
            viewHolder.tvFavor.setText((video.getScnum() / 1000) + "k");
        } else if (video.getScnum() >= 10000) {
            viewHolder.tvFavor.setText((video.getScnum() / 10000) + "w");
        }
        if (video.getPlnum() < 1000) {
            viewHolder.tvComment.setText("" + video.getPlnum());
        } else if(video.getPlnum() >= 1000 && video.getPlnum() < 10000){
            viewHolder.tvComment.setText((video.getPlnum() / 1000) + "k");
        } else if (video.getPlnum() >= 10000) {
            viewHolder.tvComment.setText((video.getPlnum() / 10000) + "w");
        }
        // A flag of exactly 1 picks the highlighted icon, and any other value picks the plain one.
        // The icon sits above the text with 4 pixels of padding.
        if (video.getDztype() == 1) {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.shipin_love_ser);
            viewHolder.tvZan.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            viewHolder.tvZan.setCompoundDrawablePadding(4);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.shipin_love);
            viewHolder.tvZan.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            viewHolder.tvZan.setCompoundDrawablePadding(4);
        }
        if (video.getSctype() == 1) {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.shipin_favor_ser);
            viewHolder.tvFavor.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            viewHolder.tvFavor.setCompoundDrawablePadding(4);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.shipin_favor);
            viewHolder.tvFavor.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            viewHolder.tvFavor.setCompoundDrawablePadding(4);
        }
        // Stores this bind's position on the row view for any code that reads the tag.
        viewHolder.itemView.setTag(i);
        // Each listener reports the i captured at this bind, not a position looked up at tap time.
        // clickListener itself is read at tap time, so a listener set after binding still receives
        // taps.
        viewHolder.tvZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v,i);
                }
            }
        });
        viewHolder.tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v,i);
                }
            }
        });
        viewHolder.tvFavor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v,i);
                }
            }
        });
        // Cleared first, so a recycled row does not keep the previous video's description before
        // EmoUtil.replaces is given the view and this video's getMiaoshu text.
        viewHolder.description.setText("");
        EmoUtil.replaces(mContext, viewHolder.description, video.getMiaoshu());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        VideoHolder viewHolder = (VideoHolder) holder;
        // An empty payload list means a full rebind through the two-argument method.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            Video video = mDatas.get(position);
            // Only the first payload is read, and it must be a String or the cast throws.
            String payload = (String) payloads.get(0);
            LogTools.e("点亮", "" + payload);
            // "video_comment" redraws the comment count on the same 1000/10000 scale as the full
            // bind. "lighten" redraws the like icon from getDztype, and "attention" redraws the
            // favorite icon from getSctype. Any other string matches no case and changes nothing.
            switch (payload) {
                case "video_comment":
                    if (video.getPlnum() < 1000) {
                        viewHolder.tvComment.setText("" + video.getPlnum());
                    } else if(video.getPlnum() >= 1000 && video.getPlnum() < 10000){
                        viewHolder.tvComment.setText((video.getPlnum() / 1000) + "k");
                    } else if (video.getPlnum() >= 10000) {
                        viewHolder.tvComment.setText((video.getPlnum() / 10000) + "w");
                    }
                    break;
                case "lighten":
                    if (video.getDztype() == 1) {
                        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.shipin_love_ser);
                        viewHolder.tvZan.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        viewHolder.tvZan.setCompoundDrawablePadding(4);
                    } else {
                        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.shipin_love);
                        viewHolder.tvZan.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        viewHolder.tvZan.setCompoundDrawablePadding(4);
                    }
                    LogTools.e("点亮", "" + payload);
                    break;
                case "attention":
                    if (video.getSctype() == 1) {
                        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.shipin_favor_ser);
                        viewHolder.tvFavor.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        viewHolder.tvFavor.setCompoundDrawablePadding(4);
                    } else {
                        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.shipin_favor);
                        viewHolder.tvFavor.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        viewHolder.tvFavor.setCompoundDrawablePadding(4);
                    }
                    LogTools.e("收藏", "" + payload);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows mDatas directly, so it reflects any list swapped in by setmDatas.
        return mDatas.size();
    }

    /**
     * An inner, non-static class, so its constructor can write the adapter's options field.
     */
    public class VideoHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.thumb)
        ImageView thumb;

        @BindView(R.id.iv_attention)
        ImageView ivAttention;

        @BindView(R.id.tv_music_name)
        TextView tvMusicName;

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.description)
        TextView description;

        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;

        @BindView(R.id.tv_zan)
        TextView tvZan;

        @BindView(R.id.tv_comment)
        TextView tvComment;

        @BindView(R.id.tv_favor)
        TextView tvFavor;

        @BindView(R.id.tv_comment1)
        TextView tvComment1;

        VideoHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView. This must happen before onBindViewHolder
            // reads them.
            ButterKnife.bind(this, itemView);
            options = new RequestOptions()
                    .placeholder(R.mipmap.my_head)
                    .error(R.mipmap.my_head)
                    .fitCenter()
                    .dontAnimate();
        }
    }
}
