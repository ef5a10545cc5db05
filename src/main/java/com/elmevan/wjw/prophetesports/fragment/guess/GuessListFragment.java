/*
 * Shows a paged list of Guess records fetched over HTTP for the type passed to newInstance.
 * initData wires the adapter and loads page 1. onRefresh, onLoadmore and a matching EventBus
 * message each set page and isRefreshOrLoad before calling getMessage. getMessage's callbacks read
 * those same two fields to decide whether to replace or append rows, which refresh indicator to
 * finish, and whether to roll page back. Tapping a Guess row opens GameDetailActivity with that
 * row's s_id.
 */
package com.elmevan.wjw.prophetesports.fragment.guess;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.elmevan.wjw.prophetesports.Constant;
import com.elmevan.wjw.prophetesports.ConstantUtil;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.activity.game.GameDetailActivity;
import com.elmevan.wjw.prophetesports.adapter.BaseAdapter;
import com.elmevan.wjw.prophetesports.adapter.MyRecyclerAdapter;
import com.elmevan.wjw.prophetesports.base.BaseFragment;
import com.elmevan.wjw.prophetesports.beans.Guess;
import com.elmevan.wjw.prophetesports.event.MessageEvent;
import com.elmevan.wjw.prophetesports.utils.ActivityUtil;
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
 * T is only the element type of list; newInstance builds a raw instance, and parsed pages are cast
 * to List<T> unchecked.
 */
public class GuessListFragment<T> extends BaseFragment implements
        BaseAdapter.RecyclerViewListener, OnRefreshLoadmoreListener, OnTabSelectListener {
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.netScrollView)
    NestedScrollView netScrollView;
    private SegmentTabLayout tabLayout_4;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;
    private View topView;

    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    private MyRecyclerAdapter adapter;
    List<T> list;
    public Context context;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Bundle key shared by newInstance, which stores the type, and initData, which reads it back.
     */
    private static String TYPE = "type";
    /**
     * Sent as a request parameter to getmyGuessParams; stays empty until initData reads the
     * argument.
     */
    private String type = "";
    /**
     * One-based page number: set to 1 for a refresh, raised by one for load more, and lowered
     * again when a load-more request fails or the device is offline.
     */
    private int page;

    @Override
    protected void initListener() {
        // EventBus throws if the same subscriber registers twice, so the check lets initListener
        // run more than once without an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Reloads page 1 as a refresh when a posted MessageEvent carries exactly the string in the
     * case below; any other message is ignored.
     */
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        switch (event.getMessage()) {
            case "竞猜赛程":
                page = 1;
                isRefreshOrLoad = true;
                getMessage();
                break;
        }
    }

    //创建fragment
    public static GuessListFragment newInstance(String type) {
        GuessListFragment fragment = new GuessListFragment();
        Bundle bundle = new Bundle();
        // The type travels in the arguments Bundle, so initData can read it back from
        // getArguments().
        bundle.putString(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    // 标记是刷新还是加载
    protected boolean isRefreshOrLoad = true;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_guess_item_list, null);
    }

    @Override
    public void onAttach(Context context) {
        // The stored context is used for the layout manager, divider, adapter and the detail
        // Intent.
        super.onAttach(context);
        this.context = context;
    }

    //控件与属性、数据关联
    @Override
    protected void initData() {
        //获取传入的type
        type = getArguments().getString(TYPE);

        // Starts empty and seeds the adapter; later pages are written through adapter.getData(),
        // not through this field.
        list = new ArrayList<>();
        // This fragment receives both pull-down refresh and pull-up load-more callbacks.
        refreshView.setOnRefreshLoadmoreListener(this);


        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        adapter = new MyRecyclerAdapter<>(context, list, R.layout.item_guess);
        recyclerview.setAdapter(adapter);
        // Row taps arrive in onItemClick with the row's data object.
        adapter.setOnItemClickListener(this);

        // The request's onFinished, or getMessage when offline, dismisses this dialog.
        showLoadingDialog("加载中...");
        // The first load counts as a refresh, so its rows replace any existing ones and onFinished
        // calls finishRefresh.
        page = 1;
        isRefreshOrLoad = true;
        getMessage();
    }

    //绑定到butterknife
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can null the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    //解除绑定
    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Unregistering here stops MessageEvent posts from calling getMessage after the views are
        // unbound.
        EventBus.getDefault().unregister(this);
    }

    //item点击事件
    @Override
    public void onItemClick(View view, int position, Object o) {
        if (o instanceof Guess) {
            // The s_id is concatenated with an empty string, so the "id" extra is always a String.
            startActivity(new Intent(context, GameDetailActivity.class).putExtra("id", ((Guess) o).getS_id() + ""));
        }

    }

    //下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh always restarts at page 1, whatever page load more had reached.
        page = 1;
        isRefreshOrLoad = true;
        getMessage();
    }

    //上拉加载
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Example: after three pages, page is 3; load more requests page 4, and if it fails page
        // drops back to 3 so the next pull retries page 4.
        page++;
        isRefreshOrLoad = false;
        getMessage();
    }

    /**
     * tablayout逻辑判断
     */
    @Override
    public void onTabSelect(int position) {
        // Shows the selected tab index as a toast, for example "2".
        ActivityUtil.showToast(getActivity(), position + "");

    }

    @Override
    public void onTabReselect(int position) {

    }

    private void getMessage() {
        // Only sends a request when a network is available; otherwise it jumps to the offline
        // branch at the end.
        if (ActivityUtil.isNetworkAvailable(getActivity())) {
            // Builds the request from the stored token (empty if none), the page number as a
            // string, and type.
            RequestParams params = ConstantUtil.getmyGuessParams(PreUtil.getString(getActivity(), Constant.TOKEN, ""),
                    page + "", type);

            x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    // The response can arrive after onDestroyView; the bound views are then null,
                    // so nothing is touched.
                    if (getView() == null) {
                        return;
                    }
                    LogTools.e("我的竞猜", result.toString());
                    // Only status "1" counts as success; any other status hides the list, shows
                    // the empty view and toasts the server's msg.
                    if (result.optString("status").equals("1")) {
                        if (result.optJSONObject("result") != null) {
                            // JSONArray.isNull(0) is also true for an empty array, so a missing,
                            // empty or null-led "betting" array takes the no-data branch.
                            if (result.optJSONObject("result").optJSONArray("betting") != null &&
                                    !result.optJSONObject("result").optJSONArray("betting").isNull(0)) {
                                // fastjson parses the array's JSON text into Guess objects; the
                                // field is reassigned to the new page.
                                list = (List<T>) JSON.parseArray(result.optJSONObject("result").optJSONArray("betting").toString(), Guess.class);
                                // Refresh replaces rows and load more appends; example: 10 rows
                                // shown plus a 10-row second page gives 20.
                                if (isRefreshOrLoad) {
                                    adapter.getData().clear();
                                    adapter.getData().addAll(list);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.getData().addAll(list);
                                    adapter.notifyDataSetChanged();
                                }
                                // The empty view replaces the list whenever the adapter ends up
                                // with no rows.
                                if (adapter.getData().size() > 0) {
                                    recyclerview.setVisibility(View.VISIBLE);
                                    llEmpty.setVisibility(View.GONE);
                                } else {
                                    recyclerview.setVisibility(View.GONE);
                                    llEmpty.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // With no data on page 1 the list is cleared; on later pages the
                                // rows already shown are kept.
                                if (page == 1) {
                                    adapter.getData().clear();
                                    adapter.notifyDataSetChanged();
                                    // To reach this point the array was missing, empty or started
                                    // with null, so this is true only when it has elements but the
                                    // first is null.
                                    if (result.optJSONObject("result").optJSONArray("betting") != null && result.optJSONObject("result").optJSONArray("betting").length() > 0) {
                                        recyclerview.setVisibility(View.VISIBLE);
                                        llEmpty.setVisibility(View.GONE);
                                    } else {
                                        recyclerview.setVisibility(View.GONE);
                                        llEmpty.setVisibility(View.VISIBLE);
                                    }

                                }
                                return;
                            }
                        } else {
                            // Status "1" without a "result" object keeps the current rows and only
                            // sets which view is visible.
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
                        ActivityUtil.showToast(getActivity(), result.optString("msg"));
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ActivityUtil.showToast(getActivity(), ex.getMessage(), 1000);
                    // A failed load more rolls page back so the same page is requested next time;
                    // a failed refresh keeps page at 1.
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
                    // The same lifecycle check as onSuccess, because finishing the indicator needs
                    // the bound refreshView.
                    if (getView() == null) {
                        return;
                    }
                    LogTools.e("访问数据：", params.toString());
                    dismissLoadingDialog();

                    // isRefreshOrLoad picks the indicator to stop, matching the gesture that
                    // started this request.
                    if (isRefreshOrLoad) {
                        refreshView.finishRefresh();
                    } else {
                        refreshView.finishLoadmore();
                    }
                }
            });
        } else {
            // Offline: close the dialog and stop the indicator at once; a load more also rolls
            // page back, because no page was fetched.
            dismissLoadingDialog();
            if (isRefreshOrLoad) {
                refreshView.finishRefresh();
            } else {
                page--;
                refreshView.finishLoadmore();
            }
        }
    }
}
