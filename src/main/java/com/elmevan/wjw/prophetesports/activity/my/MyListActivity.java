/*
 * Shows one of seven paged lists, chosen by the "title" intent extra. The same string picks the
 * row layout and layout manager in initView and the request in getMessage. Each list method posts
 * the stored token and the current page with xUtils, parses one named JSON array with fastjson
 * into a bean class, and then either replaces or appends to the adapter's data. The fields page
 * and isRefreshOrLoad are set by initView, the pull callbacks and EventBus events before
 * getMessage runs, and are read again later by the asynchronous callbacks. Item clicks open detail
 * screens or, for goods, confirm and post an exchange.
 */
package com.elmevan.wjw.prophetesports.activity.my;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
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
import com.elmevan.wjw.prophetesports.activity.game.GameDetail4Activity;
import com.elmevan.wjw.prophetesports.activity.game.GameDetailActivity;
import com.elmevan.wjw.prophetesports.adapter.BaseAdapter;
import com.elmevan.wjw.prophetesports.adapter.MyRecyclerAdapter;
import com.elmevan.wjw.prophetesports.base.BaseActivity;
import com.elmevan.wjw.prophetesports.beans.Fans;
import com.elmevan.wjw.prophetesports.beans.FeedBack;
import com.elmevan.wjw.prophetesports.beans.Goods;
import com.elmevan.wjw.prophetesports.beans.Message;
import com.elmevan.wjw.prophetesports.beans.MyGoods;
import com.elmevan.wjw.prophetesports.event.MessageEvent;
import com.elmevan.wjw.prophetesports.utils.ActivityUtil;
import com.elmevan.wjw.prophetesports.utils.AppManager;
import com.elmevan.wjw.prophetesports.utils.LogTools;
import com.elmevan.wjw.prophetesports.utils.PreUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The type parameter T exists only so that each parsed bean list can be cast into the list field.
 * The bean class depends on the title: Message, Fans, Goods, MyGoods, Subscribe or FeedBack.
 * onItemClick therefore tells rows apart with instanceof rather than through T.
 */
public class MyListActivity<T> extends BaseActivity implements OnRefreshLoadmoreListener, BaseAdapter.RecyclerViewListener {

    @BindView(R.id.back)
    Button back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.sub)
    TextView sub;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.right)
    LinearLayout right;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;
    /**
     * Created empty in initView and handed to the adapter's constructor. Each list method later
     * reassigns it to the freshly parsed page and copies that page into adapter.getData(), so
     * later code reads rows through the adapter rather than through this field.
     */
    List<T> list;
    private MyRecyclerAdapter adapter;
    /**
     * Tracks which pull gesture the next response belongs to. True means the response replaces the
     * adapter data and finishRefresh is called. False means the response is appended and
     * finishLoadmore is called. It must be set before getMessage because the callbacks read it
     * when the response arrives.
     */
    protected boolean isRefreshOrLoad = true;
    /**
     * A 1-based page number, sent to the server as a string. onLoadmore increments it before the
     * request, and the offline and error paths decrement it again. For example, a failed request
     * for page 3 leaves page at 2, so the next load-more asks for page 3 again.
     */
    private int page;
    /**
     * One manager shared by the linear branches of the switch in initView. Only one branch runs
     * per activity, so it is attached to a single RecyclerView.
     */
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_my_list);
    }

    @Override
    protected void getIntentValue() {

    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so the reload events in onEventMainThread
        // reach this screen only while it exists.
        EventBus.getDefault().register(this);
        list = new ArrayList<>();
        refreshView.setOnRefreshLoadmoreListener(this);
        linearLayoutManager = new LinearLayoutManager(this);
        // The caller must supply the "title" extra. Switching on a null String throws
        // NullPointerException, and a title outside these cases leaves adapter null and makes
        // getMessage send nothing.
        title.setText(getIntent().getStringExtra("title"));
        switch (getIntent().getStringExtra("title")) {
            case "我的消息":
                recyclerview.setLayoutManager(linearLayoutManager);
                // Only the linear lists get a vertical divider. The two grid branches instead get
                // 25 pixels of right padding with two columns.
                recyclerview.addItemDecoration((new DividerItemDecoration(this,
                        DividerItemDecoration.VERTICAL)));
                adapter = new MyRecyclerAdapter<>(this, list, R.layout.item_message);
                recyclerview.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
                break;
            // Both titles use the same row layout. getMessage still sends them to different
            // requests, fansList and attentionlist, which parse the same "user_attention" array
            // into Fans.
            case "我的粉丝":
            case "我的关注":
                recyclerview.setLayoutManager(linearLayoutManager);
                recyclerview.addItemDecoration((new DividerItemDecoration(this,
                        DividerItemDecoration.VERTICAL)));
                adapter = new MyRecyclerAdapter<>(this, list, R.layout.item_fans);
                recyclerview.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
                break;
            case "兑换中心":
                // Only this title labels the right-hand text. onViewClicked opens a second
                // instance of this activity titled "我的兑换" when that text is tapped.
                rightText.setText("我的兑换");
                recyclerview.setPadding(0, 0, 25, 0);
                recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
                adapter = new MyRecyclerAdapter<>(this, list, R.layout.item_goods);
                recyclerview.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
                break;
            case "我的兑换":
                recyclerview.setPadding(0, 0, 25, 0);
                recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
                adapter = new MyRecyclerAdapter<>(this, list, R.layout.item_my_goods);
                recyclerview.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
                break;
            case "我的订阅":
                // The sub view is made visible only for the subscription list. Every other title
                // leaves it as the layout defines it.
                sub.setVisibility(View.VISIBLE);
                recyclerview.setLayoutManager(linearLayoutManager);
                recyclerview.addItemDecoration((new DividerItemDecoration(this,
                        DividerItemDecoration.VERTICAL)));
                adapter = new MyRecyclerAdapter<>(this, list, R.layout.item_sub);
                recyclerview.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
                break;
            case "我的反馈":
                recyclerview.setLayoutManager(linearLayoutManager);
                recyclerview.addItemDecoration((new DividerItemDecoration(this,
                        DividerItemDecoration.VERTICAL)));
                adapter = new MyRecyclerAdapter<>(this, list, R.layout.item_feedback);
                recyclerview.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
                break;
        }
        // The first load always starts at page 1 in refresh mode, with a loading dialog that
        // onFinished, or getMessage when offline, dismisses.
        page = 1;
        isRefreshOrLoad = true;
        showLoadingDialog("加载中...");
        getMessage();
    }

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        switch (event.getMessage()) {
            case "关注取消关注":
            case "订阅赛程":
                page = 1;
                isRefreshOrLoad = true;
                showLoadingDialog("加载中...");
                getMessage();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, matching the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Dispatches the request for the current title using the current page and isRefreshOrLoad. The
     * network is checked here so that an offline attempt still closes the dialog and the active
     * pull indicator. The list methods repeat the check and send nothing when offline, so no
     * callback would do that cleanup. On an offline load-more, page is decremented to undo the
     * increment in onLoadmore.
     */
    private void getMessage() {
        if (!ActivityUtil.isNetworkAvailable(this)) {
            dismissLoadingDialog();
            if (isRefreshOrLoad) {
                refreshView.finishRefresh();
            } else {
                page--;
                refreshView.finishLoadmore();
            }
            return;
        }
        // The same title strings as in initView. Each case calls the method whose JSON array
        // matches the row layout chosen there.
        switch (getIntent().getStringExtra("title")) {
            case "我的消息":
                messageList();
                break;
            case "我的粉丝":
                fansList();
                break;
            case "我的关注":
                attentionlist();
                break;
            case "兑换中心":
                exchangelist();
                break;
            case "我的兑换":
                myexchangelist();
                break;
            case "我的订阅":
                subscribeList();
                break;
            case "我的反馈":
                feedbackList();
                break;
        }
    }

    /**
     * Loads one page of "message" entries into Message beans. The other six list methods follow
     * the same pattern with a different request, array key and bean class. onSuccess fills or
     * clears the adapter and swaps the recycler with llEmpty, onError undoes a load-more
     * increment, and onFinished closes the dialog and the indicator.
     */
    private void messageList() {
        if (ActivityUtil.isNetworkAvailable(this)) {
            // The token comes from preferences, with an empty string when none is stored. The page
            // is turned into a string by concatenation, for example page 2 becomes "2".
            final RequestParams params = ConstantUtil.getmessageListParams(PreUtil.getString(this, Constant.TOKEN, ""), "" + page);
            x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    LogTools.e("系统消息", result.toString());
                    // Only status "1" counts as success. Any other status hides the recycler and
                    // shows llEmpty even during load-more, and shows the server's msg as a toast.
                    if (result.optString("status").equals("1")) {
                        // Counts as "no data" when the key is missing or not an array
                        // (optJSONArray gives null) or when isNull(0) is true. isNull(0) is true
                        // for an empty array, because index 0 is out of range, and also when the
                        // first element is JSON null.
                        if (result.optJSONObject("result").optJSONArray("message") == null || result.optJSONObject("result").optJSONArray("message").isNull(0)) {
                            // Only the first page clears the list. An empty page 3 during
                            // load-more leaves the rows already shown untouched.
                            if (page == 1) {
                                adapter.getData().clear();
                                adapter.notifyDataSetChanged();
                                // In this no-data branch the recycler stays visible only when the
                                // array has entries but its first element is null. An absent or
                                // empty array shows llEmpty.
                                if (result.optJSONObject("result").optJSONArray("message") != null && result.optJSONObject("result").optJSONArray("message").length() > 0) {
                                    recyclerview.setVisibility(View.VISIBLE);
                                    llEmpty.setVisibility(View.GONE);
                                } else {
                                    recyclerview.setVisibility(View.GONE);
                                    llEmpty.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // fastjson parses the array's JSON text into Message beans. The
                            // unchecked cast lets the result sit in the generic list field.
                            list = (List<T>) JSON.parseArray(result.optJSONObject("result").optJSONArray("message").toString(), Message.class);
                            // A refresh replaces the rows and a load-more appends to them. For
                            // example, 10 rows already shown plus a second page of 10 gives 20.
                            if (isRefreshOrLoad) {
                                adapter.getData().clear();
                                adapter.getData().addAll(list);
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.getData().addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                            // Visibility is decided from the adapter's merged data, not from the
                            // page just parsed.
                            if (adapter.getData().size() > 0) {
                                recyclerview.setVisibility(View.VISIBLE);
                                llEmpty.setVisibility(View.GONE);
                            } else {
                                recyclerview.setVisibility(View.GONE);
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        recyclerview.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                        ActivityUtil.showToast(MyListActivity.this, result.optString("msg"));
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Shows the exception message as a toast. Only a load-more rolls page back. A
                    // refresh already sent page 1, so there is nothing to undo.
                    ActivityUtil.showToast(mContext, ex.getMessage(), 1000);
                    if (!isRefreshOrLoad) {
                        page--;
                    }
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    // Uses the application context from x.app() rather than this activity.
                    ActivityUtil.showToast(x.app(), "cancelled");
                }

                // xUtils runs onFinished after success, error or cancel. It dismisses the loading
                // dialog and stops whichever refresh or load-more indicator isRefreshOrLoad says is
                // running.
                @Override
                public void onFinished() {
                    // Logs the request parameters after every outcome, before the dialog and
                    // indicator are closed.
                    LogTools.e("访问数据：", params.toString());
                    dismissLoadingDialog();
                    if (isRefreshOrLoad) {
                        refreshView.finishRefresh();
                    } else {
                        refreshView.finishLoadmore();
                    }
                }
            });
        }
    }

    /**
     * Same flow as messageList, but for the "feedback" array parsed into FeedBack beans. Rows open
     * FeedBackDetailActivity with the feedback id.
     */
    private void feedbackList() {
        if (ActivityUtil.isNetworkAvailable(this)) {
            // Sends the same token and page string as the other list requests.
            final RequestParams params = ConstantUtil.getfeedbackListParams(PreUtil.getString(this, Constant.TOKEN, ""), "" + page);
            x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    LogTools.e("用户反馈列表", result.toString());
                    if (result.optString("status").equals("1")) {
                        // An empty array or a null first element goes to the no-data path. That
                        // path clears the rows only on page 1.
                        if (result.optJSONObject("result").optJSONArray("feedback") == null || result.optJSONObject("result").optJSONArray("feedback").isNull(0)) {
                            if (page == 1) {
                                adapter.getData().clear();
                                adapter.notifyDataSetChanged();
                                if (result.optJSONObject("result").optJSONArray("feedback") != null && result.optJSONObject("result").optJSONArray("feedback").length() > 0) {
                                    recyclerview.setVisibility(View.VISIBLE);
                                    llEmpty.setVisibility(View.GONE);
                                } else {
                                    recyclerview.setVisibility(View.GONE);
                                    llEmpty.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // A fresh FeedBack page, which the next block either uses to replace
                            // the rows or appends to them.
                            list = (List<T>) JSON.parseArray(result.optJSONObject("result").optJSONArray("feedback").toString(), FeedBack.class);
                            if (isRefreshOrLoad) {
                                adapter.getData().clear();
                                adapter.getData().addAll(list);
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.getData().addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                            if (adapter.getData().size() > 0) {
                                recyclerview.setVisibility(View.VISIBLE);
                                llEmpty.setVisibility(View.GONE);
                            } else {
                                recyclerview.setVisibility(View.GONE);
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // A status other than "1" swaps in llEmpty even if earlier pages were
                        // shown.
                        recyclerview.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                        ActivityUtil.showToast(MyListActivity.this, result.optString("msg"));
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Rolls back a load-more page so the next pull asks for the same page again.
                    ActivityUtil.showToast(mContext, ex.getMessage(), 1000);
                    if (!isRefreshOrLoad) {
                        page--;
                    }
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    ActivityUtil.showToast(x.app(), "cancelled");
                }

                @Override
                public void onFinished() {
                    LogTools.e("访问数据：", params.toString());
                    dismissLoadingDialog();
                    // Closes whichever pull indicator matches isRefreshOrLoad as it stands when
                    // the response finishes.
                    if (isRefreshOrLoad) {
                        refreshView.finishRefresh();
                    } else {
                        refreshView.finishLoadmore();
                    }
                }
            });
        }
    }

    /**
     * Same flow for the "remind" array, parsed into the app's Subscribe bean. Its rows open one of
     * two game detail screens in onItemClick.
     */
    private void subscribeList() {
        if (ActivityUtil.isNetworkAvailable(this)) {
            // This request takes a third argument, passed as an empty string, besides the token
            // and page.
            final RequestParams params = ConstantUtil.getmyscheduleParams(PreUtil.getString(this, Constant.TOKEN, ""), "" + page, "");
            x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    LogTools.e("我订阅的赛事", result.toString());
                    if (result.optString("status").equals("1")) {
                        // The no-data test uses the same isNull(0) rule as the other lists,
                        // applied to "remind".
                        if (result.optJSONObject("result").optJSONArray("remind") == null || result.optJSONObject("result").optJSONArray("remind").isNull(0)) {
                            if (page == 1) {
                                adapter.getData().clear();
                                adapter.notifyDataSetChanged();
                                if (result.optJSONObject("result").optJSONArray("remind") != null && result.optJSONObject("result").optJSONArray("remind").length() > 0) {
                                    recyclerview.setVisibility(View.VISIBLE);
                                    llEmpty.setVisibility(View.GONE);
                                } else {
                                    recyclerview.setVisibility(View.GONE);
                                    llEmpty.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // The bean class is written fully qualified because the simple name
                            // Subscribe is already taken by the imported EventBus annotation.
                            list = (List<T>) JSON.parseArray(result.optJSONObject("result").optJSONArray("remind").toString(), com.elmevan.wjw.prophetesports.beans.Subscribe.class);
                            if (isRefreshOrLoad) {
                                adapter.getData().clear();
                                adapter.getData().addAll(list);
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.getData().addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                            if (adapter.getData().size() > 0) {
                                recyclerview.setVisibility(View.VISIBLE);
                                llEmpty.setVisibility(View.GONE);
                            } else {
                                recyclerview.setVisibility(View.GONE);
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // A status other than "1" shows llEmpty and the server's msg.
                        recyclerview.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                        ActivityUtil.showToast(MyListActivity.this, result.optString("msg"));
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Only a load-more moves page back by one.
                    ActivityUtil.showToast(mContext, ex.getMessage(), 1000);
                    if (!isRefreshOrLoad) {
                        page--;
                    }
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    ActivityUtil.showToast(x.app(), "cancelled");
                }

                @Override
                public void onFinished() {
                    LogTools.e("访问数据：", params.toString());
                    dismissLoadingDialog();
                    // Ends the refresh or load-more animation that this request started.
                    if (isRefreshOrLoad) {
                        refreshView.finishRefresh();
                    } else {
                        refreshView.finishLoadmore();
                    }
                }
            });
        }
    }

    /**
     * Same flow for the "user_attention" array parsed into Fans. attentionlist reads the same key
     * into the same class and differs only in its request parameters.
     */
    private void fansList() {
        if (ActivityUtil.isNetworkAvailable(this)) {
            // Posts the token and page built by getfanlistParams.
            final RequestParams params = ConstantUtil.getfanlistParams(PreUtil.getString(this, Constant.TOKEN, ""), "" + page);
            x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    LogTools.e("我的粉丝列表", result.toString());
                    if (result.optString("status").equals("1")) {
                        // An empty or null-first "user_attention" array takes the no-data path.
                        if (result.optJSONObject("result").optJSONArray("user_attention") == null || result.optJSONObject("result").optJSONArray("user_attention").isNull(0)) {
                            if (page == 1) {
                                adapter.getData().clear();
                                adapter.notifyDataSetChanged();
                                if (result.optJSONObject("result").optJSONArray("user_attention") != null && result.optJSONObject("result").optJSONArray("user_attention").length() > 0) {
                                    recyclerview.setVisibility(View.VISIBLE);
                                    llEmpty.setVisibility(View.GONE);
                                } else {
                                    recyclerview.setVisibility(View.GONE);
                                    llEmpty.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // Each Fans row carries nested users data, and onItemClick reads the
                            // user id from it.
                            list = (List<T>) JSON.parseArray(result.optJSONObject("result").optJSONArray("user_attention").toString(), Fans.class);
                            if (isRefreshOrLoad) {
                                adapter.getData().clear();
                                adapter.getData().addAll(list);
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.getData().addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                            if (adapter.getData().size() > 0) {
                                recyclerview.setVisibility(View.VISIBLE);
                                llEmpty.setVisibility(View.GONE);
                            } else {
                                recyclerview.setVisibility(View.GONE);
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // A status other than "1" hides the list and shows the server message.
                        recyclerview.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                        ActivityUtil.showToast(MyListActivity.this, result.optString("msg"));
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Keeps page in step with the last page that loaded successfully.
                    ActivityUtil.showToast(mContext, ex.getMessage(), 1000);
                    if (!isRefreshOrLoad) {
                        page--;
                    }
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    ActivityUtil.showToast(x.app(), "cancelled");
                }

                @Override
                public void onFinished() {
                    LogTools.e("访问数据：", params.toString());
                    dismissLoadingDialog();
                    // The dialog is dismissed here whether or not one is showing, as with the
                    // other list methods.
                    if (isRefreshOrLoad) {
                        refreshView.finishRefresh();
                    } else {
                        refreshView.finishLoadmore();
                    }
                }
            });
        }
    }

    /**
     * Loads the same "user_attention" payload as fansList, but the request is built by
     * getattentionlistParams.
     */
    private void attentionlist() {
        if (ActivityUtil.isNetworkAvailable(this)) {
            final RequestParams params = ConstantUtil.getattentionlistParams(PreUtil.getString(this, Constant.TOKEN, ""), "" + page);
            x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    LogTools.e("我的关注列表", result.toString());
                    if (result.optString("status").equals("1")) {
                        // The no-data test matches fansList: a missing array, an empty array or a
                        // null first element.
                        if (result.optJSONObject("result").optJSONArray("user_attention") == null || result.optJSONObject("result").optJSONArray("user_attention").isNull(0)) {
                            if (page == 1) {
                                adapter.getData().clear();
                                adapter.notifyDataSetChanged();
                                if (result.optJSONObject("result").optJSONArray("user_attention") != null && result.optJSONObject("result").optJSONArray("user_attention").length() > 0) {
                                    recyclerview.setVisibility(View.VISIBLE);
                                    llEmpty.setVisibility(View.GONE);
                                } else {
                                    recyclerview.setVisibility(View.GONE);
                                    llEmpty.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // Parsed into Fans, so tapping a row also opens MyHomePageActivity.
                            list = (List<T>) JSON.parseArray(result.optJSONObject("result").optJSONArray("user_attention").toString(), Fans.class);
                            if (isRefreshOrLoad) {
                                adapter.getData().clear();
                                adapter.getData().addAll(list);
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.getData().addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                            if (adapter.getData().size() > 0) {
                                recyclerview.setVisibility(View.VISIBLE);
                                llEmpty.setVisibility(View.GONE);
                            } else {
                                recyclerview.setVisibility(View.GONE);
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // A status other than "1" shows llEmpty along with the server's msg.
                        recyclerview.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                        ActivityUtil.showToast(MyListActivity.this, result.optString("msg"));
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Undoes the load-more increment so the failed page can be retried.
                    ActivityUtil.showToast(mContext, ex.getMessage(), 1000);
                    if (!isRefreshOrLoad) {
                        page--;
                    }
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    ActivityUtil.showToast(x.app(), "cancelled");
                }

                @Override
                public void onFinished() {
                    LogTools.e("访问数据：", params.toString());
                    dismissLoadingDialog();
                    // Picks finishRefresh or finishLoadmore from the same flag used when the
                    // request was sent.
                    if (isRefreshOrLoad) {
                        refreshView.finishRefresh();
                    } else {
                        refreshView.finishLoadmore();
                    }
                }
            });
        }
    }

    /**
     * Loads the "user_exchange" array into MyGoods for the grid opened from the exchange centre.
     * onItemClick has no MyGoods branch, so taps on these rows do nothing.
     */
    private void myexchangelist() {
        if (ActivityUtil.isNetworkAvailable(this)) {
            final RequestParams params = ConstantUtil.getMyexchangelistParams(PreUtil.getString(this, Constant.TOKEN, ""), "" + page);
            x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    LogTools.e("我的兑换", result.toString());
                    if (result.optString("status").equals("1")) {
                        // An empty or null-first array clears the grid only on page 1.
                        if (result.optJSONObject("result").optJSONArray("user_exchange") == null || result.optJSONObject("result").optJSONArray("user_exchange").isNull(0)) {
                            if (page == 1) {
                                adapter.getData().clear();
                                adapter.notifyDataSetChanged();
                                if (result.optJSONObject("result").optJSONArray("user_exchange") != null && result.optJSONObject("result").optJSONArray("user_exchange").length() > 0) {
                                    recyclerview.setVisibility(View.VISIBLE);
                                    llEmpty.setVisibility(View.GONE);
                                } else {
                                    recyclerview.setVisibility(View.GONE);
                                    llEmpty.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // The parsed MyGoods page either replaces the grid or is appended to
                            // it, depending on isRefreshOrLoad.
                            list = (List<T>) JSON.parseArray(result.optJSONObject("result").optJSONArray("user_exchange").toString(), MyGoods.class);
                            if (isRefreshOrLoad) {
                                adapter.getData().clear();
                                adapter.getData().addAll(list);
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.getData().addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                            if (adapter.getData().size() > 0) {
                                recyclerview.setVisibility(View.VISIBLE);
                                llEmpty.setVisibility(View.GONE);
                            } else {
                                recyclerview.setVisibility(View.GONE);
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // A status other than "1" shows the empty view and the server's msg.
                        recyclerview.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                        ActivityUtil.showToast(MyListActivity.this, result.optString("msg"));
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Rolls page back after a failed load-more.
                    ActivityUtil.showToast(mContext, ex.getMessage(), 1000);
                    if (!isRefreshOrLoad) {
                        page--;
                    }
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    ActivityUtil.showToast(x.app(), "cancelled");
                }

                @Override
                public void onFinished() {
                    LogTools.e("访问数据：", params.toString());
                    dismissLoadingDialog();
                    // Closes the indicator that matches the current pull mode.
                    if (isRefreshOrLoad) {
                        refreshView.finishRefresh();
                    } else {
                        refreshView.finishLoadmore();
                    }
                }
            });
        }
    }

    /**
     * Loads the "exchange" array into Goods for the two-column exchange centre grid. Its rows are
     * the ones whose tv_change button leads to showDialog and exchange.
     */
    private void exchangelist() {
        if (ActivityUtil.isNetworkAvailable(this)) {
            final RequestParams params = ConstantUtil.getexchangelistParams(PreUtil.getString(this, Constant.TOKEN, ""), "" + page);
            x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    LogTools.e("兑换列表", result.toString());
                    if (result.optString("status").equals("1")) {
                        // The no-data test for the "exchange" key follows the same rule as every
                        // other list.
                        if (result.optJSONObject("result").optJSONArray("exchange") == null || result.optJSONObject("result").optJSONArray("exchange").isNull(0)) {
                            if (page == 1) {
                                adapter.getData().clear();
                                adapter.notifyDataSetChanged();
                                if (result.optJSONObject("result").optJSONArray("exchange") != null && result.optJSONObject("result").optJSONArray("exchange").length() > 0) {
                                    recyclerview.setVisibility(View.VISIBLE);
                                    llEmpty.setVisibility(View.GONE);
                                } else {
                                    recyclerview.setVisibility(View.GONE);
                                    llEmpty.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // The Goods beans parsed here supply the id that onItemClick passes to
                            // showDialog.
                            list = (List<T>) JSON.parseArray(result.optJSONObject("result").optJSONArray("exchange").toString(), Goods.class);
                            if (isRefreshOrLoad) {
                                adapter.getData().clear();
                                adapter.getData().addAll(list);
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.getData().addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                            if (adapter.getData().size() > 0) {
                                recyclerview.setVisibility(View.VISIBLE);
                                llEmpty.setVisibility(View.GONE);
                            } else {
                                recyclerview.setVisibility(View.GONE);
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // A status other than "1" replaces the grid with llEmpty.
                        recyclerview.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                        ActivityUtil.showToast(MyListActivity.this, result.optString("msg"));
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Keeps the page counter in step when a load-more fails.
                    ActivityUtil.showToast(mContext, ex.getMessage(), 1000);
                    if (!isRefreshOrLoad) {
                        page--;
                    }
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    ActivityUtil.showToast(x.app(), "cancelled");
                }

                @Override
                public void onFinished() {
                    LogTools.e("访问数据：", params.toString());
                    dismissLoadingDialog();
                    // Ends whichever pull animation is running.
                    if (isRefreshOrLoad) {
                        refreshView.finishRefresh();
                    } else {
                        refreshView.finishLoadmore();
                    }
                }
            });
        }
    }

    /**
     * Tapping back finishes through AppManager rather than finish(). right_img has no action, and
     * right_text does something only on the "兑换中心" screen.
     */
    @OnClick({R.id.back, R.id.right_img, R.id.right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.right_img:
                break;
            case R.id.right_text:
                // The title is read again here because the right text is labelled only for the
                // exchange centre, so every other title falls through.
                switch (getIntent().getStringExtra("title")) {
                    case "兑换中心":
                        startActivity(new Intent(this, MyListActivity.class).putExtra("title", "我的兑换"));
                        break;
                }
                break;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page is incremented before the request. getMessage and onError decrement it if the
        // request cannot be completed.
        page++;
        isRefreshOrLoad = false;
        getMessage();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Unlike initView and the EventBus reload, no loading dialog is shown, because the
        // pull-to-refresh header already shows progress.
        page = 1;
        isRefreshOrLoad = true;
        getMessage();
    }

    @Override
    public void onItemClick(View view, int position, Object object) {
        if (object instanceof Goods) {
            // For goods, only a tap on the tv_change view asks for confirmation. Taps elsewhere on
            // the goods row do nothing.
            switch (view.getId()) {
                case R.id.tv_change:
                    showDialog(position, ((Goods) object).getId(), "确定要兑换吗？", "1");
                    break;
            }
        } else if (object instanceof Fans) {
            // The target user id comes from the nested users object of the Fans bean.
            startActivity(new Intent(this, MyHomePageActivity.class).putExtra("user_id", ((Fans) object).getUsers().getUser_id()));
        } else if (object instanceof FeedBack) {
            // Passes the feedback id to the detail screen.
            startActivity(new Intent(this, FeedBackDetailActivity.class).putExtra("id", ((FeedBack) object).getId()));
        } else if (object instanceof com.elmevan.wjw.prophetesports.beans.Subscribe) {
            // A type of "4" opens GameDetail4Activity, and any other type opens
            // GameDetailActivity. The s_id is turned into a string before it is put in the intent.
            if (((com.elmevan.wjw.prophetesports.beans.Subscribe) object).getType().equals("4"))
                startActivity(new Intent(this, GameDetail4Activity.class).putExtra("id", "" + ((com.elmevan.wjw.prophetesports.beans.Subscribe) object).getS_id()));
            else
                startActivity(new Intent(this, GameDetailActivity.class).putExtra("id", "" + ((com.elmevan.wjw.prophetesports.beans.Subscribe) object).getS_id()));
        }
    }

    /**
     * The dialog is not cancelable, so only its two buttons close it. The type code picks the
     * action to run on confirm, and "1" is the only one handled, which calls exchange with the
     * goods id.
     */
    private void showDialog(final int pos, final String id, String str, final String type) {
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage(str).setCancelable(false).setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                switch (type) {
                    case "1":
                        exchange(id);
                        break;
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
        // Gravity and button colours are set after show(), because AlertDialog creates its window
        // content and buttons only when it is shown. getButton would return null before that.
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(0xFF19ABD1);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(0xFFAAAAAA);
    }

    /**
     * Posts the token and goods id as an exchange request, then shows the server's msg as a toast
     * whatever the status. The list is not reloaded afterwards, so the goods shown stay as they
     * were.
     */
    private void exchange(String id) {
        if (ActivityUtil.isNetworkAvailable(this)) {
            final RequestParams params = ConstantUtil.getexchangeParams(PreUtil.getString(this, Constant.TOKEN, ""), id);
            x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    LogTools.e("兑换列表", result.toString());
                    // The msg is shown on both branches, so the server's text alone tells the user
                    // whether the exchange succeeded.
                    if (result.optString("status").equals("1")) {
                        ActivityUtil.showToast(MyListActivity.this, result.optString("msg"));
                    } else {
                        ActivityUtil.showToast(MyListActivity.this, result.optString("msg"));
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
                    // Logs the request parameters and dismisses the loading dialog once the
                    // request ends in any way.
                    LogTools.e("访问数据：", params.toString());
                    dismissLoadingDialog();
                }
            });
        }
    }
}
