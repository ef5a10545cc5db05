/*
 * Shows one of four paged lists of the user's saved items in a pull-to-refresh RecyclerView,
 * picked by a type string passed in the fragment arguments. initData chooses the layout manager
 * and row layout for that type and starts a first load. getMessage then sends the request for that
 * type: it posts the stored token and page number and parses the returned array into the matching
 * bean class. The shared fields page and isRefreshOrLoad link each gesture to its async callbacks:
 * a refresh asks for page 1 and replaces the rows, and a load-more moves to the next page and
 * appends. Tapping a row opens a screen chosen by the bean's runtime class, and a matching
 * MessageEvent reloads the list from page 1.
 */
package com.elmevan.wjw.prophetesports.fragment.collect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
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
import com.elmevan.wjw.prophetesports.activity.news.NewsDetailActivity;
import com.elmevan.wjw.prophetesports.activity.vedios.VedioDetailActivity;
import com.elmevan.wjw.prophetesports.activity.vedios.VideoPlayActivity;
import com.elmevan.wjw.prophetesports.adapter.BaseAdapter;
import com.elmevan.wjw.prophetesports.adapter.MyRecyclerAdapter;
import com.elmevan.wjw.prophetesports.base.BaseFragment;
import com.elmevan.wjw.prophetesports.beans.ColumnListCollect;
import com.elmevan.wjw.prophetesports.beans.NewsCollect;
import com.elmevan.wjw.prophetesports.beans.VediosCollect;
import com.elmevan.wjw.prophetesports.beans.VideoCollect;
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
 * A fragment representing a list of Items.
 */
public class CollectListFragment<T> extends BaseFragment implements BaseAdapter.RecyclerViewListener, OnRefreshLoadmoreListener, OnTabSelectListener {
    /**
     * Bound in onCreateView and set to null by unbind in onDestroyView; the request callbacks that
     * touch these views return early when getView() is null.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.netScrollView)
    NestedScrollView netScrollView;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Created once in initData for the current type; requests clear and fill its getData() list,
     * then call notifyDataSetChanged.
     */
    private MyRecyclerAdapter adapter;
    /**
     * Starts as the list handed to the adapter; each successful request reassigns it to the
     * freshly parsed page, whose items are then copied into adapter.getData().
     */
    List<T> list;
    Unbinder unbinder;
    private LinearLayoutManager linearLayoutManager;
    public Context context;
    /**
     * One-based page number sent with each request: set to 1 by initData, refresh and events,
     * raised by load-more, and lowered again when a load-more fails or the device is offline.
     */
    private int page;
    /**
     * True means a first load or refresh (replace rows, finishRefresh); false means load-more
     * (append rows, finishLoadmore). The async callbacks read it when they run, so it reflects the
     * latest gesture started.
     */
    protected boolean isRefreshOrLoad = true;
    /**
     * One of "0" to "3", read from the arguments; it selects the row layout in initData and the
     * endpoint in getMessage. Any other value matches no case, so no adapter is set and no request
     * is sent.
     */
    private String type = "";
    private SegmentTabLayout tabLayout_4;
    private View topView;
    /**
     * Bundle key written by newInstance and read back in initData.
     */
    private static String TYPE = "type";

    /**
     * The framework needs a public no-argument constructor to re-create the fragment; state
     * travels in the arguments Bundle.
     */
    public CollectListFragment() {
    }

    /**
     * type is the list type, "0" to "3", which initData reads back.
     */
    public static CollectListFragment newInstance(String type) {
        CollectListFragment fragment = new CollectListFragment();
        // Arguments survive re-creation of the fragment, unlike fields set after construction.
        Bundle args = new Bundle();
        args.putString(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // Inflating with a null parent means layout params from the root element are not resolved
        // against container.
        return inflater.inflate(R.layout.fragment_guess_item_list, null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the layout managers, the adapter and the intents built later.
        this.context = context;
    }

    @Override
    protected void initListener() {
        // EventBus throws if the same subscriber is registered twice, so the check keeps repeated
        // calls safe from that.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        type = getArguments().getString(TYPE);
        list = new ArrayList<>();
        refreshView.setOnRefreshLoadmoreListener(this);
        // Types "0" and "1" get a vertical list with dividers; "2" and "3" get a two-column grid
        // with 20 px of top padding and no dividers.
        switch (type) {
            case "0":
                recyclerview.setLayoutManager(new LinearLayoutManager(context));
                recyclerview.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
                adapter = new MyRecyclerAdapter(context, list, R.layout.item_news);
                recyclerview.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
                break;
            case "1":
                recyclerview.setLayoutManager(new LinearLayoutManager(context));
                recyclerview.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
                adapter = new MyRecyclerAdapter(context, list, R.layout.item_column);
                recyclerview.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
                break;
            case "2":
                recyclerview.setPadding(0, 20, 0, 0);
                recyclerview.setLayoutManager(new GridLayoutManager(context, 2));
                adapter = new MyRecyclerAdapter(context, list, R.layout.item_vedio);
                recyclerview.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
                break;
            case "3":
                recyclerview.setPadding(0, 20, 0, 0);
                recyclerview.setLayoutManager(new GridLayoutManager(context, 2));
                adapter = new MyRecyclerAdapter(context, list, R.layout.item_vedio2);
                recyclerview.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
                break;
        }
        // The first load counts as a refresh: page 1, rows replaced, and finishRefresh once the
        // request ends.
        showLoadingDialog("加载中...");
        page = 1;
        isRefreshOrLoad = true;
        getMessage();
    }

    //消息Event
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        // Any of the three collection messages reloads this list from page 1, whatever this
        // fragment's type, so every open list refreshes, not only the one the message names.
        switch (event.getMessage()) {
            case "资讯收藏":
            case "专栏收藏":
            case "视频收藏":
                showLoadingDialog("加载中...");
                page = 1;
                isRefreshOrLoad = true;
                getMessage();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds onto the view returned by the base class; the Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null, and unregistering stops events from
        // reaching a fragment that has no views.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * item条目点击
     *
     * @param view
     * @param position
     * @param object
     */
    @Override
    public void onItemClick(View view, int position, Object object) {
        // Branches on the bean's runtime class, which matches the class each request parses into:
        // NewsCollect for type "0", ColumnListCollect for "1", VediosCollect for "2", VideoCollect
        // for "3". Column and article ids are turned into strings by concatenation; the other two
        // ids go in as their getters return them. An object of any other class is ignored.
        if (object instanceof ColumnListCollect) {
            startActivity(new Intent(context, ColumnActivity.class)
                    .putExtra("zlid", "" + ((ColumnListCollect) object).getZhuanlan().getId()));
        } else if (object instanceof NewsCollect) {
            startActivity(new Intent(context, NewsDetailActivity.class)
                    .putExtra("artid", "" + ((NewsCollect) object).getArticle().getId()));
        } else if (object instanceof VediosCollect) {
            startActivity(new Intent(context, VedioDetailActivity.class)
                    .putExtra("id", ((VediosCollect) object).getVideogame().getId()));
        } else if (object instanceof VideoCollect) {
            startActivity(new Intent(getActivity(), VideoPlayActivity.class)
                    .putExtra("v_id", ((VideoCollect) object).getV_id()));
        }
    }

    /**
     * 上啦加载
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The page advances before the request, so the request asks for the next page. The counter
        // is not rolled back when that page is empty, only when it fails.
        page++;
        // False tells the callbacks to append the new page and close the load-more indicator.
        isRefreshOrLoad = false;
        getMessage();
    }

    /**
     * 请求数据
     */
    private void getMessage() {
        // Offline handling lives here because each request method returns without a callback when
        // offline. For example, a load-more from page 2 makes page 3 in onLoadmore and drops it
        // back to 2 here, so the next pull asks for page 3 again.
        if (!ActivityUtil.isNetworkAvailable(getActivity())) {
            dismissLoadingDialog();
            if (isRefreshOrLoad) {
                refreshView.finishRefresh();
            } else {
                page--;
                refreshView.finishLoadmore();
            }
            return;
        }
        // Same type codes as initData; each method parses a different array key into a different
        // bean class.
        switch (type) {
            case "0":
                articleCollectionList();
                break;
            case "1":
                columnCollectionList();
                break;
            case "2":
                videoCollectionList();
                break;
            case "3":
                clipsVideoCollectionList();
                break;
        }
    }

    /**
     * 我的短视频收藏
     */
    private void clipsVideoCollectionList() {
        // Offline returns before any request, so no callback runs; getMessage closes the loading
        // dialog and the refresh/load-more indicator then.
        if (!ActivityUtil.isNetworkAvailable(getActivity())) {
            return;
        }
        // Sends the token from preferences (empty string when none is stored) and the page as a
        // decimal string. params is final so onFinished can log its URI.
        final RequestParams params = ConstantUtil.getClipVideoCollectionListParams(PreUtil.getString(getActivity(), Constant.TOKEN, ""), page + "");
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The response can arrive after the view is destroyed; the bound fields are null
                // by then, so nothing is touched.
                if (getView() == null) {
                    return;
                }
                LogTools.e("我的短视频收藏", jsonObject.toString());
                // Status "1" is success; any other status hides the list, shows llEmpty and toasts
                // the server's msg, leaving the adapter data as it was.
                if (jsonObject.optString("status").equals("1")) {
                    // A missing array, or one whose index 0 is null or absent, counts as no data;
                    // org.json's isNull(0) is also true for an empty array. On page 1 the rows are
                    // cleared; on a later page the early return keeps the existing rows and does
                    // not roll the page back.
                    if (jsonObject.optJSONObject("result").optJSONArray("video_collection") == null || jsonObject.optJSONObject("result").optJSONArray("video_collection").isNull(0)) {
                        if (page == 1) {
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                            // A non-empty array reaches here only when its first element is JSON
                            // null; that keeps the cleared list visible, while a missing or empty
                            // array shows llEmpty.
                            if (jsonObject.optJSONObject("result").optJSONArray("video_collection") != null && jsonObject.optJSONObject("result").optJSONArray("video_collection").length() > 0) {//有数据
                                recyclerview.setVisibility(View.VISIBLE);
                                llEmpty.setVisibility(View.GONE);
                            } else {
                                recyclerview.setVisibility(View.GONE);
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                        return;
                    } else {
                        // fastjson maps each element to VideoCollect; the unchecked cast lets the
                        // result sit in the generic list field.
                        list = (List<T>) JSON.parseArray(jsonObject.optJSONObject("result").optJSONArray("video_collection").toString(), VideoCollect.class);
                    }
                    // A refresh replaces the rows and a load-more appends them. For example, 10
                    // rows already shown plus a second page of 10 gives 20 rows.
                    if (isRefreshOrLoad) {
                        adapter.getData().clear();
                        adapter.getData().addAll(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.getData().addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                    // Visibility follows the merged total, so an append never shows the empty view
                    // while older rows remain.
                    if (adapter.getData().size() > 0) {//有数据
                        recyclerview.setVisibility(View.VISIBLE);
                        llEmpty.setVisibility(View.GONE);
                    } else {
                        recyclerview.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    recyclerview.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.VISIBLE);
                    ActivityUtil.showToast(getActivity(), jsonObject.optString("msg"));
                }
            }

            // onFinished still runs afterwards and closes the dialog and indicator.
            @Override
            public void onError(Throwable throwable, boolean b) {
                ActivityUtil.showToast(getActivity(), throwable.getMessage(), 1000);
                // Only a load-more rolls back, so a failed page 3 returns to 2 and the next pull
                // retries 3; a refresh stays at page 1.
                if (!isRefreshOrLoad) {
                    page--;
                }
            }

            @Override
            public void onCancelled(CancelledException e) {
                // Cancel shows a toast using the application context from x.app() and leaves page
                // unchanged.
                ActivityUtil.showToast(x.app(), "cancelled");
            }

            // xUtils calls this after success, error or cancel, so while the view is shown the
            // loading dialog and pull indicator are closed on every outcome. The flag picks
            // finishRefresh or finishLoadmore to match the gesture that started the request.
            @Override
            public void onFinished() {
                // When the view is gone this returns first, so the dialog and the indicators are
                // not closed.
                if (getView() == null) {
                    return;
                }
                //结束
                LogTools.e("访问数据：", params.getUri());
                dismissLoadingDialog();
                if (isRefreshOrLoad) {
                    refreshView.finishRefresh();
                } else {
                    refreshView.finishLoadmore();
                }
            }
        });
    }

    /**
     * 我的视频收藏
     */
    private void videoCollectionList() {
        // Type "2": same flow as clipsVideoCollectionList, but it reads
        // result.videogame_collection into VediosCollect beans.
        if (!ActivityUtil.isNetworkAvailable(getActivity())) {
            return;
        }
        // Video-game collection parameters, with the same token and page as the other lists.
        final RequestParams params = ConstantUtil.getVideoCollectionListParams(PreUtil.getString(getActivity(), Constant.TOKEN, ""), page + "");
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (getView() == null) {
                    return;
                }
                LogTools.e("我的视频收藏", jsonObject.toString());
                if (jsonObject.optString("status").equals("1")) {
                    // An empty, missing or null-first array returns early; only page 1 clears the
                    // rows.
                    if (jsonObject.optJSONObject("result").optJSONArray("videogame_collection") == null || jsonObject.optJSONObject("result").optJSONArray("videogame_collection").isNull(0)) {
                        if (page == 1) {
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                            if (jsonObject.optJSONObject("result").optJSONArray("videogame_collection") != null && jsonObject.optJSONObject("result").optJSONArray("videogame_collection").length() > 0) {//有数据
                                recyclerview.setVisibility(View.VISIBLE);
                                llEmpty.setVisibility(View.GONE);
                            } else {
                                recyclerview.setVisibility(View.GONE);
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                        return;
                    } else {
                        // Each element becomes a VediosCollect, the class onItemClick sends to
                        // VedioDetailActivity.
                        list = (List<T>) JSON.parseArray(jsonObject.optJSONObject("result").optJSONArray("videogame_collection").toString(), VediosCollect.class);
                    }
                    if (isRefreshOrLoad) {
                        adapter.getData().clear();
                        adapter.getData().addAll(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.getData().addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                    if (adapter.getData().size() > 0) {//有数据
                        recyclerview.setVisibility(View.VISIBLE);
                        llEmpty.setVisibility(View.GONE);
                    } else {
                        recyclerview.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    recyclerview.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.VISIBLE);
                    ActivityUtil.showToast(getActivity(), jsonObject.optString("msg"));
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ActivityUtil.showToast(getActivity(), throwable.getMessage(), 1000);
                // A failed load-more undoes the increment from onLoadmore.
                if (!isRefreshOrLoad) {
                    page--;
                }
            }

            @Override
            public void onCancelled(CancelledException e) {
                ActivityUtil.showToast(x.app(), "cancelled");
            }

            @Override
            public void onFinished() {
                // Closes the dialog and the indicator picked by isRefreshOrLoad, unless the view
                // is already gone.
                if (getView() == null) {
                    return;
                }
                //结束
                LogTools.e("访问数据：", params.getUri());
                dismissLoadingDialog();
                if (isRefreshOrLoad) {
                    refreshView.finishRefresh();
                } else {
                    refreshView.finishLoadmore();
                }
            }
        });
    }

    /**
     * 我的专栏收藏
     */
    private void columnCollectionList() {
        // Type "1": same flow as clipsVideoCollectionList, but it reads
        // result.zhuanlan_subscription into ColumnListCollect beans.
        if (!ActivityUtil.isNetworkAvailable(getActivity())) {
            return;
        }
        final RequestParams params = ConstantUtil.getColumncollectionlistParams(PreUtil.getString(getActivity(), Constant.TOKEN, ""), page + "");
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (getView() == null) {
                    return;
                }
                LogTools.e("我的专栏收藏", jsonObject.toString());
                if (jsonObject.optString("status").equals("1")) {
                    // An empty, missing or null-first array returns early; only page 1 clears the
                    // rows.
                    if (jsonObject.optJSONObject("result").optJSONArray("zhuanlan_subscription") == null || jsonObject.optJSONObject("result").optJSONArray("zhuanlan_subscription").isNull(0)) {
                        if (page == 1) {
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                            if (jsonObject.optJSONObject("result").optJSONArray("zhuanlan_subscription") != null && jsonObject.optJSONObject("result").optJSONArray("zhuanlan_subscription").length() > 0) {//有数据
                                recyclerview.setVisibility(View.VISIBLE);
                                llEmpty.setVisibility(View.GONE);
                            } else {
                                recyclerview.setVisibility(View.GONE);
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                        return;
                    } else {
                        // Each element becomes a ColumnListCollect, which onItemClick sends to
                        // ColumnActivity with its column id.
                        list = (List<T>) JSON.parseArray(jsonObject.optJSONObject("result").optJSONArray("zhuanlan_subscription").toString(), ColumnListCollect.class);
                    }
                    if (isRefreshOrLoad) {
                        adapter.getData().clear();
                        adapter.getData().addAll(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.getData().addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                    if (adapter.getData().size() > 0) {//有数据
                        recyclerview.setVisibility(View.VISIBLE);
                        llEmpty.setVisibility(View.GONE);
                    } else {
                        recyclerview.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    recyclerview.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.VISIBLE);
                    ActivityUtil.showToast(getActivity(), jsonObject.optString("msg"));
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ActivityUtil.showToast(getActivity(), throwable.getMessage(), 1000);
                // A failed load-more undoes the increment from onLoadmore.
                if (!isRefreshOrLoad) {
                    page--;
                }
            }

            @Override
            public void onCancelled(CancelledException e) {
                ActivityUtil.showToast(x.app(), "cancelled");
            }

            @Override
            public void onFinished() {
                // Closes the dialog and the indicator picked by isRefreshOrLoad, unless the view
                // is already gone.
                if (getView() == null) {
                    return;
                }
                //结束
                LogTools.e("访问数据：", params.getUri());
                dismissLoadingDialog();
                if (isRefreshOrLoad) {
                    refreshView.finishRefresh();
                } else {
                    refreshView.finishLoadmore();
                }
            }
        });
    }

    /**
     * 我的资讯收藏
     */
    private void articleCollectionList() {
        // Type "0": same flow as clipsVideoCollectionList, but it reads result.article_collection
        // into NewsCollect beans.
        if (!ActivityUtil.isNetworkAvailable(getActivity())) {
            return;
        }
        final RequestParams params = ConstantUtil.getarticlecollectionlistParams(PreUtil.getString(getActivity(), Constant.TOKEN, ""), page + "");
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (getView() == null) {
                    return;
                }
                LogTools.e("我的资讯收藏", jsonObject.toString());
                if (jsonObject.optString("status").equals("1")) {
                    // An empty, missing or null-first array returns early; only page 1 clears the
                    // rows.
                    if (jsonObject.optJSONObject("result").optJSONArray("article_collection") == null || jsonObject.optJSONObject("result").optJSONArray("article_collection").isNull(0)) {
                        if (page == 1) {
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                            if (jsonObject.optJSONObject("result").optJSONArray("article_collection") != null && jsonObject.optJSONObject("result").optJSONArray("article_collection").length() > 0) {//有数据
                                recyclerview.setVisibility(View.VISIBLE);
                                llEmpty.setVisibility(View.GONE);
                            } else {
                                recyclerview.setVisibility(View.GONE);
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                        return;
                    } else {
                        // Each element becomes a NewsCollect, which onItemClick sends to
                        // NewsDetailActivity with its article id.
                        list = (List<T>) JSON.parseArray(jsonObject.optJSONObject("result").optJSONArray("article_collection").toString(), NewsCollect.class);
                    }
                    if (isRefreshOrLoad) {
                        adapter.getData().clear();
                        adapter.getData().addAll(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.getData().addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                    if (adapter.getData().size() > 0) {//有数据
                        recyclerview.setVisibility(View.VISIBLE);
                        llEmpty.setVisibility(View.GONE);
                    } else {
                        recyclerview.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    recyclerview.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.VISIBLE);
                    ActivityUtil.showToast(getActivity(), jsonObject.optString("msg"));
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ActivityUtil.showToast(getActivity(), throwable.getMessage(), 1000);
                // A failed load-more undoes the increment from onLoadmore.
                if (!isRefreshOrLoad) {
                    page--;
                }
            }

            @Override
            public void onCancelled(CancelledException e) {
                ActivityUtil.showToast(x.app(), "cancelled");
            }

            @Override
            public void onFinished() {
                // Closes the dialog and the indicator picked by isRefreshOrLoad, unless the view
                // is already gone.
                if (getView() == null) {
                    return;
                }
                //结束
                LogTools.e("访问数据：", params.getUri());
                dismissLoadingDialog();
                if (isRefreshOrLoad) {
                    refreshView.finishRefresh();
                } else {
                    refreshView.finishLoadmore();
                }
            }
        });
    }

    /**
     * 下啦刷新
     *
     * @param refreshLayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull-down starts again at page 1 and marks a refresh, so the callback replaces the
        // rows. Unlike initData and the event handler, it shows no loading dialog.
        page = 1;
        isRefreshOrLoad = true;
        getMessage();
    }


    @Override
    public void onTabSelect(int position) {
        // Only shows the tab index as a toast; no list state changes.
        ActivityUtil.showToast(getActivity(), position + "");
    }

    /**
     * Reselecting a tab does nothing.
     */
    @Override
    public void onTabReselect(int position) {

    }
}
