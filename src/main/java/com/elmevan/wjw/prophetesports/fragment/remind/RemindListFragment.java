/*
 * Shows one page at a time of the user's subscribed match reminders in a pull-to-refresh list that
 * is filtered by a type string, and opens a match detail screen when a row is tapped. initData
 * binds the list to an adapter and starts the first load. onRefresh and onLoadmore change the
 * shared page and isRefreshOrLoad state and then call getMessage. getMessage posts the request,
 * and its callbacks read that same state to decide whether to replace or append rows, which
 * spinner to stop, and whether to step page back after a failure.
 */
package com.elmevan.wjw.prophetesports.fragment.remind;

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
import com.elmevan.wjw.prophetesports.activity.game.GameDetail4Activity;
import com.elmevan.wjw.prophetesports.activity.game.GameDetailActivity;
import com.elmevan.wjw.prophetesports.adapter.BaseAdapter;
import com.elmevan.wjw.prophetesports.adapter.MyRecyclerAdapter;
import com.elmevan.wjw.prophetesports.base.BaseFragment;
import com.elmevan.wjw.prophetesports.beans.Subscribe;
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
 * The fragment is its own row-click, refresh/load-more and tab-select listener, so each callback
 * below is wired to this single instance.
 */
public class RemindListFragment<T> extends BaseFragment implements BaseAdapter.RecyclerViewListener, OnRefreshLoadmoreListener, OnTabSelectListener {
    /**
     * Bundle key that newInstance writes the type filter under and initData reads it back from.
     */
    private static String TYPE = "type";

    Unbinder unbinder;

    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;
    @BindView(R.id.netScrollView)
    NestedScrollView netScrollView;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    private LinearLayoutManager linearLayoutManager;
    private SegmentTabLayout tabLayout_4;
    private View topView;
    private MyRecyclerAdapter adapter;
    /**
     * Page number sent with each request, starting at 1. Refresh resets it, load-more moves it
     * forward, and a failed load-more moves it back.
     */
    private int page;
    /**
     * True for the first load or a pull-to-refresh, which replace the rows and end the refresh
     * spinner. False for load-more, which appends rows and ends the load-more spinner.
     */
    protected boolean isRefreshOrLoad = true;
    /**
     * Filter taken from the arguments and passed unchanged as the third argument to
     * getmyscheduleParams.
     */
    private String type =  "";
    /**
     * Set in onAttach and used to build the layout manager, the divider and the adapter in
     * initData.
     */
    public Context context;
    List<Subscribe> list;

    public static RemindListFragment newInstance(String type) {
        // Arguments are used here instead of a constructor argument because the bundle is what
        // initData reads back after the fragment is attached.
        RemindListFragment fragment = new RemindListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null root, so the root element's layout params from the XML are not
        // applied.
        return inflater.inflate(R.layout.fragment_guess_item_list, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to run on the view returned by super, so the @BindView fields are filled
        // before initData uses them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null, and after this getView() returns null, which is
        // what the network callbacks check before they touch any view.
        unbinder.unbind();
    }

    @Override
    protected void initData() {
        // getArguments() is non-null only when the fragment was made through newInstance.
        type = getArguments().getString(TYPE);

        list = new ArrayList<>();
        refreshView.setOnRefreshLoadmoreListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        // The adapter is given the same list instance, and later updates go through
        // adapter.getData().
        adapter = new MyRecyclerAdapter(context, list, R.layout.item_sub);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // The first load goes through the refresh path, with page 1 and the flag set to true, so
        // its rows replace whatever is in the list.
        showLoadingDialog("加载中...");
        page = 1;
        isRefreshOrLoad = true;
        getMessage();
    }


    @Override
    protected void initListener() {

    }

    @Override
    public void onItemClick(View v, int position, Object o) {
        if (o instanceof Subscribe) {
            Subscribe sub = (Subscribe) o;
            // A type of "4" opens GameDetail4Activity and any other type opens GameDetailActivity.
            // The id is sent as a string by concatenating it with "".
            if (sub.getType().equals("4")){
                startActivity(new Intent(getActivity(), GameDetail4Activity.class).putExtra("id", "" + sub.getS_id()));
            }else {
                startActivity(new Intent(getActivity(), GameDetailActivity.class).putExtra("id", "" + sub.getS_id()));
            }
        }
    }

    @Override
    public void onTabSelect(int position) {
        // Selecting a tab only shows a toast with the tab's index.
        ActivityUtil.showToast(getActivity(), position + "");
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // For example, with page 2 loaded, this requests page 3. If that request fails, onError
        // sets page back to 2, so the next load-more asks for page 3 again.
        page++;
        isRefreshOrLoad = false;
        getMessage();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        isRefreshOrLoad = true;
        getMessage();
    }

    private void getMessage() {
        //请求 网络之前 先判断是否连接网络
        if (ActivityUtil.isNetworkAvailable(getActivity())) {
            // The token comes from stored preferences and defaults to "". The page number goes as
            // a string, together with the type filter.
            RequestParams params = ConstantUtil.getmyscheduleParams(PreUtil.getString(getActivity(), Constant.TOKEN, ""), page + "",type);

            x.http().post(params, new org.xutils.common.Callback.CommonCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject response) {
                    // The response can arrive after the view is gone, when the bound fields are
                    // null, so the callback stops here.
                    if (getView() == null) {
                        return;
                    }
                    LogTools.e("我订阅的赛事", response.toString());
                    if (response.optString("status").equals("1")) {
                        // A missing "remind" array, or one whose first element is null, counts as
                        // no data for this page.
                        if (response.optJSONObject("result").optJSONArray("remind") == null || response.optJSONObject("result").optJSONArray("remind").isNull(0)) {
                            // Rows are cleared only on page 1, so a load-more that returns nothing
                            // keeps the rows already shown.
                            if (page == 1) {
                                adapter.getData().clear();
                                adapter.notifyDataSetChanged();
                                if (response.optJSONObject("result").optJSONArray("remind") != null && response.optJSONObject("result").optJSONArray("remind").length() > 0) {
                                    recyclerview.setVisibility(View.VISIBLE);
                                    llEmpty.setVisibility(View.GONE);
                                } else {
                                    recyclerview.setVisibility(View.GONE);
                                    llEmpty.setVisibility(View.VISIBLE);
                                }
                            }
                            return;
                        } else {
                            // fastjson turns the JSON array into Subscribe objects by way of its
                            // string form.
                            list = JSON.parseArray(response.optJSONObject("result").optJSONArray("remind").toString(), Subscribe.class);
                            // Refresh replaces all rows with the new page, while load-more adds
                            // the new page after the existing rows.
                            if (isRefreshOrLoad) {
                                adapter.getData().clear();
                                adapter.getData().addAll(list);
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.getData().addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                            // The list is shown if it has at least one row, otherwise the empty
                            // layout is shown.
                            if (adapter.getData().size() > 0) {
                                recyclerview.setVisibility(View.VISIBLE);
                                llEmpty.setVisibility(View.GONE);
                            } else {
                                recyclerview.setVisibility(View.GONE);
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // Any status other than "1" hides the list, shows the empty layout and
                        // shows the server's "msg" as a toast.
                        recyclerview.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                        ActivityUtil.showToast(getActivity(), response.optString("msg"));
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ActivityUtil.showToast(getActivity(), ex.getMessage(), 1000);
                    // Only a load-more changes page before the request, so only a load-more is
                    // rolled back.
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
                    // The same view check as in onSuccess, because this callback also touches the
                    // refresh layout.
                    if (getView() == null) {
                        return;
                    }
                    LogTools.e("访问数据：", params.toString());
                    dismissLoadingDialog();
                    // The spinner that is stopped matches the gesture that started the request.
                    if (isRefreshOrLoad) {
                        refreshView.finishRefresh();
                    } else {
                        refreshView.finishLoadmore();
                    }
                }

            });
        } else {
            // With no network, no request is sent, but the dialog and spinner still have to be
            // closed here, and a load-more gives back its page increment.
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
