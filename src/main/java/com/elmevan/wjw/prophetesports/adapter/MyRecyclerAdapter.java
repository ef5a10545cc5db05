/*
 * Binds one generic list adapter to many kinds of row beans, filling each row's views from
 * whichever bean type the row holds. The three-argument onBind tests the model against a chain of
 * instanceof checks and hands the holder, model and position to one private filler per bean type.
 * The four-argument overload handles only Picture rows, sizing their image from a view type
 * string. Fillers look up views by id on the BaseHolder, write text, and load remote images with
 * Glide from Constant.IMAGE_URL joined to the bean's path. Two shared RequestOptions fields serve
 * plain pictures and avatars, several fillers build their own rounded options per bind, and delete
 * and exchange buttons carry their row position as a tag with this adapter as their click
 * listener.
 */
package com.elmevan.wjw.prophetesports.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.donkingliang.labels.LabelsView;
import com.elmevan.wjw.prophetesports.Constant;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.beans.ColumnList;
import com.elmevan.wjw.prophetesports.beans.ColumnListCollect;
import com.elmevan.wjw.prophetesports.beans.Fans;
import com.elmevan.wjw.prophetesports.beans.FeedBack;
import com.elmevan.wjw.prophetesports.beans.FeedPic;
import com.elmevan.wjw.prophetesports.beans.FeedReply;
import com.elmevan.wjw.prophetesports.beans.Goods;
import com.elmevan.wjw.prophetesports.beans.Guess;
import com.elmevan.wjw.prophetesports.beans.Message;
import com.elmevan.wjw.prophetesports.beans.Money;
import com.elmevan.wjw.prophetesports.beans.MyComment;
import com.elmevan.wjw.prophetesports.beans.MyGoods;
import com.elmevan.wjw.prophetesports.beans.NewsCollect;
import com.elmevan.wjw.prophetesports.beans.Picture;
import com.elmevan.wjw.prophetesports.beans.Subscribe;
import com.elmevan.wjw.prophetesports.beans.Trend;
import com.elmevan.wjw.prophetesports.beans.VediosCollect;
import com.elmevan.wjw.prophetesports.beans.VideoCollect;
import com.elmevan.wjw.prophetesports.beans.VideoComment;
import com.elmevan.wjw.prophetesports.beans.VideoGameComment;
import com.elmevan.wjw.prophetesports.utils.TimeUtil;
import com.elmevan.wjw.prophetesports.utils.emotion.EmoUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Generic adapter whose T is expected to be one of the bean types tested in onBind; a model of any
 * other type leaves its row's views as they were.
 */
public class MyRecyclerAdapter<T> extends BaseAdapter<T> implements View.OnClickListener{
    /**
     * Holds the same list reference that is handed to the superclass constructor, not a copy, so
     * later changes to the caller's list are seen here too.
     */
    private List<T> data=new ArrayList<>();
    /**
     * Default options for content pictures and team logos: data is cached on disk in every form,
     * pictures_no appears only when a load fails, and with no placeholder a view keeps its old
     * content until the new image arrives. The signature is the clock time when this adapter is
     * built, so it becomes part of every cache key these options make.
     */
    RequestOptions options = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)//图片缓存策略
            .error(R.mipmap.pictures_no)
            .signature(new ObjectKey(System.currentTimeMillis()))
            .dontAnimate();
    /**
     * Avatar options: the my_head picture shows both while loading and on failure, so an avatar
     * slot holds the default head until the user's picture arrives.
     */
    RequestOptions optionshead = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)//图片缓存策略
            .error(R.mipmap.my_head)
            .placeholder(R.mipmap.my_head)
            .signature(new ObjectKey(System.currentTimeMillis()))
            .dontAnimate();
    /**
     * Keeps the list reference here as well as passing it to the superclass.
     */
    public MyRecyclerAdapter(Context context, List<T> data, int layoutId) {
        super(context, data, layoutId);
        this.data=data;
    }
    /**
     * Passes the view type string to the superclass and also stores it in the inherited type
     * field.
     */
    public MyRecyclerAdapter(Context context, List<T> data, int layoutId, String type) {
        super(context, data, layoutId,type);
        this.type=type;
        this.data=data;
    }

    /**
     * Overload that receives a view type string. It handles only Picture models, forwarding the
     * string to picture so the image size follows it, and does nothing for any other model type.
     */
    @Override
    public void onBind(final BaseHolder holder, final T model, int position,String viewType) {
        if (model instanceof Picture) {
            picture(holder,model,position,viewType);
        }

    }
    /**
     * The model is tested against each bean type in order and the first match picks the filler, so
     * a model matching none leaves the row untouched. Each filler casts the model back to its
     * concrete bean, which is safe only because the matching instanceof ran first.
     */
    @Override
    public void onBind(final BaseHolder holder, final T model, int position) {
        if (model instanceof Message) {
            message(holder,model,position);
        } else if (model instanceof Money) {
            money(holder,model,position);
        } else if (model instanceof Guess) {
            guess(holder,model,position);
        } else if (model instanceof VediosCollect) {
            vedios(holder,model,position);
        } else if (model instanceof NewsCollect) {
            news(holder,model,position);
        } else if (model instanceof ColumnListCollect) {
            // ColumnListCollect wraps its column in getZhuanlan, while ColumnList carries the same
            // fields directly, so the two go to separate fillers that set the same views.
            columnlist(holder,model,position);
        } else if (model instanceof ColumnList) {
            columnlists(holder,model,position);
        }else if (model instanceof Fans) {
            fans(holder,model,position);
        } else if (model instanceof Subscribe) {
            subscribe(holder,model,position);
        } else if (model instanceof Trend) {
            // Trend rows build their nested picture grid from the position alone; the model's data
            // is not read.
            trend(holder,model,position);
        } else if (model instanceof MyComment) {
            comment(holder,model,position);
        } else if (model instanceof VideoGameComment) {
            videogamecomment(holder,model,position);
        } else if (model instanceof VideoComment) {
            videocomment(holder,model,position);
        }else if (model instanceof Goods) {
            goods(holder,model,position);
        }else if (model instanceof MyGoods) {
            mygoods(holder,model,position);
        }  else if (model instanceof VideoCollect) {
            videocollect(holder,model,position);
        } else if (model instanceof FeedBack) {
            feedback(holder,model,position);
        } else if (model instanceof FeedPic) {
            feedpic(holder,model,position);
        } else if (model instanceof FeedReply) {
            feedreply(holder,model,position);
        }

    }

    /**
     * Feedback reply rows only show the reply content, in the view whose id is name.
     */
    private void feedreply(BaseHolder holder, T model, int position) {
        FeedReply feedReply=(FeedReply) model;
        TextView name=holder.getView(R.id.name);
        name.setText(feedReply.getContent());
    }

    /**
     * The image view is resized before Glide loads, so the cell already has its final size while
     * the placeholder shows.
     */
    private void feedpic(BaseHolder holder, T model, int position) {
        FeedPic feedPic=(FeedPic)model;
        ImageView imageView = holder.getView(R.id.iv_image);
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        int width = outMetrics.widthPixels;
        ViewGroup.LayoutParams para = imageView.getLayoutParams();
        // Square side is a third of the screen width less 35 pixels, e.g. a 1080 pixel wide screen
        // gives 1080/3-35 = 325 pixels per side.
        para.width = width /3-35;
        para.height = width /3-35;
        imageView.setLayoutParams(para);
        // Built on every bind: a GlideRoundTransform with argument 5, pictures_no as placeholder
        // and error image, and a new time signature, so each bind asks Glide under a new cache
        // key.
        RequestOptions options = new RequestOptions()
                .transform(new GlideRoundTransform(context,5))
                .placeholder(R.mipmap.pictures_no)
                .error(R.mipmap.pictures_no)
                .signature(new ObjectKey(System.currentTimeMillis()))
                .dontAnimate();
        // The path is appended to Constant.IMAGE_URL by plain concatenation, with no separator
        // added.
        Glide.with(context).load(Constant.IMAGE_URL+feedPic.getPath()).apply(options).into(imageView);
    }

    /**
     * Feedback rows show the content, the add time formatted by TimeUtil.getFormat3, and a status
     * label.
     */
    @SuppressLint("SetTextI18n")
    private void feedback(BaseHolder holder, T model, int position) {
        FeedBack feedBack=(FeedBack)model;
        TextView name=holder.getView(R.id.name);
        TextView time=holder.getView(R.id.time);
        TextView status=holder.getView(R.id.status);
        name.setText(feedBack.getContent());
        time.setText(TimeUtil.getFormat3(feedBack.getAddtime()));
        // Status is compared as a string, so getStatus must not be null; "0" shows 处理中, "1" shows
        // 已处理, and any other value leaves the status view's text unchanged.
        if(feedBack.getStatus().equals("0")){
            status.setText("处理中");
        }else if(feedBack.getStatus().equals("1")){
            status.setText("已处理");
        }
    }

    /**
     * Collected-video rows read every field through getVideo, which must not be null once the
     * collect bean exists.
     */
    private void videocollect(BaseHolder holder, T model, int position) {
        VideoCollect videoCollect=(VideoCollect)model;
        ImageView iv_image = holder.getView(R.id.iv_image);//视频图片
        ImageView love = holder.getView(R.id.love);//点赞图片
        TextView tv_title = holder.getView(R.id.tv_title);//视频标题
        TextView tv_comment = holder.getView(R.id.tv_comment);//评论量
        TextView tv_zan = holder.getView(R.id.tv_zan);//点赞量
        TextView tv_colect = holder.getView(R.id.tv_collect);
        // The null check guards only the bean itself; the view lookups above run either way.
        if (videoCollect != null) {
            RequestOptions options = new RequestOptions()
                    .transform(new GlideRoundTransform(context,5))
                    .placeholder(R.mipmap.pictures_no)
                    .error(R.mipmap.pictures_no)
                    .signature(new ObjectKey(System.currentTimeMillis()))
                    .dontAnimate();
            Glide.with(context).load(Constant.IMAGE_URL+videoCollect.getVideo().getImage()).apply(options).into(iv_image);
            // dztype "0" picks the shipin_love icon and every other value picks shipin_love_ser.
            if(videoCollect.getVideo().getDztype().equals("0")){
               love.setImageResource(R.mipmap.shipin_love);
            }else{
                love.setImageResource(R.mipmap.shipin_love_ser);
            }
            tv_title.setText(videoCollect.getVideo().getTitle());
            tv_comment.setText(videoCollect.getVideo().getPlnum());
            tv_zan.setText(videoCollect.getVideo().getDznum());
            tv_colect.setText(videoCollect.getVideo().getScnum());
        }
    }

    /**
     * Column rows load their cover with the shared options field, so, unlike the news and video
     * covers, it gets no rounded transform and no placeholder.
     */
    private void columnlists(BaseHolder holder, T model, int position){
        ColumnList columnList=(ColumnList)model;
        ImageView iv_image = holder.getView(R.id.iv_image);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView message = holder.getView(R.id.message);
        TextView tv_colect = holder.getView(R.id.tv_colect);
        TextView tv_comment = holder.getView(R.id.tv_comment);
        TextView tv_see = holder.getView(R.id.tv_see);
        TextView time = holder.getView(R.id.tv_time);
        LabelsView tagList=holder.getView(R.id.recyclerview_hot);
        if (columnList !=null){
            Glide.with(context).load(Constant.IMAGE_URL+columnList.getImg())
                    .apply(options).into(iv_image);
            // The dynum count goes into the tv_colect view.
            tv_colect.setText(columnList.getDynum());
            tv_title.setText(columnList.getTitle());
            message.setText(columnList.getMiaoshu());
            tv_comment.setText(columnList.getPlnum());
            tv_see.setText(columnList.getCknum());
            // The tv_time view shows the bean's distance text rather than a formatted time.
            time.setText(columnList.getDistance());
            // Labels come from getBqlist and appear as given: the provider returns each string
            // unchanged as its label text.
            tagList.setLabels(columnList.getBqlist(), new LabelsView.LabelTextProvider<String >(){

                @Override
                public CharSequence getLabelText(TextView label, int position, String data) {
                    return data;
                }

            });
        }
    }

    /**
     * Exchanged-goods rows read item details through getExchange and the exchange state from the
     * outer bean's status.
     */
    private void mygoods(BaseHolder holder, T model, int position) {
        MyGoods goods=(MyGoods)model;
        ImageView iv_image = holder.getView(R.id.iv_image);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_money = holder.getView(R.id.tv_money);
        TextView tv_num = holder.getView(R.id.tv_num);
        TextView tv_change = holder.getView(R.id.tv_change);
        RequestOptions options = new RequestOptions()
                .transform(new GlideRoundTransform(context,5))
                .placeholder(R.mipmap.pictures_no)
                .error(R.mipmap.pictures_no)
                .signature(new ObjectKey(System.currentTimeMillis()))
                .dontAnimate();
        Glide.with(context).load(Constant.IMAGE_URL+goods.getExchange().getBgimg()).apply(options).into(iv_image);
        tv_title.setText(goods.getExchange().getTitle());
        // The price is followed by the 平台币 unit, e.g. a price of 50 shows "50平台币"; stock gets the
        // "库存 " prefix.
        tv_money.setText(goods.getExchange().getPrice()+"平台币");
        tv_num.setText("库存 "+goods.getExchange().getKucun());
        // Status "1" shows 兑换成功 and any other value shows 兑换中; getStatus must not be null.
        if (goods.getStatus().equals("1")) {
            tv_change.setText("兑换成功");
        } else {
            tv_change.setText("兑换中");
        }
    }

    /**
     * Shop goods rows fill the same views as exchanged goods but read the goods bean directly, and
     * add a tappable exchange button.
     */
    private void goods(BaseHolder holder, T model, int position) {
        Goods goods=(Goods)model;
        ImageView iv_image = holder.getView(R.id.iv_image);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_money = holder.getView(R.id.tv_money);
        TextView tv_num = holder.getView(R.id.tv_num);
        TextView tv_change = holder.getView(R.id.tv_change);
        RequestOptions options = new RequestOptions()
                .transform(new GlideRoundTransform(context,5))
                .placeholder(R.mipmap.pictures_no)
                .error(R.mipmap.pictures_no)
                .signature(new ObjectKey(System.currentTimeMillis()))
                .dontAnimate();
        Glide.with(context).load(Constant.IMAGE_URL+goods.getBgimg()).apply(options).into(iv_image);
        tv_title.setText(goods.getTitle());
        tv_money.setText(goods.getPrice()+"平台币");
        tv_num.setText("库存 "+goods.getKucun());
        switch (goods.getStatus()) {
            case "1":
                break;
       }
        // The exchange button keeps the row position as its tag and reports taps to this adapter,
        // so a tap can be mapped back to this row.
        tv_change.setTag(position);
        tv_change.setOnClickListener(this);
    }

    /**
     * Video comment rows; videogamecomment and comment run the same steps and differ only in which
     * related bean supplies the title under the comment.
     */
    private void videocomment(BaseHolder holder, T model, int position) {
        VideoComment comment=(VideoComment)model;
        CircleImageView iv_image = holder.getView(R.id.iv_image);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_type = holder.getView(R.id.tv_type);
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView tv_delete = holder.getView(R.id.tv_delete);
        TextView title = holder.getView(R.id.title);//内容
        TextView message = holder.getView(R.id.message);
        // The delete button keeps the row position as its tag so a tap on it can be traced to this
        // comment.
        tv_delete.setTag(position);
        tv_delete.setOnClickListener(this);
        // The avatar uses optionshead, so the default head shows until the commenter's picture
        // loads or if it fails.
        Glide.with(context).load(Constant.IMAGE_URL+comment.getUser().getHead_pic()).apply(optionshead).into(iv_image);
        tv_title.setText(comment.getUser().getNickname());
        // Level appears as "LV." plus the value, e.g. level 3 gives "LV.3".
        tv_type.setText("LV."+comment.getUser().getLevel());
        tv_time.setText(TimeUtil.getFormat3(comment.getAdd_time()));
        // The content view is emptied before EmoUtil.replaces receives the context, the view and
        // the raw comment content.
        title.setText("");
        EmoUtil.replaces(context, title, comment.getContent());
        message.setText(comment.getVideo().getTitle());

    }

    /**
     * Same steps as videocomment, with the trailing title taken from getVideogame.
     */
    private void videogamecomment(BaseHolder holder, T model, int position) {
        VideoGameComment comment=(VideoGameComment)model;
        CircleImageView iv_image = holder.getView(R.id.iv_image);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_type = holder.getView(R.id.tv_type);
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView tv_delete = holder.getView(R.id.tv_delete);
        TextView title = holder.getView(R.id.title);//内容
        TextView message = holder.getView(R.id.message);
        tv_delete.setTag(position);
        tv_delete.setOnClickListener(this);
        Glide.with(context).load(Constant.IMAGE_URL+comment.getUser().getHead_pic()).apply(optionshead).into(iv_image);
        tv_title.setText(comment.getUser().getNickname());
        tv_type.setText("LV."+comment.getUser().getLevel());
        tv_time.setText(TimeUtil.getFormat3(comment.getAdd_time()));
        title.setText("");
        EmoUtil.replaces(context, title, comment.getContent());
        message.setText(comment.getVideogame().getTitle());

    }

    /**
     * Article comment rows; the trailing title comes from getArticle.
     */
    private void comment(BaseHolder holder, T model, int position) {
        MyComment comment=(MyComment)model;
        CircleImageView iv_image = holder.getView(R.id.iv_image);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_type = holder.getView(R.id.tv_type);
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView tv_delete = holder.getView(R.id.tv_delete);
        TextView title = holder.getView(R.id.title);//内容
        TextView message = holder.getView(R.id.message);
        tv_delete.setTag(position);
        tv_delete.setOnClickListener(this);
        Glide.with(context).load(Constant.IMAGE_URL+comment.getUser().getHead_pic()).apply(optionshead).into(iv_image);
        tv_title.setText(comment.getUser().getNickname());
        tv_type.setText("LV."+comment.getUser().getLevel());
        tv_time.setText(TimeUtil.getFormat3(comment.getAdd_time()));
        title.setText("");
        EmoUtil.replaces(context, title, comment.getContent());
        message.setText(comment.getArticle().getTitle());
    }

    /**
     * Builds a nested grid whose span equals the number of empty Picture items: position 0 gets
     * one, position 1 gets two, and every later position three. A new layout manager and
     * NewsRecyclerAdapter are made on each bind, replacing whatever the recycled row held.
     */
    private void trend(BaseHolder holder, T model, int position) {
        RecyclerView mRecyclerView = holder.getView(R.id.recyclerview);
        NewsRecyclerAdapter newsRecyclerAdapter;
        List<Picture> mlist=new ArrayList<>();
        switch (position){
            case 0:
                mlist.add(new Picture());
                mRecyclerView.setLayoutManager(new GridLayoutManager(context,1));
                // The last argument is the view type string given to the inner adapter; here it
                // matches the span count.
                newsRecyclerAdapter = new NewsRecyclerAdapter<>(context, mlist, R.layout.item_picture,"1");
                break;
            case 1:
                mlist.add(new Picture());
                mlist.add(new Picture());
                mRecyclerView.setLayoutManager(new GridLayoutManager(context,2));
                newsRecyclerAdapter = new NewsRecyclerAdapter<>(context, mlist, R.layout.item_picture,"2");
                break;
                // The default branch covers every position from 2 up and also assigns
                // newsRecyclerAdapter, so the variable is definitely assigned before setAdapter.
                default:
                    mlist.add(new Picture());
                    mlist.add(new Picture());
                    mlist.add(new Picture());
                    mRecyclerView.setLayoutManager(new GridLayoutManager(context,3));
                    newsRecyclerAdapter = new NewsRecyclerAdapter<>(context, mlist, R.layout.item_picture,"3");
        }
        mRecyclerView.setAdapter(newsRecyclerAdapter);
    }

    /**
     * Subscription rows switch layout by type: type "4" shows only a schedule title, every other
     * type shows a two-team match with logos and score.
     */
    private void subscribe(BaseHolder holder, T model, int position) {
        Subscribe subscribe=(Subscribe)model;
        TextView time = holder.getView(R.id.time);//时间
        TextView name1 = holder.getView(R.id.name1);//队伍1
        TextView name2 = holder.getView(R.id.name2);//队伍2
        ImageView image1=holder.getView(R.id.image1);//队伍1图片
        ImageView image2=holder.getView(R.id.image2);//队伍2图片
        TextView vs = holder.getView(R.id.vs);//比分
        // Type is compared as a string, so getType must not be null.
        if(subscribe.getType().equals("4")){
            // Joining with "" turns shiduan into text whatever its type.
            time.setText(""+subscribe.getSchedule().getShiduan());
            CharSequence charSequence=time.getText();
            TextPaint textPaint = time.getPaint();
            // The time view is sized to its measured text: Layout.getDesiredWidth gives the float
            // width of the whole string in the view's paint, and the cast drops the fraction.
            int width = (int)Layout.getDesiredWidth(charSequence, 0, charSequence.length(), textPaint);
            time.setWidth(width);
            name2.setVisibility(View.GONE);
            image1.setVisibility(View.GONE);
            image2.setVisibility(View.GONE);
            vs.setVisibility(View.GONE);
            name1.setText(subscribe.getSchedule().getTitle());
        }else{
            time.setText(""+subscribe.getSchedule().getShiduan());
            // Other types use a fixed width of 170 pixels, and each view hidden for type "4" is
            // made visible again, because a recycled view may come from a type "4" row.
            time.setWidth(170);
            name2.setVisibility(View.VISIBLE);
            image1.setVisibility(View.VISIBLE);
            image2.setVisibility(View.VISIBLE);
            vs.setVisibility(View.VISIBLE);
            name1.setText(subscribe.getSchedule().getTeam1().getTeamname());
            name2.setText(subscribe.getSchedule().getTeam2().getTeamname());
            Glide.with(context).load(Constant.IMAGE_URL+subscribe.getSchedule().getTeam1().getTeamface()).apply(options).into(image1);
            Glide.with(context).load(Constant.IMAGE_URL+subscribe.getSchedule().getTeam2().getTeamface()).apply(options).into(image2);
            // The score is bifen1, a dash, then bifen2, e.g. 2 and 1 give "2-1".
            vs.setText(subscribe.getSchedule().getBifen1()+"-"+subscribe.getSchedule().getBifen2());
        }
    }

    /**
     * Fans rows read user data through getUsers; the level prefix here is "Lv.", unlike the "LV."
     * in the comment rows.
     */
    private void fans(BaseHolder holder, T model, int position) {
        Fans fans=(Fans)model;
        ImageView iv_image = holder.getView(R.id.img_head);//头像
        TextView tv_title = holder.getView(R.id.name);//昵称
        TextView leve = holder.getView(R.id.leve);//等级
        Glide.with(context).load(Constant.IMAGE_URL+fans.getUsers().getHead_pic())
                .apply(optionshead).into(iv_image);
        tv_title.setText(fans.getUsers().getNickname());
        leve.setText("Lv."+fans.getUsers().getLevel());
    }

    /**
     * Collected column rows: the same views as columnlists, each value read through getZhuanlan,
     * which must not be null.
     */
    private void columnlist(BaseHolder holder, T model, int position) {
        ColumnListCollect columnList=(ColumnListCollect)model;
        ImageView iv_image = holder.getView(R.id.iv_image);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView message = holder.getView(R.id.message);
        TextView tv_colect = holder.getView(R.id.tv_colect);
        TextView tv_comment = holder.getView(R.id.tv_comment);
        TextView tv_see = holder.getView(R.id.tv_see);
        TextView time = holder.getView(R.id.tv_time);
        LabelsView tagList=holder.getView(R.id.recyclerview_hot);
        if (columnList !=null){
            Glide.with(context).load(Constant.IMAGE_URL+columnList.getZhuanlan().getImg())
            .apply(options).into(iv_image);
            tv_colect.setText(columnList.getZhuanlan().getDynum());
            tv_title.setText(columnList.getZhuanlan().getTitle());
            message.setText(columnList.getZhuanlan().getMiaoshu());
            tv_comment.setText(columnList.getZhuanlan().getPlnum());
            tv_see.setText(columnList.getZhuanlan().getCknum());
            time.setText(columnList.getZhuanlan().getDistance());
            tagList.setLabels(columnList.getZhuanlan().getBqlist(), new LabelsView.LabelTextProvider<String >(){

                @Override
                public CharSequence getLabelText(TextView label, int position, String data) {
                    return data;
                }

            });
        }
    }

    /**
     * Collected news rows take every value from getArticle, including the fenmian cover path,
     * loaded with per-bind rounded options.
     */
    private void news(BaseHolder holder, T model, int position) {
        NewsCollect news=(NewsCollect)model;
        ImageView iv_image = holder.getView(R.id.iv_image);//新闻图片
        TextView tv_title = holder.getView(R.id.tv_title);//新闻标题
        TextView tv_comment = holder.getView(R.id.tv_comment);//新闻评论量
        TextView tv_see = holder.getView(R.id.tv_see);//新闻浏览量
        TextView time = holder.getView(R.id.tv_time);//时间
        if (news != null) {
            RequestOptions options = new RequestOptions()
                    .transform(new GlideRoundTransform(context,5))
                    .placeholder(R.mipmap.pictures_no)
                    .error(R.mipmap.pictures_no)
                    .signature(new ObjectKey(System.currentTimeMillis()))
                    .dontAnimate();
            Glide.with(context).load(Constant.IMAGE_URL+news.getArticle().getFenmian()).apply(options).into(iv_image);
            tv_title.setText(news.getArticle().getTitle());
            time.setText(news.getArticle().getDistance());
            tv_comment.setText(news.getArticle().getPlnum());
            tv_see.setText(news.getArticle().getCknum());
        }
    }

    /**
     * Collected video game rows; the tv_play view shows the view count and the tv_time view the
     * duration.
     */
    private void vedios(BaseHolder holder, T model, int position) {
        VediosCollect vediosCollect=(VediosCollect)model;
        ImageView iv_image = holder.getView(R.id.iv_image);//视频图片
        TextView tv_title = holder.getView(R.id.tv_title);//视频标题
        TextView tv_play = holder.getView(R.id.tv_play);//视频播放量
        TextView time = holder.getView(R.id.tv_time);//时间
        if (vediosCollect != null) {
            RequestOptions options = new RequestOptions()
                    .transform(new GlideRoundTransform(context,5))
                    .placeholder(R.mipmap.pictures_no)
                    .error(R.mipmap.pictures_no)
                    .signature(new ObjectKey(System.currentTimeMillis()))
                    .dontAnimate();
            Glide.with(context).load(Constant.IMAGE_URL+vediosCollect.getVideogame().getBgimg()).apply(options).into(iv_image);
            tv_title.setText(vediosCollect.getVideogame().getTitle());
            tv_play.setText(vediosCollect.getVideogame().getCknum());
            time.setText(vediosCollect.getVideogame().getDuration());
        }
    }

    /**
     * Guess rows pair the match title, the match result and the user's own result with both teams;
     * getGaming, getSchedule and both teams are read without checks, so each must be present.
     */
    private void guess(BaseHolder holder, T model, int position) {
        Guess guess=(Guess)model;
        TextView time = holder.getView(R.id.time);//时间
        TextView name1 = holder.getView(R.id.name1);//队伍1
        TextView name2 = holder.getView(R.id.name2);//队伍2
        TextView guessw = holder.getView(R.id.guess);//竞猜详情
        TextView result = holder.getView(R.id.win);//竞猜结果
        TextView youguess = holder.getView(R.id.result);//我的竞猜
        ImageView image1=holder.getView(R.id.image1);//队伍1图片
        ImageView image2=holder.getView(R.id.image2);//队伍2图片
        guessw.setText(guess.getGaming().getTitle());
        // bsjieguo goes to the view whose id is win and tzjieguo to the view whose id is result.
        result.setText(guess.getBsjieguo());
        youguess.setText(guess.getTzjieguo());
        // Joining with "" turns addtime into the String that TimeUtil.getFormat3 takes.
        time.setText(TimeUtil.getFormat3(guess.getAddtime()+""));
        name1.setText(guess.getSchedule().getTeam1().getTeamname());
        name2.setText(guess.getSchedule().getTeam2().getTeamname());
        // Team logos use the shared options, so a failed load shows pictures_no.
        Glide.with(context).load(Constant.IMAGE_URL+guess.getSchedule().getTeam1().getTeamface()).apply(options).into(image1);
        Glide.with(context).load(Constant.IMAGE_URL+guess.getSchedule().getTeam2().getTeamface()).apply(options).into(image2);
    }

    /**
     * Wallet rows: type 1 puts a minus sign before the price in orange 0xFFFFB10A, any other type
     * a plus sign in green 0xFF59C629; e.g. type 1 with price 20 shows "-20".
     */
    private void money(BaseHolder holder, T model, int position) {
        Money  money=(Money)model;
        TextView type = holder.getView(R.id.type);
        TextView mon = holder.getView(R.id.money);
        TextView time = holder.getView(R.id.time);
        // The add time is shown as stored, without TimeUtil formatting.
        time.setText(money.getAddtime());
        type.setText(money.getContent());
        if(money.getType()==1){
            mon.setTextColor(0xFFFFB10A);
            mon.setText("-"+money.getPrice());
        }else{
            mon.setTextColor(0xFF59C629);
            mon.setText("+"+money.getPrice());
        }
    }

    /**
     * Message rows write the type name, content and add time as given.
     */
    private void message(BaseHolder holder, T model, int position) {
        Message  message=(Message)model;
        TextView  type=  holder.getView(R.id.type);
        TextView  name = holder.getView(R.id.name);
        TextView  time = holder.getView(R.id.time);
        ImageView  image = holder.getView(R.id.image);
        type.setText(message.getTypename());
        name.setText(message.getContent());
        time.setText(message.getAddtime());
    }

    /**
     * 按类型设置图片尺寸
     */
    @SuppressLint("SetTextI18n")
    private void picture(BaseHolder holder, T model, int position,String type) {
        // The size depends only on the type string and the screen width; the model's data is not
        // read.
        ImageView imageView = holder.getView(R.id.iv_image);
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        int width = outMetrics.widthPixels;
        ViewGroup.LayoutParams para = imageView.getLayoutParams();
        // A switch on a String throws NullPointerException when type is null.
        switch (type) {
            case "1":
                // Type "1" gives one wide image 200 pixels narrower than the screen and 100 pixels
                // shorter than that, e.g. 1080 gives 880 by 780.
                para.width = width - 200;
                para.height = (width - 200) - 100;
                break;
            case "2":
                // Type "2" gives squares of half the width less 35, e.g. 1080 gives 505.
                para.width = width / 2- 35;
                para.height = width / 2- 35;
                break;
            case "3":
            // Type "3" and any unknown type share the third-width square, 325 pixels on a 1080
            // screen.
            default:
                para.width = width /3-35;
                para.height = width /3-35;
                break;
        }
        // setLayoutParams is called so the new size triggers a layout pass; editing the params
        // object alone does not request one.
        imageView.setLayoutParams(para);
    }

}
