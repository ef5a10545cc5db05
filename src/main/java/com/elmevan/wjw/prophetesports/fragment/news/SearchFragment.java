/*
 * Shows one kind of search result page, chosen by the "type" argument: "0" lists News items, "1"
 * lists ColumnList items and "2" lists Trend items. The type picks the row layout, the
 * SharedPreferences file and key that hold the keyword history, and the array read from the search
 * response. Searches arrive through EventBus: a "资讯搜索" event stores the keyword, saves it to
 * history and requests page 1, and a "显示资讯搜索" event clears the results and shows the history list
 * again. Pull-to-refresh resets to page 1 and load-more moves to the next page; isRefreshOrLoad
 * records which one ran, so the response either replaces or extends the list and the matching
 * indicator is closed. History is one string per type, newest first, with keywords joined by
 * ">>>>>".
 */
package com.elmevan.wjw.prophetesports.fragment.news;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.elmevan.wjw.prophetesports.ConstantUtil;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.activity.news.ColumnActivity;
import com.elmevan.wjw.prophetesports.activity.news.NewsDetailActivity;
import com.elmevan.wjw.prophetesports.adapter.BaseAdapter;
import com.elmevan.wjw.prophetesports.adapter.NewsRecyclerAdapter;
import com.elmevan.wjw.prophetesports.adapter.ViewPagerAdapter;
import com.elmevan.wjw.prophetesports.base.BaseFragment;
import com.elmevan.wjw.prophetesports.beans.ColumnList;
import com.elmevan.wjw.prophetesports.beans.News;
import com.elmevan.wjw.prophetesports.beans.Trend;
import com.elmevan.wjw.prophetesports.event.MessageEvent;
import com.elmevan.wjw.prophetesports.utils.ActivityUtil;
import com.elmevan.wjw.prophetesports.utils.LogTools;
import com.elmevan.wjw.prophetesports.view.CustomListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SearchFragment<T> extends BaseFragment implements BaseAdapter.RecyclerViewListener, OnRefreshLoadmoreListener {

    Unbinder unbinder;
    @BindView(R.id.btn_clear)
    TextView btnClear;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.netScrollView)
    NestedScrollView netScrollView;
    @BindView(R.id.recyclerview_history)
    CustomListView recyclerviewHistory;
    @BindView(R.id.ll_history_layout)
    LinearLayout llHistoryLayout;
    @BindView(R.id.history_layout)
    RelativeLayout historyLayout;

    /**
     * Argument key for the page type; the value is read back in initData.
     */
    private static String TYPE = "type";
    private String type = "";
    /**
     * Argument key for the game type, which is sent with every search request.
     */
    private static String GTYPE = "g_type";
    private NewsRecyclerAdapter adapter;
    private RecyclerView topRecycler;
    private NewsRecyclerAdapter topAdapter;
    private LinearLayoutManager linearLayoutManager;
    private Banner banner;
    private View topView;
    /**
     * Page number sent with the search. It starts at 0; a new keyword or a refresh sets it to 1,
     * and load-more increments it before requesting.
     */
    private int page;
    /**
     * True means the next response replaces the list and closes the refresh indicator. False means
     * it appends and closes load-more, and on failure the page number is rolled back.
     */
    protected boolean isRefreshOrLoad = true;
    /**
     * The list given to the adapter at creation; afterwards it is reassigned to each parsed page,
     * whose items are copied into adapter.getData().
     */
    List<T> list;
    List<T> toplist;
    /**
     * SharedPreferences存储关键字
     */
    public static final String NEW_SEARCH_HISTORY_KEYWORD = "news_search_history_keyword";
    public static final String COLUMN_SEARCH_HISTORY_KEYWORD = "column_search_history_keyword";
    public static final String TREND_SEARCH_HISTORY_KEYWORD = "trend_search_history_keyword";
    private SharedPreferences mPref;
    private SharedPreferences.Editor mEditor;
    /**
     * Backing list of mArrAdapter. initHistory may replace it before the adapter is built, and
     * later edits change it in place so the adapter sees them.
     */
    private List<String> mHistoryKeywords = new ArrayList<>();
    private ArrayAdapter<String> mArrAdapter;
    /**
     * Raw stored history string for this type, such as "b>>>>>a>>>>>".
     */
    private String history = "";
    private String keywords = "";
    private String game_type = "";
    private ViewPagerAdapter viewPagerAdapter;

    /**
     * Builds the fragment with both values as arguments; initData reads them, so instances need to
     * be created here.
     */
    public static SearchFragment newInstance(String type, String game_type) {
        SearchFragment searchFragment = new SearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        bundle.putString(GTYPE, game_type);
        searchFragment.setArguments(bundle);
        return searchFragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_search, null);
    }


    public Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for building adapters, preferences and intents in the methods below.
        this.context = context;
    }

    @Override
    protected void initListener() {
        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void initData() {
        // The type read here drives the switches in initData, initHistory, articlesearch, isShow
        // and save.
        type = getArguments().getString(TYPE);
        game_type = getArguments().getString(GTYPE);

        list = new ArrayList<>();

        refreshView.setOnRefreshLoadmoreListener(this);
        linearLayoutManager = new LinearLayoutManager(context);
        switch (type) {
            case "0":
                recyclerview.setLayoutManager(new LinearLayoutManager(context));
                adapter = new NewsRecyclerAdapter(context, list, R.layout.item_news);
                recyclerview.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
                break;
            case "1":
                recyclerview.setLayoutManager(new LinearLayoutManager(context));
                adapter = new NewsRecyclerAdapter(context, list, R.layout.item_column);
                recyclerview.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
                break;
            case "2":
                // The trend page starts with two empty Trend rows; the search callback does
                // nothing for type "2", so they stay until isShow clears the list.
                list.add((T) new Trend());
                list.add((T) new Trend());
                recyclerview.setLayoutManager(new LinearLayoutManager(context));
                // Only the trend list gets divider lines between rows.
                recyclerview.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
                adapter = new NewsRecyclerAdapter(context, list, R.layout.item_trend);
                recyclerview.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
                break;
        }
        // Needs type to be set first, because it picks the preferences file and key by type.
        initHistory();

    }

    /**
     * Loads this type's keyword history into the list under the search box. For a stored
     * "b>>>>>a>>>>>", split drops the trailing empty piece and yields ["b", "a"], newest first.
     */
    private void initHistory() {
        switch (type) {
            case "0":
                mPref = context.getSharedPreferences("news", Context.MODE_PRIVATE);
                mEditor = mPref.edit();
                history = mPref.getString(NEW_SEARCH_HISTORY_KEYWORD, "");
                break;
            case "1":
                mPref = context.getSharedPreferences("column", Context.MODE_PRIVATE);
                mEditor = mPref.edit();
                history = mPref.getString(COLUMN_SEARCH_HISTORY_KEYWORD, "");
                break;
            case "2":
                mPref = context.getSharedPreferences("trend", Context.MODE_PRIVATE);
                mEditor = mPref.edit();
                history = mPref.getString(TREND_SEARCH_HISTORY_KEYWORD, "");
                break;
        }
        // When nothing is stored, mHistoryKeywords stays the empty list from its declaration.
        if (!TextUtils.isEmpty(history)) {
            List<String> list = new ArrayList<>();
            String[] historyArray = history.split(">>>>>");
            for (String keyword : historyArray) {
                list.add(keyword);
            }
            mHistoryKeywords = list;
        }

        mArrAdapter = new ArrayAdapter<>(context,
                R.layout.item_history, mHistoryKeywords);
        recyclerviewHistory.setAdapter(mArrAdapter);
        // Tapping a history entry posts its text as "资讯搜索内容" and searches page 1 for it directly,
        // without calling save, so the history order is unchanged.
        recyclerviewHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                       @Override
                                                       public void onItemClick(AdapterView<?> parent, View view,
                                                                               int position, long id) {
                                                           Log.e("点击消息：", mHistoryKeywords.get(position));
                                                           EventBus.getDefault().post(new MessageEvent("资讯搜索内容", mHistoryKeywords.get(position)));
                                                           keywords = mHistoryKeywords.get(position);
                                                           page = 1;
                                                           isRefreshOrLoad = true;
                                                           articlesearch();
                                                       }
                                                   }
        );

        mArrAdapter.notifyDataSetChanged();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(View view, int position, Object obj) {
        if (obj instanceof ColumnList) {
            startActivity(new Intent(context, ColumnActivity.class).putExtra("zlid", "" + ((ColumnList) obj).getId()));
            return;
        }
        if (obj instanceof News) {
            startActivity(new Intent(context, NewsDetailActivity.class).putExtra("artid", "" + ((News) obj).getId()));
            return;
        }
    }


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        page++;
        isRefreshOrLoad = false;
        articlesearch();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        isRefreshOrLoad = true;
        articlesearch();
    }

    @OnClick(R.id.btn_clear)
    public void onViewClicked() {
        cleanHistory();
    }


    /**
     * Clears every key in this type's own preferences file, so the other types' history is
     * untouched; commit writes synchronously before the list is emptied.
     */
    public void cleanHistory() {
        mEditor.clear();
        mEditor.commit();
        mHistoryKeywords.clear();
        mArrAdapter.notifyDataSetChanged();
        Toast.makeText(context, "清除成功！", Toast.LENGTH_SHORT).show();
    }

    /**
     * Without a thread mode, EventBus delivers this on the thread that posted the event.
     */
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        switch (event.getMessage()) {
            case "资讯搜索":
                // The search runs in every registered instance, but save below only records the
                // keyword in the instance whose type matches the event's position.
                keywords = event.getCode();
                page = 1;
                isRefreshOrLoad = true;
                save(event.getCode(), event.getPositon());
                articlesearch();
                break;
            case "显示资讯搜索":
                // The event's code is compared with this page's type inside isShow.
                isShow(event.getCode());
                break;
        }
    }

    /**
     * Sends the search for keywords, game_type and page, and applies the result according to type
     * and isRefreshOrLoad.
     */
    private void articlesearch() {
        if (ActivityUtil.isNetworkAvailable(getActivity())) {
            // The page number is sent as a string, for example "2" on the first load-more after a
            // search.
            final RequestParams params = ConstantUtil.getarticlesearchParams(game_type, keywords, "" + page);
            x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    // Skips all view updates when the response arrives after the view was
                    // destroyed.
                    if (getView() == null) {
                        return;
                    }
                    LogTools.e("资讯专栏搜索", result.toString());
                    switch (result.optString("status")) {
                        case "1":
                            // A successful search hides the history panel, whatever the type.
                            llHistoryLayout.setVisibility(View.GONE);
                            switch (type) {
                                case "0":
                                    // org.json isNull(0) is also true for an empty array, so both
                                    // an empty array and a null first element take the else
                                    // branch.
                                    if (result.optJSONObject("result").optJSONArray("articlelist") != null && !result.optJSONObject("result").optJSONArray("articlelist").isNull(0)) {
                                        list = (List<T>) JSON.parseArray(result.optJSONObject("result").optJSONArray("articlelist").toString(), News.class);
                                        // Refresh replaces the adapter's data and load-more
                                        // appends to it; the empty view is shown only if the
                                        // result is still empty.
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
                                    } else {
                                        // A page with no articles clears the list only on page 1.
                                        // On later pages, for example page 3 coming back empty,
                                        // the rows already loaded stay.
                                        if (page == 1) {
                                            adapter.getData().clear();
                                            adapter.notifyDataSetChanged();

                                            // In this branch a non-empty array means its first
                                            // element is null; an empty or absent array shows the
                                            // empty view.
                                            if (result.optJSONObject("result").optJSONArray("articlelist") != null && result.optJSONObject("result").optJSONArray("articlelist").length() > 0) {
                                                recyclerview.setVisibility(View.VISIBLE);
                                                llEmpty.setVisibility(View.GONE);
                                            } else {
                                                recyclerview.setVisibility(View.GONE);
                                                llEmpty.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                    break;
                                case "1":
                                    // Same flow as the news case, but it reads the "zhuanlan"
                                    // array and parses ColumnList items.
                                    if (result.optJSONObject("result").optJSONArray("zhuanlan") != null && !result.optJSONObject("result").optJSONArray("zhuanlan").isNull(0)) {
                                        list = (List<T>) JSON.parseArray(result.optJSONObject("result").optJSONArray("zhuanlan").toString(), ColumnList.class);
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
                                    } else {
                                        if (page == 1) {
                                            adapter.getData().clear();
                                            adapter.notifyDataSetChanged();

                                            if (result.optJSONObject("result").optJSONArray("zhuanlan") != null && result.optJSONObject("result").optJSONArray("zhuanlan").length() > 0) {
                                                recyclerview.setVisibility(View.VISIBLE);
                                                llEmpty.setVisibility(View.GONE);
                                            } else {
                                                recyclerview.setVisibility(View.GONE);
                                                llEmpty.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }

                                    break;
                                case "2":
                                    // Trend results are not read, so the trend list keeps its
                                    // current rows.
                                    break;
                            }
                            break;
                        default:
                            // Any status other than "1" hides the list, shows the empty view and
                            // toasts the server's "msg".
                            recyclerview.setVisibility(View.GONE);
                            llEmpty.setVisibility(View.VISIBLE);
                            ActivityUtil.showToast(getActivity(), result.optString("msg"));
                            break;
                    }
                }


                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Rolls back a failed load-more, so page 3 failing returns to 2 and the next
                    // load-more asks for 3 again.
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
                    // When the view is gone, the dialog and the indicators are left as they are.
                    if (getView() == null) {
                        return;
                    }
                    LogTools.e("访问数据：", params.toString());
                    dismissLoadingDialog();
                    // Closes only the indicator that started this request, as chosen by
                    // isRefreshOrLoad.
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

    /**
     * type 匹配时清空搜索结果，显示搜索历史
     */
    private void isShow(String show) {
        LogTools.e("显示资讯搜索", type + "   " + show);
        // Only the instance whose type equals the event's code reacts. After the clear the list is
        // empty, so the history panel is shown and the list is hidden.
        if (show.equals(type)) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();

            if (adapter.getData().size() > 0) {
                recyclerview.setVisibility(View.VISIBLE);
                llHistoryLayout.setVisibility(View.GONE);
                llEmpty.setVisibility(View.GONE);
            } else {
                recyclerview.setVisibility(View.GONE);
                llHistoryLayout.setVisibility(View.VISIBLE);
                llEmpty.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @param  text
     * @return void
     * @Description:将text存入sp文件中
     */
    public void save(String text, String position) {
        // Only the instance whose type matches position writes. Empty text and keywords already in
        // mHistoryKeywords are skipped. A new keyword goes first in both the stored string and the
        // list, so saving "a" and then "b" stores "b>>>>>a>>>>>" and shows [b, a].
        if (position.equals(type)) {
            switch (type) {
                case "0":
                    String textnews = mPref.getString(NEW_SEARCH_HISTORY_KEYWORD, "");
                    if (!TextUtils.isEmpty(text)) {
                        // 如果SP中已经包含该搜索记录，就不更新
                        if (!mHistoryKeywords.contains(text)) {
                            mEditor.putString(NEW_SEARCH_HISTORY_KEYWORD, text + ">>>>>" + textnews);
                            mEditor.commit();
                            mHistoryKeywords.add(0, text);
                        }
                    }
                    break;
                case "1":
                    String columnnews = mPref.getString(COLUMN_SEARCH_HISTORY_KEYWORD, "");
                    if (!TextUtils.isEmpty(text)) {
                        // 如果SP中已经包含该搜索记录，就不更新
                        if (!mHistoryKeywords.contains(text)) {
                            mEditor.putString(COLUMN_SEARCH_HISTORY_KEYWORD, text + ">>>>>" + columnnews);
                            mEditor.commit();
                            mHistoryKeywords.add(0, text);
                        }
                    }
                    break;
                case "2":
                    String trendnews = mPref.getString(TREND_SEARCH_HISTORY_KEYWORD, "");
                    if (!TextUtils.isEmpty(text)) {
                        // 如果SP中已经包含该搜索记录，就不更新
                        if (!mHistoryKeywords.contains(text)) {
                            mEditor.putString(TREND_SEARCH_HISTORY_KEYWORD, text + ">>>>>" + trendnews);
                            mEditor.commit();
                            mHistoryKeywords.add(0, text);
                        }
                    }
                    break;
            }
            // Refreshes the history list after a possible insert at index 0.
            mArrAdapter.notifyDataSetChanged();
        }
    }

}
