/*
 * Binds rows of several item types in one RecyclerView adapter and picks the binding by the
 * runtime class of each item. Comment rows get an avatar, user level, formatted time, like state,
 * emoji-processed text, a nested reply list and a three-column image grid. Category rows get a
 * name, a video count and a horizontal list of video cards. Nested lists use new instances of this
 * adapter, or NewsRecyclerAdapter for images, and register this adapter as their item-click
 * listener. As a result, onItemClick is where video details open, the image viewer starts, or a
 * reply-like event is posted on EventBus.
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
import com.elmevan.wjw.prophetesports.activity.vedios.VedioDetailActivity;
import com.elmevan.wjw.prophetesports.beans.AllVedio;
import com.elmevan.wjw.prophetesports.beans.Comment;
import com.elmevan.wjw.prophetesports.beans.ImageList;
import com.elmevan.wjw.prophetesports.beans.Lives;
import com.elmevan.wjw.prophetesports.beans.Reply;
import com.elmevan.wjw.prophetesports.beans.Vedios;
import com.elmevan.wjw.prophetesports.event.MessageEvent;
import com.elmevan.wjw.prophetesports.utils.TimeUtil;
import com.elmevan.wjw.prophetesports.utils.emotion.EmoUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Generic over the item type T, so the same class serves the outer list and the nested video and
 * reply lists. It takes plain view clicks through the tags set during binding and item clicks
 * coming back from child adapters.
 */
public class VediosRecyclerAdapter<T> extends BaseAdapter<T> implements View.OnClickListener, BaseAdapter.RecyclerViewListener {
    /**
     * Replaced by the constructor with the caller's list, so the empty list here only exists until
     * construction finishes.
     */
    private List<T> data = new ArrayList<>();


    RequestOptions options = new RequestOptions()
        //设置磁盘缓存策略
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        //加载出错的图片
        .error(R.mipmap.pictures_no)
        //占位图
        .placeholder(R.mipmap.pictures_no)
        //添加缓存指纹
        .signature(new ObjectKey(System.currentTimeMillis()))
        //禁止启动动画
        .dontAnimate();

    /**
     * Avatar loading uses the default head image both while loading and on failure. As in the
     * options above, the signature is made once from the clock when the adapter is built, so
     * cached images are keyed to that moment.
     */
    RequestOptions optionshead = new RequestOptions()
        //设置磁盘缓存策略
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        //加载出错的图片
        .error(R.mipmap.my_head)
        //占位图
        .placeholder(R.mipmap.my_head)
        //添加缓存指纹
        .signature(new ObjectKey(System.currentTimeMillis()))
        //禁止启动动画
        .dontAnimate();

    /**
     * Hands the list to BaseAdapter and also keeps the same reference in data.
     */
    public VediosRecyclerAdapter(Context context, List<T> data, int layoutId) {
        super(context, data, layoutId);
        this.data = data;
    }

    /**
     * Same as the three-argument constructor, and also keeps the type string given to BaseAdapter.
     */
    public VediosRecyclerAdapter(Context context, List<T> data, int layoutId, String type) {
        super(context, data, layoutId, type);
        this.type = type;
        this.data = data;
    }

    /**
     * The chain tests the item's class in order, and an item matching none of the seven types
     * leaves the row unbound. AllVedio.VideogameBean and Comment.HfcommentBean arrive here when
     * this class runs as a child adapter.
     */
    @Override
    public void onBind(BaseHolder holder, T data, int pos) {


        //按数据类型分发绑定
        if (data instanceof Vedios) {
            vedios(holder, data, pos);
        } else if (data instanceof AllVedio) {
            allvedio(holder, data, pos);
        } else if (data instanceof Lives) {
            lives(holder, data, pos);
        } else if (data instanceof Comment) {
            comment(holder, data, pos);
        } else if (data instanceof Reply) {
            reply(holder, data, pos);
        } else if (data instanceof AllVedio.VideogameBean) {
            vediogame(holder, data, pos);
        } else if (data instanceof Comment.HfcommentBean) {
            hfreply(holder, data, pos);
        }


    }

    private void reply(BaseHolder holder, T data, int pos) {
        Reply reply = (Reply) data;
        TextView title = (TextView) holder.getView(R.id.tv_title);
        TextView type = (TextView) holder.getView(R.id.tv_type);
        TextView time = (TextView) holder.getView(R.id.tv_time);
        TextView likes = (TextView) holder.getView(R.id.tv_likes);
        TextView message = (TextView) holder.getView(R.id.message);

    }

    /**
     * Fills one comment row. For example, a comment with two replies and three image paths gets a
     * two-row reply list and a single-row, three-column picture grid.
     */
    private void comment(BaseHolder holder, T data, int pos) {
        Comment comment = (Comment) data;
        ImageView image = (ImageView) holder.getView(R.id.iv_image);
        FrameLayout liimage = (FrameLayout) holder.getView(R.id.ll_image);
        TextView title = (TextView) holder.getView(R.id.tv_title);
        TextView type = (TextView) holder.getView(R.id.tv_type);
        TextView time = (TextView) holder.getView(R.id.tv_time);
        TextView likes = (TextView) holder.getView(R.id.tv_likes);
        TextView message = (TextView) holder.getView(R.id.message);

        if (comment != null) {
            // The avatar URL is Constant.IMAGE_URL followed by the user's head_pic path, and
            // getUser() is dereferenced without a null check.
            Glide.with(context).load(Constant.IMAGE_URL + comment.getUser().getHead_pic()).apply(optionshead).into(image);
            title.setText(comment.getUser().getNickname());
            type.setText("LV." + comment.getUser().getLevel());
            time.setText(TimeUtil.getTimeFormatText(comment.getAdd_time()));

            likes.setText(comment.getDznum());
            // The row position is stored in the tag of both the like label and the image area, so
            // the click handler can tell which comment was tapped.
            likes.setTag(pos);
            likes.setOnClickListener(this);
            liimage.setTag(pos);
            liimage.setOnClickListener(this);

            //"0" 表示未点赞
            if (comment.getDztype().equals("0")) {
                // Any dztype value other than "0" takes the else branch, which shows the selected
                // icon and color.
                Drawable left = context.getResources().getDrawable(R.mipmap.appreciate_nor);
                // setCompoundDrawables only draws inside a drawable's bounds, so the bounds are
                // set to its minimum size first, otherwise the icon would not appear.
                left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
                likes.setCompoundDrawables(left, null, null, null);
                likes.setTextColor(context.getResources().getColor(R.color.gray_d3));

            } else {
                Drawable left = context.getResources().getDrawable(R.mipmap.appreciate_sel);
                left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
                likes.setCompoundDrawables(left, null, null, null);
                likes.setTextColor(context.getResources().getColor(R.color.selected));
            }

            // Cleared so nothing from the row's previous binding stays before EmoUtil.replaces
            // renders the comment content into the view.
            message.setText("");
            EmoUtil.replaces(context, message, comment.getContent());

            if (comment.getHfcomment() != null) {
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerview);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                // The same RecyclerView is rebound every time its row is reused, so a divider is
                // added only once instead of stacking a new one per bind.
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
                }
                // Replies use this same class, so each HfcommentBean is routed to hfreply. Passing
                // this adapter as the listener sends reply clicks to onItemClick.
                VediosRecyclerAdapter<Comment.HfcommentBean> replyAdapter = new VediosRecyclerAdapter<Comment.HfcommentBean>(context, comment.getHfcomment(), R.layout.item_reply);
                recyclerView.setAdapter(replyAdapter);
                replyAdapter.setOnItemClickListener(this);
            } else {
                ((RecyclerView) holder.getView(R.id.recyclerview)).setAdapter(null);
            }

            // As with replies, a null image list clears the grid adapter so a reused row does not
            // show the previous comment's pictures.
            if (comment.getImages() != null) {
                List<ImageList> imageLists = new ArrayList<>();
                // Each ImageList carries its own path plus the whole image list. A tapped cell can
                // then supply both its index and the full set to the viewer.
                for (int j = 0; j < comment.getImages().size(); j++) {
                    ImageList list1 = new ImageList();
                    list1.setPath(comment.getImages().get(j));
                    list1.setImages(comment.getImages());
                    imageLists.add(list1);

                }
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.picturelist);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
                recyclerView.setLayoutManager(gridLayoutManager);
                // NewsRecyclerAdapter renders the image cells, and its item clicks return here as
                // ImageList data.
                NewsRecyclerAdapter imageAdapter = new NewsRecyclerAdapter<ImageList>(context, imageLists, R.layout.item_image2);
                recyclerView.setAdapter(imageAdapter);
                imageAdapter.setOnItemClickListener(this);
            } else {
                ((RecyclerView) holder.getView(R.id.picturelist)).setAdapter(null);
            }


        }

    }

    /**
     * Binds one reply inside a comment's nested list with the same like, text and image steps as
     * comment(), but without avatar, level or the reply-list section.
     */
    private void hfreply(BaseHolder holder, T data, int pos) {
        Comment.HfcommentBean reply = (Comment.HfcommentBean) data;

        TextView title = (TextView) holder.getView(R.id.tv_title);
        TextView time = (TextView) holder.getView(R.id.tv_time);
        TextView likes = (TextView) holder.getView(R.id.tv_likes);
        TextView message = (TextView) holder.getView(R.id.message);


        title.setText(reply.getUser().getNickname());
        time.setText(TimeUtil.getTimeFormatText(reply.getAdd_time()));

        //"0" 表示未点赞
        if (reply.getDztype().equals("0")) {
            Drawable left = context.getResources().getDrawable(R.mipmap.appreciate_nor);
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            likes.setCompoundDrawables(left, null, null, null);
            likes.setTextColor(context.getResources().getColor(R.color.gray_d3));

        } else {
            Drawable left = context.getResources().getDrawable(R.mipmap.appreciate_sel);
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            likes.setCompoundDrawables(left, null, null, null);
            likes.setTextColor(context.getResources().getColor(R.color.selected));
        }

        likes.setText(reply.getDznum());
        // This position is the index within the reply list, not within the outer comment list.
        likes.setTag(pos);
        likes.setOnClickListener(this);

        message.setText("");
        EmoUtil.replaces(context, message, reply.getContent());

        // The grid is built the same way as in comment(): one ImageList per path, in three
        // columns.
        if (reply.getImages() != null) {
            List<ImageList> imageLints = new ArrayList<>();
            for (int j = 0; j < reply.getImages().size(); j++) {
                ImageList list1 = new ImageList();
                list1.setPath(reply.getImages().get(j));
                list1.setImages(reply.getImages());
                imageLints.add(list1);

            }
            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.picturelist);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            NewsRecyclerAdapter imageAdapter = new NewsRecyclerAdapter<ImageList>(context, imageLints, R.layout.item_image2);
            recyclerView.setAdapter(imageAdapter);
            imageAdapter.setOnItemClickListener(this);
        }
    }

    private void lives(BaseHolder holder, T data, int pos) {
        Lives lives = (Lives) data;
        ImageView image = (ImageView) holder.getView(R.id.iv_image);
        TextView type = (TextView) holder.getView(R.id.tv_type);
        TextView like = (TextView) holder.getView(R.id.tv_like);
        TextView time = (TextView) holder.getView(R.id.tv_time);


    }

    /**
     * Fills a category header and its horizontal strip of videos.
     */
    private void allvedio(BaseHolder holder, T data, int pos) {
        AllVedio vedio = (AllVedio) data;
        TextView name = (TextView) holder.getView(R.id.name);
        TextView more = (TextView) holder.getView(R.id.more);
        name.setText(vedio.getName());
        // The video count is concatenated with a fixed text suffix and shown as is.
        more.setText(vedio.getVideonum() + "\u4e2a\u89c6\u9891");
        // The tag keeps the category position for the click handler that receives clicks on the
        // count label.
        more.setTag(pos);
        more.setOnClickListener(this);


        //横向视频列表
        if (vedio.getVideogame() != null) {
            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            // Horizontal orientation lets the video cards scroll sideways inside the vertical
            // outer list.
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            // The child adapter binds each VideogameBean through vediogame, and its item clicks
            // reach onItemClick, which opens VedioDetailActivity.
            VediosRecyclerAdapter<AllVedio.VideogameBean> adapter = new VediosRecyclerAdapter<AllVedio.VideogameBean>(context, vedio.getVideogame(), R.layout.item_vedio);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        }


    }

    /**
     * Fills one video card in the horizontal strip built by allvedio.
     */
    private void vediogame(BaseHolder holder, T data, int pos) {
        AllVedio.VideogameBean vedios = (AllVedio.VideogameBean) data;
        ImageView image = (ImageView) holder.getView(R.id.iv_image);
        TextView title = (TextView) holder.getView(R.id.tv_title);
        TextView play = (TextView) holder.getView(R.id.tv_play);
        TextView time = (TextView) holder.getView(R.id.tv_time);

        if (vedios != null) {
            // These options are built on every bind and add a GlideRoundTransform with argument 5
            // for rounded corners. Unlike the field options, no disk cache strategy is set.
            RequestOptions options2 = new RequestOptions()
                //圆角
                .transform(new GlideRoundTransform(context, 5))
                //占位图
                .placeholder(R.mipmap.pictures_no)
                //加载出错的图片
                .error(R.mipmap.pictures_no)
                //添加缓存指纹
                .signature(new ObjectKey(System.currentTimeMillis()))
                //禁止启动动画
                .dontAnimate();
            Glide.with(context).load(Constant.IMAGE_URL + vedios.getBgimg()).apply(options2).into(image);
            title.setText(vedios.getTitle());
            // View count and duration are shown as received, without formatting.
            play.setText(vedios.getCknum());
            time.setText(vedios.getDuration());
        }
    }


    /**
     * Binds a top-level Vedios item with the same steps and options as vediogame.
     */
    private void vedios(BaseHolder holder, T data, int pos) {

        Vedios vedios = (Vedios) data;
        ImageView image = (ImageView) holder.getView(R.id.iv_image);
        TextView title = (TextView) holder.getView(R.id.tv_title);
        TextView play = (TextView) holder.getView(R.id.tv_play);
        TextView time = (TextView) holder.getView(R.id.tv_time);
        if (vedios != null) {
            RequestOptions options2 = new RequestOptions()
                //圆角
                .transform(new GlideRoundTransform(context, 5))
                //占位图
                .placeholder(R.mipmap.pictures_no)
                //加载出错的图片
                .error(R.mipmap.pictures_no)
                //添加缓存指纹
                .signature(new ObjectKey(System.currentTimeMillis()))
                //禁止启动动画
                .dontAnimate();
            Glide.with(context).load(Constant.IMAGE_URL + vedios.getBgimg()).apply(options2).into(image);
            title.setText(vedios.getTitle());
            play.setText(vedios.getCknum());
            time.setText(vedios.getDuration());
        }
    }

    /**
     * Receives item clicks from every child adapter this class creates and branches on the clicked
     * item's class.
     */
    @Override
    public void onItemClick(View v, int pos, Object data) {
        if (data instanceof AllVedio.VideogameBean) {
            // The video's id is passed as the "id" extra for the detail screen.
            context.startActivity(new Intent(context, VedioDetailActivity.class)
                .putExtra("id", (((AllVedio.VideogameBean) data).getId())));
        } else if (data instanceof Comment.HfcommentBean) {
            // Only a click on the tv_likes view posts an event, and other views in a reply item do
            // nothing here. The event carries a fixed label string and the reply id to subscribers
            // on the default bus.
            switch (v.getId()) {
                case R.id.tv_likes:
                    //回复点赞
                    EventBus.getDefault().post(new MessageEvent("\u89c6\u9891\u70b9\u8d5e", ((Comment.HfcommentBean) data).getId()));
                    break;
            }


        } else if (data instanceof ImageList) {


            // The viewer receives the tapped cell's index and the full path list, so it can open
            // on that image. For example, tapping the third of three images sends position 2.
            context.startActivity(new Intent(context, ImageDetailActivity.class)
                .putExtra("position", pos)
                .putStringArrayListExtra("path", (ArrayList<String>) ((ImageList) data).getImages()));

        }
    }

    /**
     * The four-argument overload does nothing, and all binding goes through the three-argument
     * onBind.
     */
    @Override
    public void onBind(BaseHolder holder, T data, int position, String type) {

    }
}
