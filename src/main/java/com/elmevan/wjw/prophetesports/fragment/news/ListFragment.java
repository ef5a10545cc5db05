/*
 * Shows one of three news-tab lists, chosen by the "type" argument: "0" is a home page with a
 * banner, a horizontal match strip, a horizontal column strip and a vertical article list; "1" is
 * a paged column list; "2" is a fixed list of trend rows with a publish button. initData builds
 * the adapters for the chosen type and then starts the first load. Pull-to-refresh and load-more
 * set page and isRefreshOrLoad before calling getMessage, which sends the request for that type.
 * The xUtils callbacks fill the adapters, switch between the list and the empty view, and close
 * the loading dialog and refresh indicator, skipping all view work once getView() is null.
 */
package com.elmevan.wjw.prophetesports.fragment.news;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.gigamole.library.ShadowLayout;
import com.elmevan.wjw.prophetesports.Constant;
import com.elmevan.wjw.prophetesports.ConstantUtil;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.activity.game.GameDetailActivity;
import com.elmevan.wjw.prophetesports.activity.news.ColumnActivity;
import com.elmevan.wjw.prophetesports.activity.news.NewsDetailActivity;
import com.elmevan.wjw.prophetesports.activity.news.PublishActivity;
import com.elmevan.wjw.prophetesports.adapter.BaseAdapter;
import com.elmevan.wjw.prophetesports.adapter.GlideRoundTransform;
import com.elmevan.wjw.prophetesports.adapter.NewsRecyclerAdapter;
import com.elmevan.wjw.prophetesports.adapter.ViewPagerAdapter;
import com.elmevan.wjw.prophetesports.base.BaseFragment;
import com.elmevan.wjw.prophetesports.beans.Column;
import com.elmevan.wjw.prophetesports.beans.ColumnList;
import com.elmevan.wjw.prophetesports.beans.Match;
import com.elmevan.wjw.prophetesports.beans.News;
import com.elmevan.wjw.prophetesports.beans.Trend;
import com.elmevan.wjw.prophetesports.event.MessageEvent;
import com.elmevan.wjw.prophetesports.utils.ActivityUtil;
import com.elmevan.wjw.prophetesports.utils.LogTools;
import com.elmevan.wjw.prophetesports.utils.PreUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * T is the row type shared by the three adapters and the list fields; the parsed lists are cast to
 * List<T> without a check, so the runtime element type is set by whichever bean class
 * JSON.parseArray used.
 */
public class ListFragment<T> extends BaseFragment implements BaseAdapter.RecyclerViewListener, OnRefreshLoadmoreListener {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    Unbinder unbinder;
    /**
     * Bundle keys written by newInstance and read back in initData.
     */
    private static String ID = "id";
    private static String TYPE = "type";
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Holds "0", "1" or "2" after initData; initData and getMessage both switch on it.
     */
    private String type = "";
    private String id;

    private NewsRecyclerAdapter adapter;
    private View topView;
    private RecyclerView topRecycler;
    private NewsRecyclerAdapter topAdapter;
    private NewsRecyclerAdapter vsAdapter;
    public Context context;
    private ViewPagerAdapter viewPagerAdapter;
    private Banner banner;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.netScrollView)
    NestedScrollView netScrollView;
    @BindView(R.id.publish)
    ImageView publish;
    @BindView(R.id.ll_publish)
    ShadowLayout llPublish;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    LinearLayout llVsAll;
    private LinearLayout llColumn;
    TextView more;
    /**
     * The adapters are built around these lists, but after a response each field is pointed at the
     * freshly parsed list, while the rows shown are the items copied into adapter.getData().
     */
    List<T> list;
    List<T> toplist;
    List<T> vslist;
    private RecyclerView vsRecycler;
    /**
     * One-based page number sent by columnList; onLoadmore increments it before the request and
     * failure paths step it back.
     */
    private int page;
    /**
     * true means a first load or pull-to-refresh (replace rows, call finishRefresh); false means
     * load-more (append rows, call finishLoadmore).
     */
    protected boolean isRefreshOrLoad = true;
    private boolean isVisible = false;

    /**
     * type picks the layout and request path, and id is passed through to the index or column-list
     * request.
     */
    public static ListFragment newInstance(String type, String id) {
        ListFragment fragment = new ListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        bundle.putString(ID, id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater mInflater, ViewGroup container) {
        return mInflater.inflate(R.layout.fragment_item_list, null);
    }

    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        // onAttach runs before the view is created, so context is set before initData uses it to
        // build layout managers, adapters and intents.
        this.context = mContext;
    }

    @Override
    protected void initData() {
        // Assumes the fragment was made through newInstance; without arguments getArguments()
        // returns null.
        type = getArguments().getString(TYPE);
        id = getArguments().getString(ID);
        list = new ArrayList<>();
        toplist = new ArrayList<>();
        vslist = new ArrayList<>();

        refreshView.setOnRefreshLoadmoreListener(this);
        linearLayoutManager = new LinearLayoutManager(context);
        switch (type) {
            case "0":
                // The home header is inflated on its own and added to llTop, so it sits above the
                // bound recyclerview.
                topView = LayoutInflater.from(context).inflate(R.layout.top_mall, null);
                llTop.addView(topView);
                topRecycler = (RecyclerView) topView.findViewById(R.id.top_recycler);
                vsRecycler = (RecyclerView) topView.findViewById(R.id.vs_recycler);
                banner = (Banner) topView.findViewById(R.id.bannerContainer);
                //设置banner样式
                banner.setBannerStyle(1);
                //设置图片加载器
                banner.setImageLoader(new MyLoader());
                //设置banner动画效果
                banner.setBannerAnimation(Transformer.Default);
                //设置轮播间隔
                banner.setDelayTime(4000);
                //设置是否自动轮播（不设置则默认自动）
                banner.isAutoPlay(true);
                //设置指示器位置（当banner模式中有指示器时）
                banner.setIndicatorGravity(6);
                intview(topView);
                // A LayoutManager can serve only one RecyclerView, so the column strip takes
                // linearLayoutManager and the match strip and the article list each get their own.
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                topRecycler.setLayoutManager(linearLayoutManager);
                topAdapter = new NewsRecyclerAdapter<>(context, toplist, R.layout.item_top_column);
                topRecycler.setAdapter(topAdapter);
                // All three adapters report clicks to onItemClick, which tells the rows apart by
                // the runtime class of the item.
                topAdapter.setOnItemClickListener(this);
                LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
                mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                vsRecycler.setLayoutManager(mLinearLayoutManager);
                vsAdapter = new NewsRecyclerAdapter<>(context, vslist, R.layout.item_match);
                vsRecycler.setAdapter(vsAdapter);
                vsAdapter.setOnItemClickListener(this);
                recyclerview.setLayoutManager(new LinearLayoutManager(context));//设置为垂直布局，这也是默认的
                adapter = new NewsRecyclerAdapter<>(context, list, R.layout.item_news);
                recyclerview.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
                break;
            case "1":
                recyclerview.setLayoutManager(new LinearLayoutManager(context));//设置为垂直布局，这也是默认的
                adapter = new NewsRecyclerAdapter<>(context, list, R.layout.item_column);
                recyclerview.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
                break;
            case "2":
                llPublish.setVisibility(View.VISIBLE);
                // Four empty Trend placeholders; getMessage sends no request for type "2", so
                // these are the only rows this tab shows.
                list.add((T) new Trend());
                list.add((T) new Trend());
                list.add((T) new Trend());
                list.add((T) new Trend());
                recyclerview.setLayoutManager(new LinearLayoutManager(context));//设置为垂直布局，这也是默认的
                recyclerview.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
                adapter = new NewsRecyclerAdapter<>(context, list, R.layout.item_trend);
                recyclerview.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
                break;
        }
        // The first load uses page 1 in refresh mode, so the callbacks replace rows and close the
        // indicator with finishRefresh.
        showLoadingDialog("正在加载...");
        page = 1;
        isRefreshOrLoad = true;
        getMessage();
    }

    /**
     * Image loader for the home banner; each path it receives is a banner bean, and the URL is
     * Constant.IMAGE_URL followed by that bean's getFenmian() value.
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide 加载图片简单用法
            RequestOptions options = new RequestOptions()
                    .transform(new GlideRoundTransform(context, 5))
                    .placeholder(R.mipmap.pictures_no)//图片加载出来前，显示的图片
                    .error(R.mipmap.pictures_no)//图片加载失败后，显示的图片
                    .signature(new ObjectKey(System.currentTimeMillis()))
                    .dontAnimate();//不显示动画效果
            // The ObjectKey signature uses the current time, so every display gets a new cache key
            // and Glide fetches the image again instead of reusing a cached copy.
            Glide.with(context).load(Constant.IMAGE_URL + ((com.elmevan.wjw.prophetesports.beans.Banner) path).getFenmian()).apply(options).into(imageView);
        }
    }

    /**
     * Looks up the match and column sections that indexMessage shows or hides; "more" posts a
     * MessageEvent on the default EventBus for whatever subscriber handles it.
     */
    private void intview(View view) {
        llVsAll = (LinearLayout) view.findViewById(R.id.ll_vs_all);
        llColumn = (LinearLayout) view.findViewById(R.id.ll_cloumn);
        more = (TextView) view.findViewById(R.id.more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new MessageEvent("更多专栏"));
            }
        });
    }

    //发布按钮点击
    @OnClick(R.id.publish)
    public void onViewClicked() {
        startActivity(new Intent(context, PublishActivity.class));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields and keeps the Unbinder; initData reads those fields, so
        // binding must have happened before it runs.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which is why the request callbacks return early when
        // getView() is null.
        unbinder.unbind();
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        if (item instanceof ColumnList) {
            startActivity(new Intent(context, ColumnActivity.class).putExtra("zlid", "" + ((ColumnList) item).getId()));
        } else if (item instanceof News) {
            startActivity(new Intent(context, NewsDetailActivity.class)
                    .putExtra("artid", "" + ((News) item).getId()));
        } else if (item instanceof Column) {
            startActivity(new Intent(context, ColumnActivity.class).putExtra("zlid", "" + ((Column) item).getId()));
        } else if (item instanceof Match) {
            startActivity(new Intent(context, GameDetailActivity.class).putExtra("id", "" + ((Match) item).getId()));
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh always returns to page 1 so columnList replaces the rows instead of appending.
        page = 1;
        isRefreshOrLoad = true;
        getMessage();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Moves to the next page before the request; columnList's error and offline paths undo
        // this, so a retry asks for the same page again, for example 2 to 3 and back to 2.
        page++;
        isRefreshOrLoad = false;
        getMessage();
    }

    /**
     * Dispatches by tab type; type "0" sends no page number, so a load-more on the home tab
     * fetches and replaces the same content.
     */
    private void getMessage() {
        switch (type) {
            case "0":
                indexMessage(id);
                break;
            case "1":
                columnList(id);
                break;
            case "2":
                // No request is made for type "2", so the dialog and indicator are closed right
                // away to keep the spinner from staying up.
                dismissLoadingDialog();
                if (isRefreshOrLoad) {
                    refreshView.finishRefresh();
                } else {
                    refreshView.finishLoadmore();
                }
                break;
        }
    }

    /**
     * Posts the token, page and id, then replaces or appends ColumnList rows depending on
     * isRefreshOrLoad; without a network connection no request is sent and only the indicator is
     * closed.
     */
    private void columnList(String id) {
        if (ActivityUtil.isNetworkAvailable(getActivity())) {
            RequestParams params = ConstantUtil.getColumnListParams(PreUtil.getString(getActivity(), Constant.TOKEN, ""), page + "", id);

            x.http().post(params, new Callback.CommonCallback<org.json.JSONObject>() {
                @Override
                public void onSuccess(org.json.JSONObject jsonObject) {
                    // The reply can arrive after the view is destroyed, when the bound fields are
                    // null.
                    if (getView() == null) {
                        return;
                    }
                    LogTools.e("专栏列表", jsonObject.toString());
                    if (jsonObject.optString("status").equals("1")) {
                        // A missing array, or one whose first slot is null or absent, counts as no
                        // data; an empty array falls here too, because isNull on an out-of-range
                        // index returns true.
                        if (jsonObject.optJSONObject("result").optJSONArray("zhuanlan") == null
                                || jsonObject.optJSONObject("result").optJSONArray("zhuanlan").isNull(0)) {
                            // Only the first page clears the list; an empty later page leaves the
                            // rows already loaded and keeps the incremented page.
                            if (page == 1) {
                                adapter.getData().clear();
                                adapter.notifyDataSetChanged();
                                // This branch is reached only when the array is missing or its
                                // first slot is null, so the list is shown only for a non-empty
                                // array that starts with null.
                                if (jsonObject.optJSONObject("result").optJSONArray("zhuanlan") != null
                                        && jsonObject.optJSONObject("result").optJSONArray("zhuanlan").length() > 0) {
                                    recyclerview.setVisibility(View.VISIBLE);
                                    llEmpty.setVisibility(View.GONE);
                                } else {
                                    recyclerview.setVisibility(View.GONE);
                                    llEmpty.setVisibility(View.VISIBLE);
                                }
                            }
                            return;
                        }
                        list = (List<T>) JSON.parseArray(jsonObject.optJSONObject("result").optJSONArray("zhuanlan").toString(), ColumnList.class);
                        // Refresh mode replaces the adapter data, and load-more appends the new
                        // page after the existing rows.
                        if (isRefreshOrLoad) {
                            adapter.getData().clear();
                            adapter.getData().addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.getData().addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                        // The empty view is chosen from the adapter's total rows, not from this
                        // page, so an appended page keeps the list visible.
                        if (adapter.getData().size() > 0) {
                            recyclerview.setVisibility(View.VISIBLE);
                            llEmpty.setVisibility(View.GONE);
                        } else {
                            recyclerview.setVisibility(View.GONE);
                            llEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Any status other than "1" hides the list and shows the server's msg
                        // text.
                        recyclerview.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                        ActivityUtil.showToast(getActivity(), jsonObject.optString("msg"));
                    }
                }

                @Override
                public void onError(Throwable e, boolean b) {
                    // Only a failed load-more steps page back; a refresh is already at page 1.
                    if (!isRefreshOrLoad) {
                        page--;
                    }
                    ActivityUtil.showToast(getActivity(), e.getMessage(), 1000);
                }

                @Override
                public void onCancelled(Callback.CancelledException e) {
                    ActivityUtil.showToast(x.app(), "cancelled");
                }

                @Override
                public void onFinished() {
                    // On success, error or cancel alike, this closes the dialog and the indicator
                    // that matches the mode.
                    if (getView() == null) {
                        return;
                    }
                    // xUtils calls onFinished after success, error or cancel, so while the view
                    // lasts the dialog and the refresh indicator are always closed here.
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
            // The offline branch undoes onLoadmore's increment, the same way onError does.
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
    protected void initListener() {
    }

    private void indexMessage(String id) {
        // Sends the token and id with no page, and fills the banner, match strip, article list and
        // column strip from one "result" object.
        RequestParams params = ConstantUtil.getIndexParams(PreUtil.getString(context, Constant.TOKEN, ""), id);
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Errors are only logged; the user sees no message, and onFinished still closes
                // the dialog and indicator.
                LogTools.e("错误", throwable.getMessage() + "," + b);
            }

            @Override
            public void onCancelled(CancelledException e) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                // Runs after every outcome and closes the dialog and indicator; it is skipped once
                // the view is gone.
                if (getView() == null) {
                    return;
                }
                dismissLoadingDialog();
                if (isRefreshOrLoad) {
                    refreshView.finishRefresh();
                } else {
                    refreshView.finishLoadmore();
                }
                LogTools.e("推荐商品列表-参数", params.toString());
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (getView() == null) {
                    return;
                }
                LogTools.e("游戏分类列表-结果", jsonObject.toString());
                // Only status "1" updates the page; any other status shows msg as a toast and
                // leaves the current content in place.
                switch (jsonObject.optString("status")) {
                    case "1":
                        JSONObject jsonData = jsonObject.optJSONObject("result");
                        // Same emptiness test as columnList; when it fails, the banner keeps
                        // whatever images it had before.
                        if (jsonData.optJSONArray("tjarticle") != null && !jsonData.optJSONArray("tjarticle").isNull(0)) {
                            final List<com.elmevan.wjw.prophetesports.beans.Banner> bannerList = JSON.parseArray(jsonData.optJSONArray("tjarticle").toString(), com.elmevan.wjw.prophetesports.beans.Banner.class);
                            LogTools.e("xxxxxxxxxxxx", bannerList.size() + "");
                            //设置图片集合
                            banner.setImages(bannerList);
                            //banner设置方法全部调用完毕时最后调用
                            banner.start();
                            //设置点击事件
                            banner.setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    startActivity(new Intent(context, NewsDetailActivity.class).putExtra("artid", bannerList.get(position).getId() + ""));
                                }
                            });
                        }
                        // The match strip is shown only when the schedule array has a first entry;
                        // its rows are always replaced, never appended.
                        if (jsonData.optJSONArray("schedule") != null && !jsonData.optJSONArray("schedule").isNull(0)) {
                            llVsAll.setVisibility(View.VISIBLE);
                            vslist = (List<T>) JSON.parseArray(jsonData.optJSONArray("schedule").toString(), Match.class);
                            vsAdapter.getData().clear();
                            vsAdapter.getData().addAll(vslist);
                            vsAdapter.notifyDataSetChanged();
                        } else {
                            llVsAll.setVisibility(View.GONE);
                        }
                        // The article list is replaced on every reply, and the empty view appears
                        // whenever articlelist has no first entry.
                        if (jsonData.optJSONArray("articlelist") != null && !jsonData.optJSONArray("articlelist").isNull(0)) {
                            recyclerview.setVisibility(View.VISIBLE);
                            llEmpty.setVisibility(View.GONE);
                            list = (List<T>) JSON.parseArray(jsonData.optJSONArray("articlelist").toString(), News.class);
                            adapter.getData().clear();
                            adapter.getData().addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            recyclerview.setVisibility(View.GONE);
                            llEmpty.setVisibility(View.VISIBLE);
                        }
                        // The column strip is hidden as a whole when zhuanlan is missing or has no
                        // first entry.
                        if (jsonData.optJSONArray("zhuanlan") != null && !jsonData.optJSONArray("zhuanlan").isNull(0)) {
                            llColumn.setVisibility(View.VISIBLE);
                            toplist = (List<T>) JSON.parseArray(jsonData.optJSONArray("zhuanlan").toString(), Column.class);
                            topAdapter.getData().clear();
                            topAdapter.getData().addAll(toplist);
                            topAdapter.notifyDataSetChanged();
                        } else {
                            llColumn.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        Toast.makeText(getActivity(), jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }
}
