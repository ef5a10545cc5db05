/*
 * Binds comment rows and, nested inside them, reply rows, choosing the work by the item's runtime
 * type. A Comment gets avatar, name, level, time, like state, content, a nested reply list and a
 * three-column image grid; a Comment.HfcommentBean gets the same without avatar and replies. Each
 * comment row builds a fresh ClipsVediosRecyclerAdapter for its replies and a NewsRecyclerAdapter
 * for its images, registering this adapter as their item-click listener. Reply and image taps
 * therefore come back to onItemClick here, which posts a reply's like tap on the EventBus or opens
 * the image viewer.
 */
package com.elmevan.wjw.prophetesports.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.elmevan.wjw.prophetesports.Constant;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.activity.ImageDetailActivity;
import com.elmevan.wjw.prophetesports.beans.Comment;
import com.elmevan.wjw.prophetesports.beans.ImageList;
import com.elmevan.wjw.prophetesports.event.MessageEvent;
import com.elmevan.wjw.prophetesports.utils.TimeUtil;
import com.elmevan.wjw.prophetesports.utils.emotion.EmoUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClipsVediosRecyclerAdapter<T> extends BaseAdapter<T> implements View.OnClickListener, BaseAdapter.RecyclerViewListener {

    private List<T> data = new ArrayList<>();
    /**
     * The signature is part of Glide's cache key and is fixed when the adapter is created, so
     * avatars cached by an earlier adapter instance are not reused, while rows within one instance
     * share cache entries.
     */
    RequestOptions optionshead = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
            .error(R.mipmap.my_head)//加载错误之后的错误图
            .placeholder(R.mipmap.my_head)//加载成功之前占位图
            .signature(new ObjectKey(System.currentTimeMillis()))
            .dontAnimate();


    public ClipsVediosRecyclerAdapter(Context context, List<T> data, int itemResId) {
        super(context, data, itemResId);
        this.data = data;
    }

    public ClipsVediosRecyclerAdapter(Context context, List<T> data, int itemResId, String type) {
        super(context, data, itemResId, type);
        this.type = type;
        this.data = data;
    }

    /**
     * Items of any other type are left unbound, and the overload that takes a type string does
     * nothing.
     */
    @Override
    public void onBind(BaseHolder holder, T mData, int position) {

        if (mData instanceof Comment) {

            comment(holder, mData, position);
        } else if (mData instanceof Comment.HfcommentBean) {
            hfreply(holder, mData, position);

        }
    }

    @Override
    public void onBind(BaseHolder holder, T mData, int position, String type) {

    }

    private void comment(BaseHolder holder, T mData, final int position) {

        final Comment o = (Comment) mData;
        FrameLayout frameLayout = holder.getView(R.id.ll_image);
        ImageView iv_image = holder.getView(R.id.iv_image);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_type = holder.getView(R.id.tv_type);
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView tv_likes = holder.getView(R.id.tv_likes);
        TextView message = holder.getView(R.id.message);
        if (o != null) {

            // Avatar paths are relative and are joined to Constant.IMAGE_URL; my_head stands in
            // while loading and on error.
            Glide.with(context).load(Constant.IMAGE_URL + o.getUser().getHead_pic()).apply(optionshead).into(iv_image);
            tv_title.setText(o.getUser().getNickname());
            tv_type.setText("LV." + o.getUser().getLevel());
            tv_time.setText(TimeUtil.getTimeFormatText(o.getAdd_time()));
            tv_likes.setText(o.getDznum());
            // The row position goes into the tag so the click handler registered with this adapter
            // can tell which row was tapped.
            tv_likes.setTag(position);
            tv_likes.setOnClickListener(this);

            frameLayout.setTag(position);
            frameLayout.setOnClickListener(this);

            // Dztype "0" shows the unselected icon in gray; any other value shows the selected
            // icon and colour.
            if (o.getDztype().equals("0")) {
                Drawable drawable_likes = context.getResources().getDrawable(R.mipmap.appreciate_nor);
                // setCompoundDrawables draws only within explicit bounds, so the drawable is sized
                // to its own minimum size first.
                drawable_likes.setBounds(0, 0, drawable_likes.getMinimumWidth(), drawable_likes.getMinimumHeight());
                tv_likes.setCompoundDrawables(drawable_likes, null, null, null);
                tv_likes.setTextColor(context.getResources().getColor(R.color.gray_d3));
            } else {
                Drawable drawable_likes = context.getResources().getDrawable(R.mipmap.appreciate_sel);
                drawable_likes.setBounds(0, 0, drawable_likes.getMinimumWidth(), drawable_likes.getMinimumHeight());
                tv_likes.setCompoundDrawables(drawable_likes, null, null, null);
                tv_likes.setTextColor(context.getResources().getColor(R.color.selected));
            }

            // Cleared first so text from the row this holder showed before does not remain before
            // EmoUtil.replaces receives the content.
            message.setText("");
            EmoUtil.replaces(context, message, o.getContent());

            // Holders are reused, so both nested lists are either rebuilt or cleared on every
            // bind; otherwise a recycled row would keep a previous comment's replies or images.
            if (o.getHfcomment() != null) {

                RecyclerView recyclerView = holder.getView(R.id.recyclerview);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                // The divider is added only once per RecyclerView; adding it on every bind would
                // stack another decoration each time the holder is reused.
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
                }
                // Reply items are HfcommentBean, so this child adapter's onBind routes each one to
                // hfreply.
                ClipsVediosRecyclerAdapter adapter = new ClipsVediosRecyclerAdapter(context, o.getHfcomment(), R.layout.item_reply);
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
            } else {
                ((RecyclerView) holder.getView(R.id.recyclerview)).setAdapter(null);
            }
            if (o.getImages() != null) {
                // One ImageList is made per path, and each carries the whole path list. For three
                // images, three items are made, each holding the same three paths, so a tap on any
                // thumbnail can hand the viewer the full set.
                List<ImageList> imageLists = new ArrayList<ImageList>();
                for (int i = 0; i < o.getImages().size(); i++) {
                    ImageList item = new ImageList();
                    item.setPath(o.getImages().get(i));
                    item.setImages(o.getImages());
                    imageLists.add(item);
                }
                RecyclerView recyclerView = holder.getView(R.id.picturelist);
                recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                NewsRecyclerAdapter adapter = new NewsRecyclerAdapter(context, imageLists, R.layout.item_image2);
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
            } else {
                ((RecyclerView) holder.getView(R.id.picturelist)).setAdapter(null);
            }
        }
    }

    /**
     * Binds a reply row. If the reply has no images, the picture grid is left as it was.
     */
    private void hfreply(BaseHolder holder, T mData, final int position) {

        final Comment.HfcommentBean o = (Comment.HfcommentBean) mData;
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView tv_likes = holder.getView(R.id.tv_likes);
        TextView message = holder.getView(R.id.message);

        tv_title.setText(o.getUser().getNickname());
        tv_time.setText(TimeUtil.getTimeFormatText(o.getAdd_time()));
        if (o.getDztype().equals("0")) {
            Drawable drawable_likes = context.getResources().getDrawable(R.mipmap.appreciate_nor);
            drawable_likes.setBounds(0, 0, drawable_likes.getMinimumWidth(), drawable_likes.getMinimumHeight());
            tv_likes.setCompoundDrawables(drawable_likes, null, null, null);
            tv_likes.setTextColor(context.getResources().getColor(R.color.gray_d3));
        } else {
            Drawable drawable_likes = context.getResources().getDrawable(R.mipmap.appreciate_sel);
            drawable_likes.setBounds(0, 0, drawable_likes.getMinimumWidth(), drawable_likes.getMinimumHeight());
            tv_likes.setCompoundDrawables(drawable_likes, null, null, null);
            tv_likes.setTextColor(context.getResources().getColor(R.color.selected));
        }
        tv_likes.setText(o.getDznum());
        tv_likes.setTag(position);
        tv_likes.setOnClickListener(this);
        message.setText("");
        EmoUtil.replaces(context, message, o.getContent());

        if (o.getImages() != null) {
            List<ImageList> imageLists = new ArrayList<ImageList>();
            for (int i = 0; i < o.getImages().size(); i++) {
                ImageList item = new ImageList();
                item.setPath(o.getImages().get(i));
                item.setImages(o.getImages());
                imageLists.add(item);
            }
            RecyclerView recyclerView = holder.getView(R.id.picturelist);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            NewsRecyclerAdapter adapter = new NewsRecyclerAdapter(context, imageLists, R.layout.item_image2);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        }
    }


    /**
     * Reached from the nested reply and image adapters. For a reply, only a tap whose view id is
     * tv_likes does anything: it posts a MessageEvent carrying the reply id. Other views are
     * ignored.
     */
    @Override
    public void onItemClick(View view, int position, Object o) {

        if (o instanceof Comment.HfcommentBean) {

            switch (view.getId()) {
                case R.id.tv_likes:

                    EventBus.getDefault().post(new MessageEvent("短视频点赞", ((Comment.HfcommentBean) o).getId()));
                    break;
            }
        } else if (o instanceof ImageList) {

            // Opens ImageDetailActivity with the tapped position and every path of that comment,
            // so the viewer can start at the tapped image. For example, tapping the second of
            // three thumbnails sends position 1 if the grid reports adapter positions.
            context.startActivity(new Intent(context, ImageDetailActivity.class)
                    .putExtra("position", position)
                    .putStringArrayListExtra("path", (ArrayList<String>) ((ImageList) o).getImages()));
        }
    }
}
