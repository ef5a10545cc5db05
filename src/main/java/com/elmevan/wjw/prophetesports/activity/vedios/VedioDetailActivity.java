/*
 * Shows one video's detail screen: it loads the video page into an embedded WebView, fills in the
 * title, play count, publish time, like and favourite icons, and lists the comments. initView
 * reads the video id and calls getMessage, which posts it with the saved token and rebuilds the
 * screen from the reply. Taps on the bottom bar, taps on comment rows and EventBus messages lead
 * to requests that like the video, favourite it or like a comment, or open a comment or reply
 * dialog. After a video like or favourite, the icon state is flipped locally; after a comment
 * like, getMessage reloads everything. The dztype and sctype fields hold the current like and
 * favourite state between these calls.
 */
package com.elmevan.wjw.prophetesports.activity.vedios;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.elmevan.wjw.prophetesports.Constant;
import com.elmevan.wjw.prophetesports.ConstantUtil;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.activity.my.MyHomePageActivity;
import com.elmevan.wjw.prophetesports.adapter.BaseAdapter;
import com.elmevan.wjw.prophetesports.adapter.VediosRecyclerAdapter;
import com.elmevan.wjw.prophetesports.base.BaseActivity;
import com.elmevan.wjw.prophetesports.beans.Comment;
import com.elmevan.wjw.prophetesports.event.MessageEvent;
import com.elmevan.wjw.prophetesports.fragment.popup.ShareDialogFragment;
import com.elmevan.wjw.prophetesports.fragment.vedio.VideoInputDialogFragment;
import com.elmevan.wjw.prophetesports.utils.ActivityUtil;
import com.elmevan.wjw.prophetesports.utils.AppManager;
import com.elmevan.wjw.prophetesports.utils.LogTools;
import com.elmevan.wjw.prophetesports.utils.PreUtil;
import com.elmevan.wjw.prophetesports.utils.TimeUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Also serves as the comment adapter's click listener, so taps inside comment rows arrive at
 * onItemClick.
 */
public class VedioDetailActivity extends BaseActivity implements BaseAdapter.RecyclerViewListener {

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
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.play)
    TextView play;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.faver)
    ImageView faver;
    @BindView(R.id.ll_super)
    LinearLayout llSuper;
    @BindView(R.id.top_recycler)
    RecyclerView topRecycler;
    @BindView(R.id.ll_new)
    LinearLayout llNew;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.comment)
    TextView comment;
    @BindView(R.id.zan)
    ImageView zan;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Only adapter is created and attached, to the comment list; getMessage refreshes it in place
     * through getData() rather than setting a new adapter.
     */
    private VediosRecyclerAdapter adapter, topadapter;
    private List<Comment> list;
    private List<Comment> newlist;
    /**
     * Filled from the "id" intent extra in initView and sent with the detail, video-like and
     * favourite requests, and to the comment dialog.
     */
    private String id = "";// 视频ID
    /**
     * Video like state as the server reports it: "1" means liked. thumbup flips it between "0" and
     * "1" after each successful request.
     */
    private String dztype = "";
    /**
     * Favourite state in the same form as dztype: "1" means favourited. collectVideo flips it
     * after each successful request.
     */
    private String sctype = "";

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_vedio_detail);
    }

    /**
     * 设置html文件里面的视频能播放
     */
    private void initWebView() {
        // Sets how the embedded player page runs and looks; it is called from initView before any
        // URL is loaded.
        WebSettings settings = webview.getSettings();
        // 告诉WebView启用JavaScript执行
        settings.setJavaScriptEnabled(true);
        //设置WebView的显示模式,没有必要使用这种模式；
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //HTML内容的自适应屏幕
        settings.setSupportZoom(true);// 设置出现缩放工具
        // Together with overview mode below, this scales the page to the screen width instead of
        // showing it at desktop width.
        settings.setUseWideViewPort(true);
        //以概览模式加载页面
        settings.setLoadWithOverviewMode(true);
        //是否从网络中下载图片资源；
        settings.setLoadsImagesAutomatically(true);
        //设置代理
        webview.setWebViewClient(new WebViewClient() {
            //当点击一个link的时候加这个方法可以保持在webView中打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //在本应用中打开新的网页
                view.loadUrl(url);
                // Returning true after loading the URL ourselves keeps every followed link inside
                // this WebView.
                return true;
            }

            /**
             * 播放失败
             * @param view
             * @param errorCode
             * @param description
             * @param failingUrl
             */
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any page load error gives the same toast; the error code and description are not
                // shown.
                ActivityUtil.showToast(VedioDetailActivity.this, "播放错误");
            }
        });
        //播放的交互
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {

                }
            }
        });
    }


    @Override
    protected void initView() {
        // Must be read before getMessage, which sends this id.
        id = getIntent().getStringExtra("id");
        // The dialog is closed by getMessage's onFinished, or at once when there is no network.
        showLoadingDialog("加载中...");
        initWebView();
        newlist = new ArrayList<>();
        list = new ArrayList<>();
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The adapter starts with the empty newlist and the item_comment row layout; registering
        // this activity sends row clicks to onItemClick.
        adapter = new VediosRecyclerAdapter(this, newlist, R.layout.item_comment);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        getMessage();
    }

    /**
     * Fetches the video detail and rebuilds the header, icons and comment list from it. Besides
     * initView, it runs on the comment and token events and after a successful comment like.
     */
    private void getMessage() {
        // With no network nothing is sent and the loading dialog is closed, so the screen keeps its
        // previous content.
        if (ActivityUtil.isNetworkAvailable(VedioDetailActivity.this)) {
            showLoadingDialog("加载中...");
            // The token comes from preferences, with "" when none is saved, so a logged-out user
            // still sends the request.
            final RequestParams params = ConstantUtil.getvideoshowParams(PreUtil.getString(this, Constant.TOKEN, ""), id);
            x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject object) {
                    // onDestroy sets webview to null, so a reply that arrives after the screen
                    // closes must stop here before it reaches loadUrl.
                    if (isDestroyed()) {
                        return;
                    }
                    LogTools.e("视频详情", object.toString());
                    // Only status "1" counts as success; any other value shows the server's msg as
                    // a toast and leaves the screen unchanged.
                    if (object.optString("status").equals("1")) {
                        // 成功
                        JSONObject jsonObject = object.optJSONObject("result");
                        comment.setText(jsonObject.optString("commentnum"));
                        // A missing videogame object gives "", which the check below treats like
                        // "0".
                        sctype = jsonObject.optJSONObject("videogame") == null ? "" : jsonObject.optJSONObject("videogame").optString("sctype");
                        // Any value other than "1", including a missing field or video read as "",
                        // shows the unselected icon.
                        if (sctype.equals("1")) {
                            faver.setImageResource(R.mipmap.news_faver_ser);
                        } else {
                            faver.setImageResource(R.mipmap.news_faver);
                        }
                        dztype = jsonObject.optJSONObject("videogame") == null ? "" : jsonObject.optJSONObject("videogame").optString("dztype");
                        if (dztype.equals("1")) {
                            zan.setImageResource(R.mipmap.appreciate_sel);
                        } else {
                            zan.setImageResource(R.mipmap.appreciate_nor);
                        }
                        if (jsonObject.optJSONObject("videogame") != null) {
                            // 加载视频及 内容
                            webview.loadUrl(Constant.BASE_URL + jsonObject.optJSONObject("videogame").optString("dizhi"));
                            name.setText(jsonObject.optJSONObject("videogame").optString("title"));
                            // Example: cknum "120" shows as "120次播放".
                            play.setText(jsonObject.optJSONObject("videogame").optString("cknum") + "次播放");
                            // 时间转化
                            time.setText(TimeUtil.getFormat3(jsonObject.optJSONObject("videogame").optString("addtime")) + "发布");
                        }
                        // isNull(0) is also true for an empty array, because index 0 is out of
                        // range there. So both a missing array and [] hide the list and show the
                        // empty view.
                        if (jsonObject.optJSONArray("videogame_comment") != null && !jsonObject.optJSONArray("videogame_comment").isNull(0)) {
                            // 评论
                            recycler.setVisibility(View.VISIBLE);
                            llEmpty.setVisibility(View.GONE);
                            // fastjson maps each array element to a Comment by field name.
                            newlist = JSON.parseArray(jsonObject.optJSONArray("videogame_comment").toString(), Comment.class);
                            // The adapter's own data list is cleared and refilled, so the adapter
                            // keeps working on the same list object. The reloaded comments then
                            // replace the old ones instead of being added after them.
                            adapter.getData().clear();
                            adapter.getData().addAll(newlist);
                            adapter.notifyDataSetChanged();
                        } else {
                            recycler.setVisibility(View.GONE);
                            llEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // 不成功
                        ActivityUtil.showToast(VedioDetailActivity.this, object.optString("msg"));
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(CancelledException cex) {
                    ActivityUtil.showToast(x.app(), "cancelled");
                }

                @Override
                public void onFinished() {
                    // onFinished runs after success, error and cancel alike, so the loading dialog
                    // always closes.
                    LogTools.e("访问数据：", params.getUri());
                    dismissLoadingDialog();
                }
            });
        } else {
            dismissLoadingDialog();
        }
    }

    @Override
    protected void processLogic() {

    }

    /**
     * Registration here must be matched by the unregister in onDestroy, or EventBus keeps a
     * reference to the closed activity.
     */
    @Override
    protected void setListener() {
        // EventBus注册事件接收
        EventBus.getDefault().register(this);
    }

    /**
     * Dispatches on the message text. "视频评论" and "TOKEN更新" reload the detail, "视频点赞" likes the
     * comment whose id is in the event code, and "视频回复弹窗" opens a reply dialog. Any other message
     * is ignored.
     */
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        switch (event.getMessage()) {
            case "视频评论":
                getMessage();
                break;
            case "视频点赞":
                // isLogin gates the like, so a logged-out user triggers no request.
                if (ActivityUtil.isLogin(this)) {
                    likes(event.getCode());
                }
                break;
            case "TOKEN更新":
                getMessage();
                break;
            case "视频回复弹窗":
                // The event carries the target id, position, avatar and nickname the reply dialog
                // needs.
                VideoInputDialogFragment.newInstance(event.getCode(), event.getPositon(), event.getHead(), event.getNickname()).show(getSupportFragmentManager(), "");
                break;
        }
    }


    /**
     * 恢复WebView
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (webview != null) {
            // Forwarding the lifecycle lets the page pause and resume its media with the activity;
            // the null check covers calls after onDestroy.
            webview.onResume();
        }
    }

    /**
     * 销毁WebView
     */
    @Override
    protected void onDestroy() {
        // Teardown order: stop loading, remove child views, detach the client, destroy, then drop
        // the reference that the other lifecycle methods and callbacks check.
        super.onDestroy();
        if (webview != null) {
            webview.stopLoading();
            webview.removeAllViewsInLayout();
            webview.removeAllViews();
            // Once the client is detached, a late load error can no longer toast through this
            // activity.
            webview.setWebViewClient(null);
            webview.destroy();
            webview = null;
        }
        // 注销事件订阅者
        EventBus.getDefault().unregister(this);
    }

    /**
     * 暂停WebView
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (webview != null) {
            webview.onPause();
        }
    }

    @Override
    protected void getIntentValue() {

    }

    /**
     * Handles the six bottom-bar and header views bound with listeners. Every action except back
     * and share first requires login.
     */
    @OnClick({R.id.back, R.id.faver, R.id.message, R.id.comment, R.id.zan, R.id.share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.faver:
                if (ActivityUtil.isLogin(this)) {
                    collectVideo();
                }
                break;
            case R.id.message:
                // Both the message and comment views open the input dialog with empty reply
                // fields, which makes a comment on the video itself rather than a reply.
                if (ActivityUtil.isLogin(this)) {
                    // 点击评论按钮 弹出输入框
                    VideoInputDialogFragment.newInstance(id, "", "", "").show(getSupportFragmentManager(), "");
                }
                break;
            case R.id.comment:
                if (ActivityUtil.isLogin(this)) {
                    // 点击评论按钮 弹出输入框
                    VideoInputDialogFragment.newInstance(id, "", "", "").show(getSupportFragmentManager(), "");
                }
                break;
            case R.id.zan:
                if (ActivityUtil.isLogin(this)) {
                    thumbup();
                }
                break;
            case R.id.share:
                // Opens the share dialog with four empty arguments.
                ShareDialogFragment.newInstance("","","","").show(getSupportFragmentManager(),"");
                break;
        }
    }

    /**
     * Sends a like or unlike request for the whole video and, on success, flips dztype and the
     * icon locally without reloading.
     */
    private void thumbup() {
        if (ActivityUtil.isNetworkAvailable(VedioDetailActivity.this)) {
            showLoadingDialog("加载中...");
            final RequestParams params = ConstantUtil.getvideodzParams(PreUtil.getString(this, Constant.TOKEN, ""), id);
            x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject object) {
                    LogTools.e("视频点赞", object.toString());
                    if (object.optString("status").equals("1")) {
                        // 成功
                        if (dztype.equals("0")) {
                            dztype = "1";
                            zan.setImageResource(R.mipmap.appreciate_sel);
                        } else {
                            dztype = "0";
                            zan.setImageResource(R.mipmap.appreciate_nor);
                        }
                    } else {
                        // 不成功
                        ActivityUtil.showToast(VedioDetailActivity.this, object.optString("msg"));
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(CancelledException cex) {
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
     * Favourite counterpart of thumbup: it flips sctype and the favourite icon locally after a
     * successful request.
     */
    private void collectVideo() {
        if (ActivityUtil.isNetworkAvailable(VedioDetailActivity.this)) {
            showLoadingDialog("加载中...");
            final RequestParams params = ConstantUtil.getcollectVideoParams(PreUtil.getString(this, Constant.TOKEN, ""), id);
            x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject object) {
                    LogTools.e("收藏视频", object.toString());
                    // The "视频收藏" event is posted before the status is checked, so subscribers hear
                    // of every reply, failed ones included.
                    EventBus.getDefault().post(new MessageEvent("视频收藏"));
                    if (object.optString("status").equals("1")) {
                        // Same flip rule as thumbup: "0" becomes "1", and anything else becomes
                        // "0".
                        if (sctype.equals("0")) {
                            sctype = "1";
                            faver.setImageResource(R.mipmap.news_faver_ser);
                        } else {
                            sctype = "0";
                            faver.setImageResource(R.mipmap.news_faver);
                        }
                    }
                    // The server's msg is toasted on success as well as on failure.
                    ActivityUtil.showToast(VedioDetailActivity.this, object.optString("msg"));
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(CancelledException cex) {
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
     * 评论列表项点击
     *
     * @param view
     * @param position
     * @param item
     */
    @Override
    public void onItemClick(View view, int position, Object item) {
        // The tapped child view decides the action. The like view likes that comment, the avatar
        // area opens the author's home page, and any other view opens a reply dialog aimed at that
        // comment.
        if (item instanceof Comment) {
            if (view.getId() == R.id.tv_likes) {
                if (ActivityUtil.isLogin(this)) {
                    likes(((Comment) item).getId());
                }
            } else if (view.getId() == R.id.ll_image) {
                // Opening a profile needs no login, unlike the like and reply branches.
                startActivity(new Intent(this, MyHomePageActivity.class).putExtra("user_id", ((Comment) item).getUser().getUser_id()));
            } else {
                if (ActivityUtil.isLogin(this)) {
                    VideoInputDialogFragment.newInstance(id, ((Comment) item).getId(), ((Comment) item).getUser().getHead_pic(), ((Comment) item).getUser().getNickname()).show(getSupportFragmentManager(), "");
                }
            }
        }
    }

    /**
     * 评论点赞
     *
     * @param comment_id 评论ID
     */
    private void likes(String comment_id) {
        if (ActivityUtil.isNetworkAvailable(VedioDetailActivity.this)) {
            showLoadingDialog("加载中...");
            final RequestParams params = ConstantUtil.getLikesVideoParams(PreUtil.getString(this, Constant.TOKEN, ""), comment_id);
            x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject object) {
                    LogTools.e("视频评论点赞", object.toString());
                    if (object.optString("status").equals("1")) {
                        getMessage();
                        // 成功
                    } else {
                        // 不成功
                        ActivityUtil.showToast(VedioDetailActivity.this, object.optString("msg"));
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(CancelledException cex) {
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
}
