/*
 * Shows one column's header (image, title, description, subscriber, comment and view counts,
 * subscribe state) above a paged list of its articles, fetched by POSTing the stored token, the
 * page number and the "zlid" intent extra through xUtils. Pull-to-refresh and the initial load set
 * page to 1 and replace the adapter data, while load-more increments page and appends.
 * isRefreshOrLoad tells the shared callbacks which mode is in flight, so they stop the matching
 * SmartRefreshLayout animation and roll page back on failure. A "TOKEN更新" EventBus message reloads
 * from page 1, and the subscribe button flips the local dytype/dynum state after a successful
 * request.
 */
package com.elmevan.wjw.prophetesports.activity.news;

import android.content.Intent;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.elmevan.wjw.prophetesports.Constant;
import com.elmevan.wjw.prophetesports.ConstantUtil;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.adapter.BaseAdapter;
import com.elmevan.wjw.prophetesports.adapter.NewsRecyclerAdapter;
import com.elmevan.wjw.prophetesports.base.BaseActivity;
import com.elmevan.wjw.prophetesports.beans.News;
import com.elmevan.wjw.prophetesports.event.MessageEvent;
import com.elmevan.wjw.prophetesports.fragment.popup.ShareDialogFragment;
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

public class ColumnActivity extends BaseActivity implements OnRefreshLoadmoreListener, BaseAdapter.RecyclerViewListener {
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
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_sub_number)
    TextView tvSubNumber;
    @BindView(R.id.tv_sub)
    TextView tvSub;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_see)
    TextView tvSee;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Starts as the adapter's list, but each successful page replaces this field with the freshly
     * parsed page, so later edits go through adapter.getData() instead.
     */
    List<News> list;
    private NewsRecyclerAdapter adapter;
    /**
     * True for the first load, refresh and token reload (replace rows, finishRefresh); false for
     * load-more (append rows, finishLoadmore, and step page back on error or when offline).
     */
    protected boolean isRefreshOrLoad = true;
    /**
     * Page to request, starting at 1; sent to the server as a string.
     */
    private int page;
    /**
     * The signature is the creation time, so each activity instance gets its own Glide cache key
     * and does not reuse image entries cached under an earlier instance's key.
     */
    RequestOptions options = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .error(R.mipmap.pictures_no)
            .placeholder(R.mipmap.pictures_no)
            .signature(new ObjectKey(System.currentTimeMillis()))
            .dontAnimate();
    /**
     * Subscriber count and subscribe flag, copied from the server header and then toggled locally
     * by subscribe(); a dytype of "0" gives the unsubscribed button style and any other value the
     * subscribed one.
     */
    private int dynum;
    private String dytype = "0";


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_column);
    }

    @Override
    protected void getIntentValue() {
    }

    @Override
    protected void initView() {
        // Required for onEventMainThread to receive messages; paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        title.setText("专栏");
        rightImg.setImageResource(R.mipmap.share_white);
        refreshView.setOnRefreshLoadmoreListener(this);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setFocusable(false);
        list = new ArrayList<>();
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Built over the same list instance held in the field at this point.
        adapter = new NewsRecyclerAdapter<News>(this, list, R.layout.item_news);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Initial load runs in refresh mode; the dialog is closed in onFinished or in the offline
        // branch of getMessage.
        showLoadingDialog("正在加载...");
        page = 1;
        isRefreshOrLoad = true;
        getMessage();
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {

    }

    @OnClick({R.id.back, R.id.right_img, R.id.tv_sub})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.right_img:
                ShareDialogFragment.newInstance("", "", "", "").show(getSupportFragmentManager(), "");
                break;
            case R.id.tv_sub:
                // subscribe() runs only when ActivityUtil.isLogin returns true.
                if (ActivityUtil.isLogin(this)) {
                    subscribe();
                }
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        switch (event.getMessage()) {
            case "TOKEN更新":
                showLoadingDialog("正在加载...");
                page = 1;
                isRefreshOrLoad = true;
                getMessage();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadmore(RefreshLayout layout) {
        page++;
        isRefreshOrLoad = false;
        getMessage();
    }

    //    专栏/文章详情列表：
    private void getMessage() {
        if (ActivityUtil.isNetworkAvailable(ColumnActivity.this)) {
            RequestParams params = ConstantUtil.getColumnListDetailParams(PreUtil.getString(this, Constant.TOKEN, ""), page + "", getIntent().getStringExtra("zlid"));
            x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    // The response can arrive after the activity is gone; returning here keeps
                    // Glide and the views from being used on a destroyed activity.
                    if (isDestroyed()) {
                        return;
                    }
                    LogTools.e("专栏详情列表", result.toString());
                    // Any status other than "1" hides the list, shows the empty view and toasts
                    // the server's msg.
                    if (result.optString("status").equals("1")) {
                        if (result.optJSONObject("result").optJSONObject("zhuanlan") != null) {
                            JSONObject zhuanlan_object = result.optJSONObject("result").optJSONObject("zhuanlan");
                            Glide.with(ColumnActivity.this)
                                    .load(Constant.IMAGE_URL + zhuanlan_object.optString("img"))
                                    .apply(options)
                                    .into(ivImage);
                            tvSubNumber.setText(zhuanlan_object.optString("dynum")+"人已订阅");
                            tvTitle.setText(zhuanlan_object.optString("title"));
                            tvMessage.setText(zhuanlan_object.optString("miaoshu"));
                            tvComment.setText(zhuanlan_object.optString("plnum"));
                            tvSee.setText(zhuanlan_object.optString("cknum"));
                            // Kept so subscribe() can toggle the state and count without
                            // refetching.
                            dytype = zhuanlan_object.optString("dytype");
                            dynum = zhuanlan_object.optInt("dynum");
                            if (zhuanlan_object.optString("dytype").equals("0")) {
                                tvSub.setText("订阅");
                                tvSub.setTextColor(getResources().getColor(R.color.white));
                                tvSub.setBackgroundResource(R.drawable.gray_text_line);
                            } else {
                                tvSub.setText("已订阅");
                                tvSub.setTextColor(getResources().getColor(R.color.gray_d3));
                                tvSub.setBackgroundResource(R.drawable.white_text_lines);
                            }
                        }
                        // JSONArray.isNull(0) is also true for an empty array, so both a missing
                        // and an empty articlelist end the load here. Only page 1 clears the rows;
                        // on later pages the existing rows stay and page is left incremented.
                        if (result.optJSONObject("result").optJSONArray("articlelist") == null || result.optJSONObject("result").optJSONArray("articlelist").isNull(0)) {
                            if (page == 1) {
                                adapter.getData().clear();
                                adapter.notifyDataSetChanged();
                                // This can only pass for a non-empty array whose first entry is
                                // null; otherwise page 1 shows the empty view.
                                if (result.optJSONObject("result").optJSONArray("articlelist") != null
                                        && result.optJSONObject("result").optJSONArray("articlelist").length() > 0) {
                                    recyclerview.setVisibility(View.VISIBLE);
                                    llEmpty.setVisibility(View.GONE);
                                } else {
                                    recyclerview.setVisibility(View.GONE);
                                    llEmpty.setVisibility(View.VISIBLE);
                                }
                            }
                            return;
                        }
                        // fastjson maps each article object to a News bean.
                        list = JSON.parseArray(result.optJSONObject("result").optJSONArray("articlelist").toString(), News.class);
                        // Refresh replaces the rows; load-more appends the new page after the
                        // existing ones, e.g. 10 rows plus a page of 10 gives 20.
                        if (isRefreshOrLoad) {
                            adapter.getData().clear();
                            adapter.getData().addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.getData().addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                        // Visibility follows the total row count, not just the page that was just
                        // loaded.
                        if (adapter.getData().size() > 0) {
                            recyclerview.setVisibility(View.VISIBLE);
                            llEmpty.setVisibility(View.GONE);
                        } else {
                            recyclerview.setVisibility(View.GONE);
                            llEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        recyclerview.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                        ActivityUtil.showToast(ColumnActivity.this, result.optString("msg"));
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Only load-more undoes its page++; a refresh keeps page at 1.
                    if (!isRefreshOrLoad) {
                        page--;
                    }
                    ActivityUtil.showToast(mContext, ex.getMessage(), 1000);
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    ActivityUtil.showToast(x.app(), "cancelled");
                }

                @Override
                public void onFinished() {
                    LogTools.e("访问数据：", params.toString());
                    dismissLoadingDialog();
                    if (isRefreshOrLoad) {
                        refreshView.finishRefresh();
                    } else {
                        refreshView.finishLoadmore();
                    }

                }
            });
        } else {
            // No request is made, so the dialog and animation are closed here, and a load-more
            // gives back its page increment.
            dismissLoadingDialog();
            if (isRefreshOrLoad) {
                refreshView.finishRefresh();
            } else {
                page--;
                refreshView.finishLoadmore();
            }
        }
    }


    @Override
    public void onRefresh(RefreshLayout layout) {
        // Restart from the first page in replace mode.
        page = 1;
        isRefreshOrLoad = true;
        getMessage();
    }


    @Override
    public void onItemClick(View view, int position, Object object) {
        // Only News rows open the detail screen, which gets the article id as the "artid" string
        // extra.
        if (object instanceof News) {
            startActivity(new Intent(ColumnActivity.this, NewsDetailActivity.class)
                    .putExtra("artid", ((News) object).getId() + ""));
        }
    }

    //    订阅专栏：
    private void subscribe() {
        if (ActivityUtil.isNetworkAvailable(ColumnActivity.this)) {
            showLoadingDialog("加载中...");
            RequestParams params = ConstantUtil.getsubscribeParams(PreUtil.getString(this, Constant.TOKEN, ""), getIntent().getStringExtra("zlid"));
            x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    LogTools.e("订阅专栏", result.toString());
                    if (result.optString("status").equals("1")) {
                        // Broadcast before the local flip so other subscribers learn the
                        // subscription changed.
                        EventBus.getDefault().post(new MessageEvent("专栏收藏"));
                        // Example: dytype "0" with dynum 12 becomes "1" with 13, and the button
                        // switches to the subscribed text and style; the reverse takes 13 back to
                        // 12.
                        if (dytype.equals("0")) {
                            dytype = "1";
                            dynum += 1;
                        } else {
                            dytype = "0";
                            dynum -= 1;
                        }
                        tvSubNumber.setText(dynum + "人已订阅");
                        if (dytype.equals("0")) {
                            tvSub.setText("订阅");
                            tvSub.setTextColor(getResources().getColor(R.color.white));
                            tvSub.setBackgroundResource(R.drawable.gray_text_line);
                        } else {
                            tvSub.setText("已订阅");
                            tvSub.setTextColor(getResources().getColor(R.color.gray_d3));
                            tvSub.setBackgroundResource(R.drawable.white_text_lines);
                        }
                    }
                    // The server's msg is toasted whether or not status was "1".
                    ActivityUtil.showToast(ColumnActivity.this, result.optString("msg"));
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ActivityUtil.showToast(mContext, ex.getMessage(), 1000);
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    ActivityUtil.showToast(x.app(), "cancelled");
                }

                @Override
                public void onFinished() {
                    LogTools.e("访问数据：", params.toString());
                    dismissLoadingDialog();
                    // Ends whichever refresh animation isRefreshOrLoad points to, the same way
                    // getMessage's callback does.
                    if (isRefreshOrLoad) {
                        refreshView.finishRefresh();
                    } else {
                        refreshView.finishLoadmore();
                    }

                }
            });
        }
    }
}
