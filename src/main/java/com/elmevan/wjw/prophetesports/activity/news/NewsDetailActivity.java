/*
 * Shows one news article, whose id arrives as the "artid" intent extra, together with its author
 * header, recommended articles and comment list. The body is loaded as a web page in a WebView,
 * while getMessage posts a separate request and fills the native header, the favourite icon, the
 * horizontal recommendation strip and the vertical comment list from its JSON result. Clicks on
 * the bar and on list items lead to changeList, collectArticle or likes, or open the input dialog.
 * Each successful collect or like calls getMessage again to redraw the screen from the server.
 * EventBus messages, registered in initView and unregistered in onDestroy, also trigger reloads,
 * reply dialogs and likes.
 */
package com.elmevan.wjw.prophetesports.activity.news;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.elmevan.wjw.prophetesports.Constant;
import com.elmevan.wjw.prophetesports.ConstantUtil;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.activity.my.MyHomePageActivity;
import com.elmevan.wjw.prophetesports.adapter.BaseAdapter;
import com.elmevan.wjw.prophetesports.adapter.NewsRecyclerAdapter;
import com.elmevan.wjw.prophetesports.base.BaseActivity;
import com.elmevan.wjw.prophetesports.beans.Comment;
import com.elmevan.wjw.prophetesports.beans.Recommend;
import com.elmevan.wjw.prophetesports.event.MessageEvent;
import com.elmevan.wjw.prophetesports.fragment.news.InputDialogFragment;
import com.elmevan.wjw.prophetesports.fragment.popup.ShareDialogFragment;
import com.elmevan.wjw.prophetesports.utils.ActivityUtil;
import com.elmevan.wjw.prophetesports.utils.AppManager;
import com.elmevan.wjw.prophetesports.utils.LogTools;
import com.elmevan.wjw.prophetesports.utils.PreUtil;
import com.elmevan.wjw.prophetesports.utils.TimeUtil;
import com.umeng.socialize.media.UMWeb;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Both list adapters report item clicks through BaseAdapter.RecyclerViewListener, so
 * recommendation taps and comment taps all arrive in onItemClick and are told apart by the item's
 * type.
 */
public class NewsDetailActivity extends BaseActivity implements BaseAdapter.RecyclerViewListener {

    @BindView(R.id.back)
    Button back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.right)
    LinearLayout right;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.from)
    TextView from;
    @BindView(R.id.comment)
    TextView comment;
    @BindView(R.id.zan)
    TextView zan;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.collect)
    ImageView collect;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R.id.change)
    TextView change;
    @BindView(R.id.recyclerview_comment)
    RecyclerView recyclerviewComment;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Id of the article on screen, read once in initView and sent with every request made here.
     */
    private String artid = "";
    /**
     * Last recommendation list parsed from the server; the adapter gets copies of its items rather
     * than this reference.
     */
    private List<Recommend> recommendlist;
    private NewsRecyclerAdapter recommendAdapter;
    /**
     * Last comment list parsed from the server, kept the same way as recommendlist.
     */
    private List<Comment> list;
    private LinearLayoutManager linearLayoutManager;
    private NewsRecyclerAdapter adapter;
    private ShareDialogFragment shareDialogFragment;
    private UMWeb web;
    /**
     * The signature key is built once, when the activity is created, so it stays fixed inside one
     * instance but differs between instances. A new detail screen therefore misses Glide's earlier
     * cache entries for the author image and loads it again.
     */
    RequestOptions options = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .error(R.mipmap.my_head)//加载失败显示图片
            .placeholder(R.mipmap.my_head)//正在加载中的图片
            .signature(new ObjectKey(System.currentTimeMillis()))
            .dontAnimate();;
    @BindView(R.id.tv_error)
    TextView tvError;
    /**
     * Favourite state of the article as the server reports it: "1" shows the filled icon and
     * anything else the empty one. It stays "" until getMessage succeeds.
     */
    private String sctype="";

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_news_detail);
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy; EventBus holds registered subscribers
        // strongly, so the pair keeps a finished screen from receiving events.
        EventBus.getDefault().register(this);
        title.setText("资讯详情");
        artid = getIntent().getStringExtra("artid");
        rightImg.setImageResource(R.mipmap.share_white);

        // The loading dialog shown here is dismissed by the progress callback below once the page
        // reaches 100 percent.
        showLoadingDialog("加载中...");
        // Drives the progress bar from the page load and hides it for good at 100; it is never
        // made visible again in this class.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                if (newProgress == 100) {
                    progress.setVisibility(View.GONE);
                    dismissLoadingDialog();
                }
            }
        });
        // Settings and the URL-handling client must be in place before loadUrl so that the first
        // page already uses them.
        initWebview();
        webview.loadUrl(Constant.BASE_URL+"/api/Index/articleshow?artid="+artid);

        // Recommendations scroll sideways in their own strip; a tap opens another detail screen
        // through onItemClick.
        recommendlist=new ArrayList<>();
        linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        recommendAdapter=new NewsRecyclerAdapter<Recommend>(this,recommendlist, R.layout.item_recommend);
        recyclerview.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener(this);

        // Comments use a vertical list with dividers. Their adapter shares this activity as click
        // listener with the recommendation adapter.
        list=new ArrayList<>();
        recyclerviewComment.setLayoutManager(new LinearLayoutManager(this));
        recyclerviewComment.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        adapter=new NewsRecyclerAdapter<Comment>(this,list, R.layout.item_comment);
        recyclerviewComment.setAdapter(adapter);
        adapter.setOnItemClickListener(this);


        // One share dialog is made per screen and reused by both share buttons in onViewClicked.
        shareDialogFragment = ShareDialogFragment.newInstance("","","","");
        // Header, recommendations and comments come from this request, separate from the web page
        // load above.
        getMessage();

    }

    /**
     * These overrides are left empty; all setup for this screen happens in initView.
     */
    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void getIntentValue() {

    }

    /**
     * Each open detail screen is registered, so every screen in the stack receives every event.
     * The refresh cases reload each of them.
     */
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        switch (event.getMessage()){
            case "TOKEN更新":
                getMessage();
                break;
            case "资讯评论":
                getMessage();
                break;
            case "资讯回复弹窗":
                // The event supplies the reply target, so the dialog opens prefilled with the
                // code, position, avatar and nickname of the comment being answered.
                final InputDialogFragment fragment = InputDialogFragment.newInstance(event.getCode(),event.getPositon(), event.getHead(), event.getNickname());
                fragment.show(getSupportFragmentManager(),"");
                break;
            // Liking requires login; a like sent through an event uses the event's code as the
            // target. Only the detail screen in front sends it: the ones stacked under it would
            // each toggle the same like again.
            case "资讯点赞":
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED) && ActivityUtil.isLogin(NewsDetailActivity.this)){
                    likes(event.getCode());
                }
                break;
        }
    }
    /**
     * Does nothing when there is no network. Otherwise it posts the token and article id and
     * redraws header, favourite icon, recommendations and comments from the "result" object. A
     * status other than "1" shows the server's "msg" as a toast instead.
     */
    private void getMessage() {
        if (ActivityUtil.isNetworkAvailable(this)) {
            showLoadingDialog("加载中...");
            final RequestParams params = ConstantUtil.getNewsDetailParams(PreUtil.getString(this, Constant.TOKEN, ""),artid);
            x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject json) {
                    // The reply can arrive after the screen is gone; Glide.with on a destroyed
                    // activity throws, and the views are no longer shown.
                    if (isDestroyed()) {
                        return;
                    }
                    LogTools.e("资讯详情底部推荐评论", json.toString());
                    if (json.optString("status").equals("1")) {
                        JSONObject object=json.optJSONObject("result");
                        comment.setText(object.optString("commentnum"));
                        if (object.optJSONObject("article")!=null){
                            // Kept so collectArticle can flip the icon locally after a successful
                            // toggle.
                            sctype=object.optJSONObject("article").optString("sctype");
                            if (object.optJSONObject("article").optString("sctype").equals("1")){
                                collect.setImageResource(R.mipmap.news_faver_ser);
                            }else {
                                collect.setImageResource(R.mipmap.news_faver);
                            }
                            description.setText(object.optJSONObject("article").optString("title"));
                            name.setText(object.optJSONObject("article").optString("username"));
                            from.setText("来源："+object.optJSONObject("article").optString("laiyuan"));
                            time.setText(TimeUtil.getTimeFormatText(object.optJSONObject("article").optString("addtime")));
                            Glide.with(NewsDetailActivity.this).load(Constant.IMAGE_URL + object.optJSONObject("article").optString("face")).apply(options).into(imgHead);
                        }

                        // isNull(0) is true both for a null first element and for an empty array,
                        // since index 0 then has no value. A reply with "tjarticle": [] therefore
                        // hides the strip, just as a missing key does.
                        if (object.optJSONArray("tjarticle")!=null&&!object.optJSONArray("tjarticle").isNull(0)){
                            llRecommend.setVisibility(View.VISIBLE);
                            recommendlist = JSON.parseArray(object.optJSONArray("tjarticle").toString(), Recommend.class);
                            // The new items are copied into the list returned by getData() before
                            // notifying, so the adapter is redrawn from the fresh data.
                            recommendAdapter.getData().clear();
                            recommendAdapter.getData().addAll(recommendlist);
                            recommendAdapter.notifyDataSetChanged();
                        }else {
                            llRecommend.setVisibility(View.GONE);
                        }

                        // The same first-element test picks between the comment list and the
                        // empty-state layout; the two are always switched together.
                        if (object.optJSONArray("article_comment")!=null&&!object.optJSONArray("article_comment").isNull(0)){
                            recyclerviewComment.setVisibility(View.VISIBLE);
                            llEmpty.setVisibility(View.GONE);
                            list = JSON.parseArray(object.optJSONArray("article_comment").toString(), Comment.class);
                            adapter.getData().clear();
                            adapter.getData().addAll(list);
                            adapter.notifyDataSetChanged();
                        }else {
                            recyclerviewComment.setVisibility(View.GONE);
                            llEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ActivityUtil.showToast(NewsDetailActivity.this, json.optString("msg"));
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {

                }

                @Override
                public void onCancelled(CancelledException e) {
                    ActivityUtil.showToast(x.app(), "cancelled");
                }

                @Override
                public void onFinished() {
                    LogTools.e("访问数据：", params.getUri());
                    dismissLoadingDialog();
                }
            });
        }
    }
    /**
     * Enables JavaScript and lets scripts open windows, for pages that use window.open. Caching is
     * off and the cache is cleared, so each load is fetched again. GBK is only the fallback text
     * encoding for pages that declare none.
     */
    @SuppressLint("JavascriptInterface")
    private void initWebview() {
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        webview.requestFocusFromTouch();
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("GBK");
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置不使用缓存
        settings.setBuiltInZoomControls(true);//使用webview内置的缩放组件
        settings.setSupportZoom(true);//支持缩放
        webview.clearCache(true);//清除缓存

        //处理window.open打开另一个html的问题，通过 JS 打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webview.setWebViewClient(new WebViewClient() {
            /** * 拦截 url 跳转,在里边添加点击链接跳转或者操作 */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView handle a missing URL in its default way.
                if (url == null) return false;

                try {
                    //处理http和https开头的url
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        view.loadUrl(url);
                        return true;
                    } else {
                        //处理其他的如: 唤起第三方应用
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    // startActivity throws when no app can handle the scheme. Returning false then
                    // leaves the URL to the WebView.
                    return false;
                }
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }


        });
    }
    /**
     * Both the comment and message buttons open the input dialog with only the article id, for a
     * top-level comment rather than a reply. The share image and the bar's right image open the
     * same share dialog.
     */
    @OnClick({R.id.back, R.id.right_img, R.id.share, R.id.collect, R.id.comment, R.id.message, R.id.change})
    public void onViewClicked(View  view) {
        switch (view.getId()) {
            case R.id.back:
                // Closing goes through the app's activity manager instead of a direct finish call.
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.change:
                changeList();
                break;
            case R.id.collect:
                // Collecting needs a logged-in user; when there is none, nothing is sent from
                // here.
                if (ActivityUtil.isLogin(this)){
                    collectArticle();
                }
                break;
            case R.id.comment:
                if (ActivityUtil.isLogin(NewsDetailActivity.this)){
                    final InputDialogFragment fragment = InputDialogFragment.newInstance(artid,"","","");
                    fragment.show(getSupportFragmentManager(),"");
                }
                break;
            case R.id.message:
                if (ActivityUtil.isLogin(NewsDetailActivity.this)){
                    final InputDialogFragment fragment = InputDialogFragment.newInstance(artid,"","","");
                    fragment.show(getSupportFragmentManager(),"");
                }
                break;
            case R.id.right_img:
                shareDialogFragment.show(getSupportFragmentManager(),"");
                break;
            case R.id.share:
                shareDialogFragment.show(getSupportFragmentManager(),"");
                break;
        }
    }

    /**
     * Asks for a fresh set of recommendations for the same article and updates only the
     * recommendation strip. Header and comments keep their state.
     */
    private void changeList() {
        if (ActivityUtil.isNetworkAvailable(this)) {
            showLoadingDialog("加载中...");
            final RequestParams params = ConstantUtil.getChangeParams(PreUtil.getString(this, Constant.TOKEN, ""),artid);
            x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject json) {
                    LogTools.e("资讯换一换", json.toString());
                    if (json.optString("status").equals("1")) {
                        JSONObject object=json.optJSONObject("result");
                        if (object.optJSONArray("tjarticle")!=null&&!object.optJSONArray("tjarticle").isNull(0)){
                            llRecommend.setVisibility(View.VISIBLE);
                            recommendlist = JSON.parseArray(object.optJSONArray("tjarticle").toString(), Recommend.class);
                            recommendAdapter.getData().clear();
                            recommendAdapter.getData().addAll(recommendlist);
                            recommendAdapter.notifyDataSetChanged();
                        }else {
                            llRecommend.setVisibility(View.GONE);
                        }

                    } else {
                        ActivityUtil.showToast(NewsDetailActivity.this, json.optString("msg"));
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {

                }

                @Override
                public void onCancelled(CancelledException e) {
                    ActivityUtil.showToast(x.app(), "cancelled");
                }

                @Override
                public void onFinished() {
                    LogTools.e("访问数据：", params.getUri());
                    dismissLoadingDialog();
                }
            });
        }
    }


    /**
     * Toggles the favourite on the server. On status "1" it tells other subscribers through the
     * event (this class's own handler has no case for it), reloads the page data and flips the
     * icon at once without waiting for that reload.
     */
    private void collectArticle() {
        if (ActivityUtil.isNetworkAvailable(this)) {
            showLoadingDialog("加载中...");
            final RequestParams params = ConstantUtil.getcollectArticleParams(PreUtil.getString(this, Constant.TOKEN, ""),artid);
            x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject json) {
                    LogTools.e("收藏资讯", json.toString());
                    if (json.optString("status").equals("1")) {
                        EventBus.getDefault().post(new MessageEvent("资讯收藏"));
                        getMessage();
                        // Only "0" becomes "1" with the filled icon. Any other value, including ""
                        // before the first getMessage reply, becomes "0" with the empty icon.
                        if (sctype.equals("0")){
                            sctype="1";
                            collect.setImageResource(R.mipmap.news_faver_ser);
                        }else {
                            sctype="0";
                            collect.setImageResource(R.mipmap.news_faver);
                        }

                    }
                    // The server's message is shown whatever the status, so success and failure
                    // are both reported.
                    ActivityUtil.showToast(NewsDetailActivity.this, json.optString("msg"));
                }

                @Override
                public void onError(Throwable throwable, boolean b) {

                }

                @Override
                public void onCancelled(CancelledException e) {
                    ActivityUtil.showToast(x.app(), "cancelled");
                }

                @Override
                public void onFinished() {
                    LogTools.e("访问数据：", params.getUri());
                    dismissLoadingDialog();
                }
            });
        }
    }

    @Override
    public void onItemClick(View view, int positon, Object object) {
        if (object instanceof Recommend){
            // The new screen registers for events too, which is why the like event handler checks
            // that its screen is resumed.
            startActivity(new Intent(this,NewsDetailActivity.class).putExtra("artid",""+((Recommend) object).getId()));
        }else if (object instanceof Comment){
            if (view.getId()==R.id.tv_likes){
                if (ActivityUtil.isLogin(NewsDetailActivity.this)){
                    likes(((Comment) object).getId());
                }
            }else if (view.getId()==R.id.ll_image){
                startActivity(new Intent(this, MyHomePageActivity.class).putExtra("user_id",((Comment) object).getUser().getUser_id()));
            }else {
                // A reply carries the article id, the comment id and the author's avatar and
                // nickname, unlike the top-level comment dialog, which passes empty strings.
                if (ActivityUtil.isLogin(NewsDetailActivity.this)){
                    final InputDialogFragment fragment = InputDialogFragment.newInstance(artid, ((Comment) object).getId(), ((Comment) object).getUser().getHead_pic(), ((Comment) object).getUser().getNickname());
                    fragment.show(getSupportFragmentManager(),"");
                }

            }
        }
    }



    /**
     * Sends a like for the given code, which is either a comment id from the list or the code
     * carried by a like event. On status "1" it reloads everything through getMessage so the
     * counts come from the server.
     */
    private void likes(String code) {
        if (ActivityUtil.isNetworkAvailable(this)) {
            showLoadingDialog("加载中...");
            final RequestParams params = ConstantUtil.getLikesParams(PreUtil.getString(this, Constant.TOKEN, ""),code);
            x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject json) {
                    LogTools.e("资讯评论点赞", json.toString());
                    if (json.optString("status").equals("1")) {
                        getMessage();
                    } else {
                        ActivityUtil.showToast(NewsDetailActivity.this, json.optString("msg"));
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {

                }

                @Override
                public void onCancelled(CancelledException e) {
                    ActivityUtil.showToast(x.app(), "cancelled");
                }

                @Override
                public void onFinished() {
                    LogTools.e("访问数据：", params.getUri());
                    dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * Pairs with the register call in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
