/*
 * Shows one of two lists on a user's home page, chosen by the type argument. Type "0" shows four
 * placeholder Trend rows and makes no request. Type "1" loads columns for user_id over HTTP.
 * initData picks the row layout by type and loads page 1. onRefresh and onLoadmore set page and
 * isRefreshOrLoad and call getMessage, which for "0" only stops the indicator and for "1" calls
 * columnList. Tapping a ColumnList opens ColumnActivity, and tapping a VideoGameComment opens
 * VedioDetailActivity.
 */
package com.elmevan.wjw.prophetesports.fragment.home;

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
import com.elmevan.wjw.prophetesports.activity.news.ColumnActivity;
import com.elmevan.wjw.prophetesports.activity.vedios.VedioDetailActivity;
import com.elmevan.wjw.prophetesports.adapter.BaseAdapter;
import com.elmevan.wjw.prophetesports.adapter.MyRecyclerAdapter;
import com.elmevan.wjw.prophetesports.base.BaseFragment;
import com.elmevan.wjw.prophetesports.beans.ColumnList;
import com.elmevan.wjw.prophetesports.beans.Trend;
import com.elmevan.wjw.prophetesports.beans.VideoGameComment;
import com.elmevan.wjw.prophetesports.utils.ActivityUtil;
import com.elmevan.wjw.prophetesports.utils.LogTools;
import com.elmevan.wjw.prophetesports.utils.PreUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * T is only the element type of list; rows are Trend or ColumnList objects cast to T unchecked.
 */
public class HomeListFragment<T> extends BaseFragment implements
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
    private static String TYPE = "type";
    /**
     * Bundle key for the user id, written by newInstance and read by initData.
     */
    private static String USERID = "user_id";
    private String type = "";
    /**
     * Changed by refresh and load more, but columnList does not send it; it only decides the
     * page-1 empty handling and the rollback after a failure.
     */
    private int page;
    /**
     * Whose columns are requested; sent with the token in columnList.
     */
    private String user_id = "";


    //创建fragment
    public static HomeListFragment newInstance(String type, String userid) {
        HomeListFragment fragment = new HomeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        bundle.putString(USERID, userid);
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
        super.onAttach(context);
        this.context = context;
    }

    //控件与属性、数据关联
    @Override
    protected void initData() {
        //获取传入的type
        type = getArguments().getString(TYPE);
        user_id = getArguments().getString(USERID);

        list = new ArrayList<>();
        refreshView.setOnRefreshLoadmoreListener(this);
        // type selects the row layout: "0" uses item_trend with placeholder rows, "1" uses
        // item_column and starts empty.
        switch (type) {
            case "0":
                // Four empty Trend objects give the trend layout rows to show without any request.
                list.add((T) new Trend());
                list.add((T) new Trend());
                list.add((T) new Trend());
                list.add((T) new Trend());
                recyclerview.setLayoutManager(new LinearLayoutManager(context));
                recyclerview.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
                adapter = new MyRecyclerAdapter<>(context, list, R.layout.item_trend);
                recyclerview.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
                break;
            case "1":

                recyclerview.setLayoutManager(new LinearLayoutManager(context));
                recyclerview.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
                adapter = new MyRecyclerAdapter<>(context, list, R.layout.item_column);
                recyclerview.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
                break;
        }

        // The first load counts as a refresh, so onFinished calls finishRefresh.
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
        // No EventBus registration is made here, so only the bindings need releasing.
        unbinder.unbind();
    }

    //item点击事件
    @Override
    public void onItemClick(View view, int position, Object o) {
        if (o instanceof ColumnList) {
            // The column id goes into the "zlid" extra as a String; the video id is passed as it
            // is under "id".
            startActivity(new Intent(context, ColumnActivity.class).putExtra("zlid", ((ColumnList) o).getId() + ""));
        } else if (o instanceof VideoGameComment) {
            startActivity(new Intent(context, VedioDetailActivity.class).putExtra("id", ((VideoGameComment) o).getId()));
        }
    }

    //下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh restarts at page 1.
        page = 1;
        isRefreshOrLoad = true;
        getMessage();
    }

    //上拉加载
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Example: page 1 becomes 2, and a failure or no network brings it back to 1.
        page++;
        isRefreshOrLoad = false;
        getMessage();
    }

    /**
     * tablayout逻辑判断
     */
    @Override
    public void onTabSelect(int position) {
        // Shows the selected tab index as a toast.
        ActivityUtil.showToast(getActivity(), position + "");

    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    protected void initListener() {

    }

    private void getMessage() {
        switch (type) {
            // No request is made for this type, so the dialog and the matching indicator are
            // stopped at once.
            case "0":// 动态

                dismissLoadingDialog();
                if (isRefreshOrLoad) {
                    refreshView.finishRefresh();
                } else {
                    refreshView.finishLoadmore();
                }
                break;
            case "1":// 专栏
                columnList();
                break;
        }

    }

    private void columnList() {
        if (ActivityUtil.isNetworkAvailable(getActivity())) {
            // The request carries only the token (empty if none) and user_id, so every call
            // returns the same full column list.
            RequestParams params = ConstantUtil.gethomepageParams(PreUtil.getString(getActivity(), Constant.TOKEN, ""),
                    user_id);

            x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    // Skips the work if the view was destroyed before the response arrived.
                    if (getView() == null) {
                        return;
                    }
                    LogTools.e("我的主页", result.toString());
                    // Only status "1" counts as success; any other status hides the list and
                    // toasts the server's msg.
                    if (result.optString("status").equals("1")) {
                        // isNull(0) is true for an empty array as well, so missing, empty or
                        // null-led "zhuanlan" arrays go to the no-data branch.
                        if (result.optJSONObject("result").optJSONArray("zhuanlan") != null &&
                                !result.optJSONObject("result").optJSONArray("zhuanlan").isNull(0)) {
                            list = (List<T>) JSON.parseArray(result.optJSONObject("result").optJSONArray("zhuanlan").toString(), ColumnList.class);
                            // Rows are replaced in both refresh and load more, because the whole
                            // column list comes back each time.
                            adapter.getData().clear();
                            adapter.getData().addAll(list);
                            adapter.notifyDataSetChanged();
                            if (adapter.getData().size() > 0) {
                                recyclerview.setVisibility(View.VISIBLE);
                                llEmpty.setVisibility(View.GONE);
                            } else {
                                recyclerview.setVisibility(View.GONE);
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // On page 1 with no data the list is cleared; a load more that finds
                            // nothing leaves the shown rows alone.
                            if (page == 1) {
                                adapter.getData().clear();
                                adapter.notifyDataSetChanged();
                                // True only when the array has elements but its first is null.
                                if (result.optJSONObject("result").optJSONArray("zhuanlan") != null
                                        && result.optJSONObject("result").optJSONArray("zhuanlan").length() > 0) {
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
                        recyclerview.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                        ActivityUtil.showToast(getActivity(), result.optString("msg"));
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // A failed load more rolls page back so the same page is tried again.
                    if (!isRefreshOrLoad) {
                        page--;
                    }
                    ActivityUtil.showToast(getActivity(), ex.getMessage(), 1000);
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    ActivityUtil.showToast(x.app(), "cancelled");

                }

                @Override
                public void onFinished() {
                    if (getView() == null) {
                        return;
                    }
                    LogTools.e("访问数据：", params.toString());
                    dismissLoadingDialog();

                    // Stops the indicator that matches the gesture which started this request.
                    if (isRefreshOrLoad) {
                        refreshView.finishRefresh();
                    } else {
                        refreshView.finishLoadmore();
                    }
                }
            });
        } else if (isRefreshOrLoad) {
            refreshView.finishRefresh();
        } else {
            page--;
            refreshView.finishLoadmore();
        }
    }
}
