/*
 * Shows one of three lists for a game in a RecyclerView: upcoming schedule (type "0"), matches
 * (type "1") or team rankings (type "2"), picked by the "type" argument, with "gtype" sent as the
 * game to every request. initData wires the adapter and header for that type, then getMessage
 * makes the first request; pull-to-refresh goes through getNesMessage instead. For schedules and
 * matches, refresh asks for the block before a stored "shiduan" cursor and prepends it. Every
 * xUtils callback parses into the shared list field, pushes the rows into the active adapter, and
 * in onFinished closes the loading dialog and the refresh header. EventBus messages make the
 * schedule list reload from scratch.
 */
package com.elmevan.wjw.prophetesports.fragment.game;

import android.content.Context;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.elmevan.wjw.prophetesports.Constant;
import com.elmevan.wjw.prophetesports.ConstantUtil;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.adapter.BaseAdapter;
import com.elmevan.wjw.prophetesports.adapter.GamesRecycler4Adapter;
import com.elmevan.wjw.prophetesports.adapter.GamesRecyclerAdapter;
import com.elmevan.wjw.prophetesports.base.BaseFragment;
import com.elmevan.wjw.prophetesports.beans.AllRank;
import com.elmevan.wjw.prophetesports.beans.GroupInfo;
import com.elmevan.wjw.prophetesports.beans.MatchList;
import com.elmevan.wjw.prophetesports.beans.ProductInfo;
import com.elmevan.wjw.prophetesports.beans.Ranking;
import com.elmevan.wjw.prophetesports.beans.Schedule;
import com.elmevan.wjw.prophetesports.event.MessageEvent;
import com.elmevan.wjw.prophetesports.utils.ActivityUtil;
import com.elmevan.wjw.prophetesports.utils.LogTools;
import com.elmevan.wjw.prophetesports.utils.PreUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * T is the row type the adapters hold, either Schedule, MatchList or Ranking depending on type;
 * responses are cast to List<T> unchecked, so the element type is never checked at runtime.
 */
public class GameListFragment<T> extends BaseFragment implements BaseAdapter.RecyclerViewListener, OnRefreshLoadmoreListener, OnTabSelectListener {

    /**
     * Set in onAttach and used to build layout managers, dividers, adapters and the ranking
     * header, so initData depends on the fragment being attached first.
     */
    public Context context;
    /**
     * Bundle keys written by newInstance and read back in initData; the two must stay identical.
     */
    private static String TYPE = "type";
    private static String GTYPE = "gtype";
    /**
     * Expected values are "0", "1" or "2"; any other value leaves the RecyclerView without an
     * adapter, and both dispatch switches do nothing.
     */
    private String type="";
    /**
     * Sent as the game parameter in every request; for the schedule list, the value "4" switches
     * to the separate adapter and the pubg endpoints.
     */
    private String game_type = "";
    /**
     * Id of the ranking event whose team table is shown; allRanking sets it to the first event and
     * onTabSelect to the tapped one, and rankingList reads it.
     */
    private String p_id = "";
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


    /**
     * Tells every onFinished whether to close the pull-down header or the load-more footer; the
     * methods here only ever set it to true.
     */
    protected boolean isRefreshOrLoad = true;

    /**
     * Header with the segmented tabs of ranking events, inflated only for type "2".
     */
    private View topView;

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Exists only for type "2"; it gets its titles once the allRanking response arrives, so it has
     * no tabs until then.
     */
    private SegmentTabLayout tabLayout_4;

    /**
     * Holds the most recently parsed page and is reassigned on each successful response; adapters
     * receive the initial empty list at construction and get new rows through getData().
     */
    List<T> list;
    /**
     * Ranking events in the same order as the tab titles, so a tab position indexes straight into
     * this list.
     */
    List<AllRank> allRankList;
    private Map<String, List<ProductInfo>> children;
    private List<GroupInfo> groups;
    /**
     * Backs the matches list, the rankings list and the schedule list for every game except "4";
     * it stays null in the "4" schedule case.
     */
    private GamesRecyclerAdapter adapter;
    /**
     * Only created for the schedule list when game_type is "4"; the pubg request paths write only
     * into this adapter.
     */
    private GamesRecycler4Adapter adapter4;
    private LinearLayoutManager linearLayoutManager;
    private int page;
    /**
     * Cursor for the matches list: the shiduan of the first row shown, which matchMore sends to
     * fetch the block placed above it.
     */
    private String turntime="";


    /**
     * initData reads both values from getArguments(), which is null for an instance built without
     * arguments. Create the fragment through this factory so it doesn't crash there.
     */
    public static GameListFragment newInstance(String type, String gtype) {
        GameListFragment fragment = new GameListFragment();
        Bundle args = new Bundle();
        args.putString(TYPE, type);
        args.putString(GTYPE, gtype);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_game_item_list, null);
    }

    @Override
    protected void initListener() {
        // EventBus throws when a subscriber that is already registered registers again, so the
        // check keeps repeated initListener calls from crashing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        switch (event.getMessage()) {
            // A reminder set on a detail screen, or a login, changes the schedule's reminder
            // icons, so the schedule is loaded again.
            case "订阅赛程":
            case "TOKEN更新":
                // Only the schedule list reacts. getMessage replaces the adapter's rows instead of
                // prepending, so pages pulled in earlier are dropped.
                if (type.equals("0")) {
                    getMessage();
                }
                break;
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected void initData() {
        // Throws if the fragment was built without arguments; see newInstance.
        type = getArguments().getString(TYPE);
        game_type = getArguments().getString(GTYPE);
        list = new ArrayList<>();
        // Only pull-down refresh is enabled, and on this screen it pulls in earlier entries (see
        // onRefresh). Load-more stays off, so the list never grows at the bottom.
        refreshView.setOnRefreshListener(this);
        refreshView.setEnableLoadmore(false);
        linearLayoutManager = new LinearLayoutManager(context);

        // Each case creates its own LinearLayoutManager, because a layout manager can be attached
        // to only one RecyclerView.
        switch (type){
            case "0" :
                //赛程
                recyclerview.setLayoutManager(new LinearLayoutManager(context));
                recyclerview.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
                // The same game_type check appears in getMessage and getNesMessage. All three must
                // agree, because the pubg requests fill adapter4 and the others fill adapter.
                if (game_type.equals("4")){
                    adapter4 = new GamesRecycler4Adapter(context, list, R.layout.groups);
                    recyclerview.setAdapter(adapter4);
                    adapter4.setOnItemClickListener(this);
                }else {
                    adapter = new GamesRecyclerAdapter(context, list, R.layout.groups);
                    recyclerview.setAdapter(adapter);
                    adapter.setOnItemClickListener(this);
                }
                break;
            case "1" :
                //比赛
                recyclerview.setLayoutManager(new LinearLayoutManager(context));
                adapter = new GamesRecyclerAdapter(context, list, R.layout.match_groups);
                recyclerview.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
                break;
            case "2" :
                //排名
                topView = LayoutInflater.from(context).inflate(R.layout.top_rank, null);
                llTop.addView(topView);
                tabLayout_4 = (SegmentTabLayout) topView.findViewById(R.id.tl_4);
                tabLayout_4.setOnTabSelectListener(this);

                recyclerview.setLayoutManager(new LinearLayoutManager(context));
                recyclerview.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
                adapter = new GamesRecyclerAdapter(context, list, R.layout.item_ranking);
                recyclerview.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
                break;
        }

        // Shown once here; the first request's onFinished dismisses it. For rankings, the chained
        // rankingList request dismisses it a second time.
        showLoadingDialog("加载中...");
        isRefreshOrLoad = true;
        getMessage();
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The @BindView fields stay null until this call returns, so no bound view may be touched
        // earlier.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound views are gone while HTTP callbacks may still arrive; that is
        // why every callback checks getView() first.
        unbinder.unbind();
        // Pairs with the registration in initListener, so no more events reach a fragment whose
        // views are gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Routes the first load, or a full reload, to the right request by type and game; each of
     * those requests replaces the list instead of adding to it.
     */
    private void getMessage() {

        switch (type){
            case "0" :
                //赛程
                if (game_type.equals("4")){
                    schedulePubgList();
                }else {
                    scheduleList();
                }
                break;
            case "1" :
                //比赛
                matchList();
                break;
            case "2" :
                //排名
                allRanking();
                break;
        }

    }

    /**
     * 根据游戏获取赛事列表
     */
    private void allRanking() {
        // Two steps: fetch the ranking events for the game, then rankingList loads the team table
        // of the first one. Example: three events in "pmevent" give three tab titles, and p_id
        // becomes the first event's id.
        RequestParams params = ConstantUtil.getallRankingParams(game_type);
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The response can arrive after the view is destroyed; returning here avoids
                // touching unbound views.
                if (getView() == null) { return; }
                LogTools.e("所有排名赛事-结果", jsonObject.toString());
                switch (jsonObject.optString("status")) {
                    case "1":
                        JSONObject result = jsonObject.optJSONObject("result");

                        allRankList = JSON.parseArray(result.optJSONArray("pmevent").toString(), AllRank.class);
                        // With no events, only the empty view is shown: the RecyclerView stays
                        // visible, and the tabs get no data.
                        if(!allRankList.isEmpty() && allRankList.size()>0) {
                            p_id = allRankList.get(0).getId();
                            // rankingList only starts an asynchronous request, so the tab titles
                            // below are set before its rows arrive.
                            rankingList();
                            String[] tabList = new String[allRankList.size()];
                            for (int i = 0; i < allRankList.size(); i++) {
                                tabList[i] = allRankList.get(i).getEventname();
                            }

                            // Tab i takes its title from allRankList index i; onTabSelect relies
                            // on that order.
                            tabLayout_4.setTabData(tabList);
                        }else{
                            llEmpty.setVisibility(View.VISIBLE);
                        }


                        break;
                    default:
                        // Any status other than "1" shows the server's "msg" text and leaves the
                        // current rows as they are.
                        Toast.makeText(getActivity(), jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                        break;
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Failures are only logged, and the rows on screen stay; onFinished still runs and
                // closes the refresh header.
                LogTools.e("错误", throwable.getMessage() + "," + b);


            }

            @Override
            public void onCancelled(CancelledException e) {
                // Uses the application context from x.app(), so the toast needs no activity.
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onFinished() {
                // onFinished follows success, error and cancel alike, so the dialog and the
                // refresh header are closed on every path once the view still exists.
                if (getView() == null) { return; }
                dismissLoadingDialog();
                if (isRefreshOrLoad) {
                    refreshView.finishRefresh();
                } else {
                    refreshView.finishLoadmore();
                }
                LogTools.e("所有排名赛事-参数", params.toString());


            }
        });
    }

    /**
     * 排名赛事队伍排名
     */
    private void rankingList() {
        // Fetches the team ranking of event p_id and replaces all rows with it.
        RequestParams params = ConstantUtil.getRankingListParams(game_type, p_id);
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (getView() == null) { return; }
                LogTools.e("排名赛事队伍排名-结果", jsonObject.toString());
                switch (jsonObject.optString("status")) {
                    case "1":
                        JSONObject result = jsonObject.optJSONObject("result");
                        // JSONArray.isNull(0) is true for an empty array as well as for a null
                        // first element. Example: "ranking": [] shows the empty view and hides the
                        // list.
                        if (result.optJSONArray("ranking")==null || result.optJSONArray("ranking").isNull(0)){
                            llEmpty.setVisibility(View.VISIBLE);
                            recyclerview.setVisibility(View.GONE);
                            return;
                        }
                        llEmpty.setVisibility(View.GONE);
                        recyclerview.setVisibility(View.VISIBLE);
                        list = (List<T>) JSON.parseArray(result.optJSONArray("ranking").toString(), Ranking.class);
                        // Clear followed by addAll replaces the rows, so switching tabs never
                        // mixes two events' tables.
                        adapter.getData().clear();
                        adapter.getData().addAll(list);
                        adapter.notifyDataSetChanged();


                        break;
                    default:
                        Toast.makeText(getActivity(), jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                        break;
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LogTools.e("错误", throwable.getMessage() + "," + b);


            }

            @Override
            public void onCancelled(CancelledException e) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onFinished() {
                if (getView() == null) { return; }
                dismissLoadingDialog();
                if (isRefreshOrLoad) {
                    refreshView.finishRefresh();
                } else {
                    refreshView.finishLoadmore();
                }
                LogTools.e("排名赛事队伍排名-参数", params.toString());


            }
        });
    }

    /**
     * 根据游戏获取比赛列表
     */
    private void matchList() {
        // Same flow as the schedule request, but it sends no token and fills the rows with
        // MatchList items.
        RequestParams params = ConstantUtil.getmatchListParams(game_type);
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (getView() == null) { return; }
                LogTools.e("今天以后所有赛事-结果", jsonObject.toString());
                switch (jsonObject.optString("status")) {
                    case "1":
                        JSONObject result = jsonObject.optJSONObject("result");
                        if (result.optJSONArray("shiduanlist")==null || result.optJSONArray("shiduanlist").isNull(0)){
                            llEmpty.setVisibility(View.VISIBLE);
                            recyclerview.setVisibility(View.GONE);
                            return;
                        }
                        llEmpty.setVisibility(View.GONE);
                        recyclerview.setVisibility(View.VISIBLE);
                        list = (List<T>) JSON.parseArray(result.optJSONArray("shiduanlist").toString(), MatchList.class);
                        // Stores the first row's shiduan as the cursor for matchMore; the empty
                        // check above guarantees index 0 exists.
                        turntime = ((MatchList)list.get(0)).getShiduan();
                        adapter.getData().clear();
                        adapter.getData().addAll(list);
                        adapter.notifyDataSetChanged();


                        break;
                    default:
                        Toast.makeText(getActivity(), jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                        break;
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LogTools.e("错误", throwable.getMessage() + "," + b);


            }

            @Override
            public void onCancelled(CancelledException e) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onFinished() {
                if (getView() == null) { return; }
                dismissLoadingDialog();
                if (isRefreshOrLoad) {
                    refreshView.finishRefresh();
                } else {
                    refreshView.finishLoadmore();
                }
                LogTools.e("今天以后所有赛事-参数", params.toString());


            }
        });
    }

    /**
     * pubg根据游戏获取赛程列表
     */
    private void schedulePubgList() {
        // The token defaults to "" when none is stored, so the request is still sent without a
        // login.
        RequestParams params = ConstantUtil.getschedulePubgListParams(PreUtil.getString(getActivity(), Constant.TOKEN, ""), game_type);
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (getView() == null) { return; }
                LogTools.e("今天以后所有pubg赛程-结果", jsonObject.toString());
                switch (jsonObject.optString("status")) {
                    case "1":
                        // Schedule responses may lack "result" entirely; that case shows the empty
                        // view, just as an empty "shiduanlist" does.
                        if(jsonObject.optJSONObject("result")!=null){
                            JSONObject result = jsonObject.optJSONObject("result");
                            if (result.optJSONArray("shiduanlist")==null || result.optJSONArray("shiduanlist").isNull(0)){
                                llEmpty.setVisibility(View.VISIBLE);
                                recyclerview.setVisibility(View.GONE);
                                return;
                            }
                            llEmpty.setVisibility(View.GONE);
                            recyclerview.setVisibility(View.VISIBLE);
                            list = (List<T>) JSON.parseArray(result.optJSONArray("shiduanlist").toString(), Schedule.class);
                            // Concatenating with "" turns the shiduan into a String, giving "null"
                            // if it is a null reference; schedulePubgMore sends this value as the
                            // cursor.
                            sturntime = ((Schedule)list.get(0)).getShiduan()+"";
                            adapter4.getData().clear();
                            adapter4.getData().addAll(list);
                            adapter4.notifyDataSetChanged();
                        }else{
                            llEmpty.setVisibility(View.VISIBLE);
                            recyclerview.setVisibility(View.GONE);
                        }

                        break;
                    default:
                        Toast.makeText(getActivity(), jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                        break;
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LogTools.e("错误", throwable.getMessage() + "," + b);


            }

            @Override
            public void onCancelled(CancelledException e) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onFinished() {
                if (getView() == null) { return; }
                dismissLoadingDialog();
                if (isRefreshOrLoad) {
                    refreshView.finishRefresh();
                } else {
                    refreshView.finishLoadmore();
                }
                LogTools.e("今天以后所有pubg赛程-参数", params.toString());


            }
        });
    }

    /**
     * 今天以后所有赛程
     */
    private void scheduleList() {
        // Same as schedulePubgList except it uses its own endpoint and fills adapter rather than
        // adapter4.
        RequestParams params = ConstantUtil.getscheduleListParams(PreUtil.getString(getActivity(), Constant.TOKEN, ""), game_type);
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (getView() == null) { return; }
                LogTools.e("今天以后所有赛程-结果", jsonObject.toString());
                switch (jsonObject.optString("status")) {
                    case "1":
                        if(jsonObject.optJSONObject("result")!=null){
                            JSONObject result = jsonObject.optJSONObject("result");
                            if (result.optJSONArray("shiduanlist")==null || result.optJSONArray("shiduanlist").isNull(0)){
                                llEmpty.setVisibility(View.VISIBLE);
                                recyclerview.setVisibility(View.GONE);
                                return;
                            }
                            llEmpty.setVisibility(View.GONE);
                            recyclerview.setVisibility(View.VISIBLE);
                            list = (List<T>) JSON.parseArray(result.optJSONArray("shiduanlist").toString(), Schedule.class);
                            // Sets the schedule cursor that scheduleMore sends on the next
                            // pull-down.
                            sturntime = ((Schedule)list.get(0)).getShiduan()+"";
                            adapter.getData().clear();
                            adapter.getData().addAll(list);
                            adapter.notifyDataSetChanged();
                        }else{
                            llEmpty.setVisibility(View.VISIBLE);
                            recyclerview.setVisibility(View.GONE);
                        }

                        break;
                    default:
                        Toast.makeText(getActivity(), jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                        break;
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LogTools.e("错误", throwable.getMessage() + "," + b);


            }

            @Override
            public void onCancelled(CancelledException e) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onFinished() {
                if (getView() == null) { return; }
                dismissLoadingDialog();
                if (isRefreshOrLoad) {
                    refreshView.finishRefresh();
                } else {
                    refreshView.finishLoadmore();
                }
                LogTools.e("今天以后所有赛事-参数", params.toString());


            }
        });
    }

    /**
     * Both adapters register this fragment as click listener, but tapping a row does nothing.
     */
    @Override
    public void onItemClick(View view, int position, Object data) {
    }

    /**
     * For schedules and matches, pull-down fetches the block before the current first row instead
     * of reloading; for rankings it reloads the event list and then the first event's table.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        isRefreshOrLoad = true;
        getNesMessage();


    }

    /**
     * Mirrors getMessage's routing, but calls the paging requests that prepend; rankings have no
     * paging, so they reload fully.
     */
    private void getNesMessage() {
        switch (type){
            case "0" :
                //赛程
                if (game_type.equals("4")){
                    schedulePubgMore();
                }else {
                    scheduleMore();
                }
                break;
            case "1" :
                //比赛
                matchMore();
                break;
            case "2" :
                //排名
                allRanking();
                break;
        }
    }

    /**
     * Cursor for both schedule paths, written by the list and "More" requests; it is null until
     * the first schedule response sets it.
     */
    private String sturntime;


    /**
     * pubg刷新下一页赛程列表
     */
    private void schedulePubgMore() {
        // Sends the current cursor sturntime with the game and token, asking for the schedule
        // block before it.
        RequestParams params = ConstantUtil.getturnschedulePubgParams(PreUtil.getString(getActivity(), Constant.TOKEN, ""), game_type,sturntime,"5");
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (getView() == null) { return; }
                LogTools.e("pubg赛程页面历史数据-结果", jsonObject.toString());
                switch (jsonObject.optString("status")) {
                    case "1":
                        JSONObject result = jsonObject.optJSONObject("result");
                        // An empty page only matters when nothing is loaded yet. Example: with
                        // rows already shown, an empty reply changes nothing, and onFinished just
                        // closes the header.
                        if (result.optJSONArray("shiduanlist")==null || result.optJSONArray("shiduanlist").isNull(0)){
                            //请求到的数据为空;

                            if (adapter4.getData().size()==0){
                                //数据源为空,显示空页面
                                llEmpty.setVisibility(View.VISIBLE);
                                recyclerview.setVisibility(View.GONE);
                                return;
                            }
                        }else{
                            llEmpty.setVisibility(View.GONE);
                            recyclerview.setVisibility(View.VISIBLE);
                            //有请求的数据
                            list = (List<T>) JSON.parseArray(result.optJSONArray("shiduanlist").toString(), Schedule.class);
                            sturntime = ((Schedule)list.get(0)).getShiduan()+"";
                            // Inserting at index 0 puts the earlier block above the current rows.
                            // Example: rows A,B plus reply X,Y give X,Y,A,B, and the cursor moves
                            // to X so the next pull asks for the block before X.
                            adapter4.getData().addAll(0,list);
                            adapter4.notifyDataSetChanged();
                        }

                        break;
                    default:
                        Toast.makeText(getActivity(), jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                        break;
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LogTools.e("错误", throwable.getMessage() + "," + b);


            }

            @Override
            public void onCancelled(CancelledException e) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onFinished() {
                if (getView() == null) { return; }
                dismissLoadingDialog();
                if (isRefreshOrLoad) {
                    refreshView.finishRefresh();
                } else {
                    refreshView.finishLoadmore();
                }
                LogTools.e("pubg赛程页面历史数据-参数", params.toString());


            }
        });
    }

    /**
     * 刷新下一页赛程列表
     */
    private void scheduleMore() {
        // Paging request for non-"4" schedules; it writes into adapter and moves the same
        // sturntime cursor as schedulePubgMore.
        RequestParams params = ConstantUtil.getturnscheduleParams(PreUtil.getString(getActivity(), Constant.TOKEN, ""), game_type,sturntime,"5");
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (getView() == null) { return; }
                LogTools.e("今天以后所有赛程-结果", jsonObject.toString());
                switch (jsonObject.optString("status")) {
                    case "1":
                        JSONObject result = jsonObject.optJSONObject("result");
                        // Rows already shown stay when the reply is empty; the empty view appears
                        // only when the adapter holds nothing.
                        if (result.optJSONArray("shiduanlist")==null || result.optJSONArray("shiduanlist").isNull(0)){
                            //请求到的数据为空;

                            if (adapter.getData().size()==0){
                                //数据源为空,显示空页面
                                llEmpty.setVisibility(View.VISIBLE);
                                recyclerview.setVisibility(View.GONE);
                                return;
                            }
                        }else{
                            llEmpty.setVisibility(View.GONE);
                            recyclerview.setVisibility(View.VISIBLE);
                            //有请求的数据
                            list = (List<T>) JSON.parseArray(result.optJSONArray("shiduanlist").toString(), Schedule.class);
                            sturntime = ((Schedule)list.get(0)).getShiduan()+"";
                            // Prepends the earlier block, and the cursor set just above now points
                            // at its first row.
                            adapter.getData().addAll(0,list);
                            adapter.notifyDataSetChanged();
                        }

                        break;
                    default:
                        Toast.makeText(getActivity(), jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                        break;
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LogTools.e("错误", throwable.getMessage() + "," + b);


            }

            @Override
            public void onCancelled(CancelledException e) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onFinished() {
                if (getView() == null) { return; }
                dismissLoadingDialog();
                if (isRefreshOrLoad) {
                    refreshView.finishRefresh();
                } else {
                    refreshView.finishLoadmore();
                }
                LogTools.e("今天以后所有赛事-参数", params.toString());


            }
        });
    }

    /**
     * 刷新下一页比赛列表
     */
    private void matchMore() {
        // Matches page with turntime and send no token, unlike the schedule paging requests.
        RequestParams params = ConstantUtil.getmatchMoreParams(game_type,turntime,"5");
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (getView() == null) { return; }
                LogTools.e("今天以后所有赛事-结果", jsonObject.toString());
                switch (jsonObject.optString("status")) {
                    case "1":
                        JSONObject result = jsonObject.optJSONObject("result");
                        if (result.optJSONArray("shiduanlist")==null || result.optJSONArray("shiduanlist").isNull(0)){
                            //请求到的数据为空;

                            if (adapter.getData().size()==0){
                                //数据源为空,显示空页面
                                llEmpty.setVisibility(View.VISIBLE);
                                recyclerview.setVisibility(View.GONE);
                                return;
                            }
                        }else{
                            llEmpty.setVisibility(View.GONE);
                            recyclerview.setVisibility(View.VISIBLE);
                            //有请求的数据
                            list = (List<T>) JSON.parseArray(result.optJSONArray("shiduanlist").toString(), MatchList.class);
                            // Moves the match cursor to the first row of the prepended block so
                            // the next pull continues further back.
                            turntime = ((MatchList)list.get(0)).getShiduan();

                            adapter.getData().addAll(0,list);
                            adapter.notifyDataSetChanged();
                        }

                        break;
                    default:
                        Toast.makeText(getActivity(), jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                        break;
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LogTools.e("错误", throwable.getMessage() + "," + b);


            }

            @Override
            public void onCancelled(CancelledException e) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onFinished() {
                if (getView() == null) { return; }
                dismissLoadingDialog();
                if (isRefreshOrLoad) {
                    refreshView.finishRefresh();
                } else {
                    refreshView.finishLoadmore();
                }
                LogTools.e("今天以后所有赛事-参数", params.toString());


            }
        });
    }

    /**
     * Not reached here, since initData turns load-more off.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
    }

    @Override
    public void onTabSelect(int position) {
        // The position indexes allRankList because the tab titles were built in the same order;
        // the table for that event replaces the current rows.
        p_id = allRankList.get(position).getId();
        rankingList();
        // Shows the tapped tab's index as a toast.
        ActivityUtil.showToast(getActivity(), position + "");
    }

    /**
     * Tapping the tab already selected triggers no reload.
     */
    @Override
    public void onTabReselect(int position) {

    }
}
