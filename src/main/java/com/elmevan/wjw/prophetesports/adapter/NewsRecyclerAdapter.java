/*
 * Binds each RecyclerView row to one of several bean types, such as news, columns, trends,
 * comments, replies, matches, chosen local media and image cells. It picks the binding method from
 * the row object's runtime class. Comment and reply rows build nested NewsRecyclerAdapter
 * instances for their reply lists and image grids, and register this adapter as the item-click
 * listener. Taps inside those inner lists therefore come back to onItemClick, which either posts a
 * like event on EventBus or opens ImageDetailActivity. Trend rows build inner picture grids whose
 * type string sizes each picture through the four-argument onBind. Images load through Glide,
 * using either shared options or options built on each bind.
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
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.donkingliang.labels.LabelsView;
import com.elmevan.wjw.prophetesports.Constant;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.activity.ImageDetailActivity;
import com.elmevan.wjw.prophetesports.beans.Column;
import com.elmevan.wjw.prophetesports.beans.ColumnList;
import com.elmevan.wjw.prophetesports.beans.Comment;
import com.elmevan.wjw.prophetesports.beans.ImageList;
import com.elmevan.wjw.prophetesports.beans.Match;
import com.elmevan.wjw.prophetesports.beans.News;
import com.elmevan.wjw.prophetesports.beans.Picture;
import com.elmevan.wjw.prophetesports.beans.Recommend;
import com.elmevan.wjw.prophetesports.beans.Reply;
import com.elmevan.wjw.prophetesports.beans.Trend;
import com.elmevan.wjw.prophetesports.event.MessageEvent;
import com.elmevan.wjw.prophetesports.utils.TimeUtil;
import com.elmevan.wjw.prophetesports.utils.emotion.EmoUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Generic over the row type. The nested grids and reply lists are also NewsRecyclerAdapter
 * instances, so their rows go through the same onBind dispatch as the outer list.
 */
public class NewsRecyclerAdapter<T> extends BaseAdapter<T> implements View.OnClickListener, BaseAdapter.RecyclerViewListener{
    /**
     * Holds the same list reference that is handed to the base constructor. Both constructors
     * replace this initial empty list.
     */
    private List<T> data = new ArrayList<>();
    /**
     * Shared options for local media, match logos and column-list covers. The signature key is a
     * timestamp taken when this adapter is constructed, so it changes per adapter instance, not
     * per bind.
     */
    RequestOptions options = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .error(R.mipmap.pictures_no)
            .placeholder(R.mipmap.pictures_no)
            .signature(new ObjectKey(System.currentTimeMillis()))
            .dontAnimate();

    RequestOptions options1 = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .error(R.mipmap.pictures_no)
            .placeholder(R.mipmap.pictures_no)
            .dontAnimate();

    /**
     * Options for avatars. The default head image shows while the avatar loads and if the load
     * fails.
     */
    RequestOptions optionshead = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .error(R.mipmap.my_head)
            .placeholder(R.mipmap.my_head)
            .signature(new ObjectKey(System.currentTimeMillis()))
            .dontAnimate();

    public NewsRecyclerAdapter(Context context, List<T> data, int layoutId) {
        super(context, data, layoutId);
        this.data = data;
    }

    public NewsRecyclerAdapter(Context context, List<T> data, int layoutId, String type) {
        super(context, data, layoutId, type);
        // Trend rows create inner adapters with "1", "2" or "3" here. These are the values
        // picture() switches on to size its image.
        this.type = type;
        this.data = data;
    }

    /**
     * Tests the row's runtime class in the order written. The first match picks the binder, and a
     * row of any other class is left unbound.
     */
    @Override
    public void onBind(BaseHolder holder, T data, int position) {
        if (data instanceof News) {
            news(holder, data, position);
        } else if (data instanceof Column) {
            column(holder, data, position);
        } else if (data instanceof ColumnList) {
            columnlist(holder, data, position);
        } else if (data instanceof Trend) {
            trend(holder, data, position);
        } else if (data instanceof Recommend) {
            recommend(holder, data, position);
        } else if (data instanceof Comment) {
            comment(holder, data, position);
        } else if (data instanceof Reply) {
            reply(holder, data, position);
        }else if (data instanceof Match){
            match(holder, data, position);
        }else if (data instanceof Comment.HfcommentBean){
            hfreply(holder, data, position);
        }else if (data instanceof LocalMedia){
            localmedia(holder, data, position);
        }else if (data instanceof ImageList){
            imagelist(holder, data, position);
        }
    }

    private void imagelist(BaseHolder holder, T data, int position) {
        ImageList item = (ImageList) data;
        ImageView iv_image = holder.getView(R.id.image);

        // Built on every bind with corners rounded by 5 and a new timestamp signature. Each bind
        // therefore gets its own cache key, and Glide loads again instead of reusing an image
        // cached under an earlier key.
        RequestOptions options = new RequestOptions()
                .transform(new GlideRoundTransform(context, 5))
                .placeholder(R.mipmap.pictures_no)
                .error(R.mipmap.pictures_no)
                .signature(new ObjectKey(System.currentTimeMillis()))
                .dontAnimate();
        // These paths are joined to Constant.BASE_URL, while the other server images here use
        // Constant.IMAGE_URL.
        Glide.with(context).load(Constant.BASE_URL+item.getPath()).apply(options).into(iv_image);
    }

    private void localmedia(BaseHolder holder, T data, int position) {
        LocalMedia item = (LocalMedia) data;
        ImageView iv_image = holder.getView(R.id.image);
        ImageView iv_delete = holder.getView(R.id.delete);
        // The media path is loaded as given, with no server prefix.
        Glide.with(context).load(item.getPath()).apply(options).into(iv_image);
        // The row position rides on the delete icon's tag so the click handler can tell which item
        // was tapped.
        iv_delete.setTag(position);
        iv_delete.setOnClickListener(this);
    }

    private void match(BaseHolder holder, T data, int position) {
        Match item = (Match) data;
        ImageView iv_image1 = holder.getView(R.id.image1);
        ImageView iv_image2 = holder.getView(R.id.image2);
        TextView tv_name = holder.getView(R.id.name);
        TextView tv_name1 = holder.getView(R.id.name1);
        TextView tv_vs = holder.getView(R.id.vs);
        TextView tv_status = holder.getView(R.id.status);
        TextView tv_name2 = holder.getView(R.id.name2);
        if(item != null){
            tv_name.setText(item.getEventname());
            tv_name1.setText(item.getTeam1().getTeamname());
            tv_name2.setText(item.getTeam2().getTeamname());
            // Joins the two scores with a colon; for example, 2 and 1 give "2:1".
            tv_vs.setText(item.getBifen1() + ":" + item.getBifen2());
            // Status codes "0", "1" and "2" each set their own label: grey for "0" and "2", opaque
            // red for "1". Any other code leaves the label and colour that the recycled view last
            // showed.
            if(item.getStatus().equals("0")){
                tv_status.setText("未开始");
                tv_status.setTextColor(context.getResources().getColor(R.color.gray_d3));
            }else if(item.getStatus().equals("1")){
                tv_status.setText("进行中");
                tv_status.setTextColor(0xFFFF1313);
            }else if(item.getStatus().equals("2")){
                tv_status.setText("已结束");
                tv_status.setTextColor(context.getResources().getColor(R.color.gray_d3));
            }
            // Both team logos use the shared options, so their signature is the one fixed when the
            // adapter was built.
            Glide.with(context).load(Constant.IMAGE_URL + item.getTeam1().getTeamface()).apply(options).into(iv_image1);
            Glide.with(context).load(Constant.IMAGE_URL + item.getTeam2().getTeamface()).apply(options).into(iv_image2);
        }
    }

    private void reply(BaseHolder holder, T data, int position) {
        Reply item = (Reply) data;
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_type = holder.getView(R.id.tv_type);
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView tv_likes = holder.getView(R.id.tv_likes);
        TextView message = holder.getView(R.id.message);
    }

    /**
     * Binds one reply inside a comment's nested list. These rows come from the inner adapter that
     * comment() builds with the item_reply layout.
     */
    private void hfreply(BaseHolder holder, T data, int position) {
        Comment.HfcommentBean item = (Comment.HfcommentBean) data;

        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView tv_likes = holder.getView(R.id.tv_likes);
        TextView message = holder.getView(R.id.message);

        tv_title.setText(item.getUser().getNickname());
        tv_time.setText(TimeUtil.getTimeFormatText(item.getAdd_time()));
        // A dztype of "0" means not yet liked and shows the plain icon in grey. Any other value
        // shows the selected icon and colour.
        if(item.getDztype().equals("0")){
            Drawable drawable1 = context.getResources().getDrawable(R.mipmap.appreciate_nor);
            // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to
            // its minimum size first. Without this step the icon has empty bounds and does not
            // appear.
            drawable1.setBounds(0,0,drawable1.getMinimumWidth(),drawable1.getMinimumHeight());
            tv_likes.setCompoundDrawables(drawable1, null, null, null);
            tv_likes.setTextColor(context.getResources().getColor(R.color.gray_d3));
        }else {
            Drawable drawable1 = context.getResources().getDrawable(R.mipmap.appreciate_sel);
            drawable1.setBounds(0,0,drawable1.getMinimumWidth(),drawable1.getMinimumHeight());
            tv_likes.setCompoundDrawables(drawable1, null, null, null);
            tv_likes.setTextColor(context.getResources().getColor(R.color.selected));
        }
        tv_likes.setText(item.getDznum());
        // The row position goes on the like count's tag for the click handler registered next.
        tv_likes.setTag(position);
        tv_likes.setOnClickListener(this);

        // Cleared first so a recycled view keeps none of its previous row's text before
        // EmoUtil.replaces renders this content.
        message.setText("");
        EmoUtil.replaces(context, message, item.getContent());

        // With no images the grid's adapter is removed, so a recycled view keeps no cells from the
        // row it showed before.
        if(item.getImages() != null){
            List<ImageList> datas = new ArrayList<>();
            // Each cell gets its own path plus the full image list, so a tap on any cell can open
            // the detail view with every path and the tapped index. For example, three paths give
            // three cells that share one list.
            for (int i = 0; i < item.getImages().size(); i++){
                ImageList data1 = new ImageList();
                data1.setPath(item.getImages().get(i));
                data1.setImages(item.getImages());
                datas.add(data1);
            }
            RecyclerView mRecyclerView = holder.getView(R.id.picturelist);
            mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            NewsRecyclerAdapter<ImageList> mAdapter = new NewsRecyclerAdapter<>(context, datas, R.layout.item_image2);
            mRecyclerView.setAdapter(mAdapter);
            // Taps in this inner grid reach this adapter's onItemClick, which opens
            // ImageDetailActivity.
            mAdapter.setOnItemClickListener(this);
            // Keeps the outer row position on the grid view's tag.
            mRecyclerView.setTag(position);
        }else {
            ((RecyclerView) holder.getView(R.id.picturelist)).setAdapter(null);
        }
    }

    private void comment(BaseHolder holder, T data, int position) {
        Comment item = (Comment) data;
        FrameLayout ll_image = holder.getView(R.id.ll_image);
        ImageView iv_image = holder.getView(R.id.iv_image);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_type = holder.getView(R.id.tv_type);
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView tv_likes = holder.getView(R.id.tv_likes);
        TextView message = holder.getView(R.id.message);

        // Uses optionshead, so the default head image shows while the avatar loads or if it fails.
        Glide.with(context).load(Constant.IMAGE_URL + item.getUser().getHead_pic()).apply(optionshead).into(iv_image);
        tv_title.setText(item.getUser().getNickname());
        // Prefixes the level with "LV."; for example, level 3 reads "LV.3".
        tv_type.setText("LV." + item.getUser().getLevel());
        tv_time.setText(TimeUtil.getTimeFormatText(item.getAdd_time()));
        tv_likes.setText(item.getDznum());

        tv_likes.setTag(position);
        tv_likes.setOnClickListener(this);

        // The avatar frame carries the row position too, for the same click handler as the like
        // count.
        ll_image.setTag(position);
        ll_image.setOnClickListener(this);

        if(item.getDztype().equals("0")){
            Drawable drawable1 = context.getResources().getDrawable(R.mipmap.appreciate_nor);
            drawable1.setBounds(0,0,drawable1.getMinimumWidth(),drawable1.getMinimumHeight());
            tv_likes.setCompoundDrawables(drawable1, null, null, null);
            tv_likes.setTextColor(context.getResources().getColor(R.color.gray_d3));
        }else {
            Drawable drawable1 = context.getResources().getDrawable(R.mipmap.appreciate_sel);
            drawable1.setBounds(0,0,drawable1.getMinimumWidth(),drawable1.getMinimumHeight());
            tv_likes.setCompoundDrawables(drawable1, null, null, null);
            tv_likes.setTextColor(context.getResources().getColor(R.color.selected));
        }
        message.setText("");
        EmoUtil.replaces(context, message, item.getContent());

        // Without replies the nested list loses its adapter, so no replies from an earlier row
        // remain.
        if(item.getHfcomment() != null){
            RecyclerView mRecyclerView = holder.getView(R.id.recyclerview);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            // Rows are recycled, so the divider is added only when the view has none. Adding it on
            // every bind would stack another divider each time.
            if(mRecyclerView.getItemDecorationCount() == 0){
                mRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
            }
            // The nested list binds each reply through hfreply. setOnItemClickListener(this) sends
            // its taps back here, where a tap on a reply's like count posts an event.
            NewsRecyclerAdapter<Comment.HfcommentBean> mAdapter = new NewsRecyclerAdapter<>(context, item.getHfcomment(), R.layout.item_reply);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(this);
        }else {
            ((RecyclerView) holder.getView(R.id.recyclerview)).setAdapter(null);
        }

        // Builds the same three-column image grid as hfreply, whose cells open the detail view
        // when tapped.
        if(item.getImages() != null){
            List<ImageList> datas = new ArrayList<>();
            for (int i = 0; i < item.getImages().size(); i++){
                ImageList data1 = new ImageList();
                data1.setPath(item.getImages().get(i));
                data1.setImages(item.getImages());
                datas.add(data1);
            }
            RecyclerView mRecyclerView = holder.getView(R.id.picturelist);
            mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            NewsRecyclerAdapter<ImageList> mAdapter = new NewsRecyclerAdapter<>(context, datas, R.layout.item_image2);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(this);
        }else {
            ((RecyclerView) holder.getView(R.id.picturelist)).setAdapter(null);
        }
    }

    private void recommend(BaseHolder holder, T data, int position) {
        Recommend item = (Recommend) data;
        ImageView iv_image = holder.getView(R.id.iv_image);
        TextView tv_title = holder.getView(R.id.tv_title);

        // Uses the same per-bind rounded options as imagelist and loads the cover from
        // getFenmian().
        RequestOptions options = new RequestOptions()
                .transform(new GlideRoundTransform(context, 5))
                .placeholder(R.mipmap.pictures_no)
                .error(R.mipmap.pictures_no)
                .signature(new ObjectKey(System.currentTimeMillis()))
                .dontAnimate();
        Glide.with(context).load(Constant.IMAGE_URL + item.getFenmian()).apply(options).into(iv_image);
        tv_title.setText(item.getTitle());
    }

    private void trend(BaseHolder holder, T data, int position) {
        Trend item = (Trend) data;
        ImageView iv_image = holder.getView(R.id.iv_image);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_type = holder.getView(R.id.tv_type);
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView tv_colect = holder.getView(R.id.tv_colect);

        TextView message = holder.getView(R.id.message);
        TextView tv_from = holder.getView(R.id.tv_from);
        TextView tv_comment = holder.getView(R.id.tv_comment);
        TextView tv_zan = holder.getView(R.id.tv_zan);

        RecyclerView mRecyclerView= holder.getView(R.id.recyclerview);
        List<Picture> list = new ArrayList<>();
        // The picture count and column count depend only on the row position. Row 0 gets one
        // picture in one column, row 1 gets two in two columns, and every later row gets three in
        // three columns. The Picture objects are empty, so they only set the grid's shape.
        switch (position){
            case 0:
                list.add(new Picture());
                mRecyclerView.setLayoutManager(new GridLayoutManager(context, 1));
                // The type string given here is the value picture() reads: "1" means a single
                // large image.
                NewsRecyclerAdapter<Picture> mAdapter1 = new NewsRecyclerAdapter<>(context, list, R.layout.item_picture, "1");
                mRecyclerView.setAdapter(mAdapter1);
                break;
            case 1:
                list.add(new Picture());
                list.add(new Picture());
                mRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                NewsRecyclerAdapter<Picture> mAdapter2 = new NewsRecyclerAdapter<>(context, list, R.layout.item_picture, "2");
                mRecyclerView.setAdapter(mAdapter2);
                break;
            default:
                list.add(new Picture());
                list.add(new Picture());
                list.add(new Picture());
                mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                NewsRecyclerAdapter<Picture> mAdapter3 = new NewsRecyclerAdapter<>(context, list, R.layout.item_picture, "3");
                mRecyclerView.setAdapter(mAdapter3);
                break;
        }
    }

    private void columnlist(BaseHolder holder, T data, int position) {
        ColumnList item = (ColumnList) data;
        ImageView iv_image = holder.getView(R.id.iv_image);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView message = holder.getView(R.id.message);
        TextView tv_colect = holder.getView(R.id.tv_colect);
        TextView tv_comment = holder.getView(R.id.tv_comment);
        TextView tv_see = holder.getView(R.id.tv_see);
        TextView tv_time = holder.getView(R.id.tv_time);
        LabelsView recyclerview_hot = holder.getView(R.id.recyclerview_hot);
        if(item != null){
            Glide.with(context).load(Constant.IMAGE_URL + item.getImg()).apply(options).into(iv_image);
            tv_colect.setText(item.getDynum());
            tv_title.setText(item.getTitle());
            message.setText(item.getMiaoshu());
            tv_comment.setText(item.getPlnum());

            tv_see.setText(item.getCknum());
            tv_time.setText(item.getDistance());
            // Each label's text is the tag string itself; the provider returns it unchanged.
            recyclerview_hot.setLabels(item.getBqlist(), new LabelsView.LabelTextProvider<String>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, String data) {
                    return data;
                }
            });
        }
    }

    private void column(BaseHolder holder, T data, int position) {
        Column item = (Column) data;
        ImageView iv_image = holder.getView(R.id.iv_image);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_comment = holder.getView(R.id.tv_comment);
        TextView tv_see = holder.getView(R.id.tv_see);
        if(item != null){

            // Rounded per-bind options as in imagelist. The title view shows getMiaoshu() and the
            // count views show the raw numbers.
            RequestOptions options = new RequestOptions()
                    .transform(new GlideRoundTransform(context, 5))
                    .placeholder(R.mipmap.pictures_no)
                    .error(R.mipmap.pictures_no)
                    .signature(new ObjectKey(System.currentTimeMillis()))
                    .dontAnimate();
            Glide.with(context).load(Constant.IMAGE_URL + item.getImg()).apply(options).into(iv_image);
            tv_title.setText(item.getMiaoshu());
            tv_comment.setText(item.getPlnum());
            tv_see.setText(item.getCknum());

        }
    }

    private void news(BaseHolder holder, T data, int position) {
        News item = (News) data;
        ImageView iv_image = holder.getView(R.id.iv_image);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_comment = holder.getView(R.id.tv_comment);
        TextView tv_see = holder.getView(R.id.tv_see);
        TextView tv_time = holder.getView(R.id.tv_time);
        if(item != null){

            RequestOptions options = new RequestOptions()
                    .transform(new GlideRoundTransform(context, 5))
                    .placeholder(R.mipmap.pictures_no)
                    .error(R.mipmap.pictures_no)
                    .signature(new ObjectKey(System.currentTimeMillis()))
                    .dontAnimate();
            Glide.with(context).load(Constant.IMAGE_URL + item.getFenmian()).apply(options).into(iv_image);
            tv_title.setText(item.getTitle());
            tv_time.setText(item.getDistance());
            // counts shown as plain, thousands ("k") or ten-thousands ("w")
            if(item.getPlnum()<1000){
                tv_comment.setText(""+item.getPlnum());
            }else if(item.getPlnum()>=1000 && item.getPlnum()<10000){
                // Integer division truncates, so 1999 comments show as "1k", and 10000 falls
                // through to the next branch.
                tv_comment.setText((item.getPlnum()/1000)+"k");
            }else if(item.getPlnum()>=10000){
                // For example, 25400 / 10000 gives 2, shown as "2w". The suffix forms never round
                // up.
                tv_comment.setText((item.getPlnum()/10000)+"w");
            }
            // View counts use the same thresholds; for example, 999 stays "999" and 12000 shows
            // "1w".
            if(item.getCknum()<1000){
                tv_see.setText(""+item.getCknum());
            }else if(item.getCknum()>=1000 && item.getCknum()<10000){
                tv_see.setText((item.getCknum()/1000)+"k");
            }else if(item.getCknum()>=10000){
                tv_see.setText((item.getCknum()/10000)+"w");
            }
        }
    }

    /**
     * Handles adapters built with a type string. Only Picture rows are bound, and other classes
     * are left as they are.
     */
    @Override
    public void onBind(BaseHolder holder, T data, int position, String type) {
        if (data instanceof Picture) {
            picture(holder, data, position, type);
        }
    }

    private void picture(BaseHolder holder, T data, int position, String type) {
        ImageView iv_image = holder.getView(R.id.iv_image);
        // All sizes below are derived from the screen width W in pixels.
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams layoutParams = iv_image.getLayoutParams();
        switch (type){
            case "1":
                // One picture gets width W−200 and height W−300; for example, W=1080 gives
                // 880×780.
                layoutParams.width = widthPixels - 200;
                layoutParams.height = widthPixels - 300;
                break;
            case "2":
                // Two per row gives a square with side W/2−35; for example, 505 on a 1080-pixel
                // screen.
                layoutParams.width = layoutParams.height = widthPixels / 2- 35;
                break;
            default:
                // Any other type, "3" included, gives a square with side W/3−35; for example, 325
                // on a 1080-pixel screen.
                layoutParams.width = layoutParams.height = widthPixels / 3- 35;
                break;
        }
        // Reapplied so the view lays out again with the changed size.
        iv_image.setLayoutParams(layoutParams);
    }

    /**
     * Receives taps from the nested adapters that this one registered itself on. The data argument
     * is the tapped inner row.
     */
    @Override
    public void onItemClick(View view, int position, Object data) {
        if (data instanceof Comment.HfcommentBean) {
            // Only a tap on a reply's like count is handled; taps on other views in a reply row do
            // nothing.
            switch (view.getId()) {
                case R.id.tv_likes:
                    // Posted to the default EventBus with the reply's id, for any subscriber to
                    // act on.
                    EventBus.getDefault().post(new MessageEvent("资讯点赞", ((Comment.HfcommentBean) data).getId()));
                    break;
            }
        } else if (data instanceof ImageList) {
            // Opens the detail view at the tapped index, with the full path list that the grid
            // builders stored on every cell.
            context.startActivity(new Intent(context, ImageDetailActivity.class)
                    .putExtra("position", position)
                    .putStringArrayListExtra("path", (ArrayList<String>) ((ImageList)data).getImages()));
        }
    }
}
