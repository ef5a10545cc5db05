package com.elmevan.wjw.prophetesports.fragment.vedio;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.elmevan.wjw.prophetesports.ConstantUtil;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.activity.vedios.VedioDetailActivity;
import com.elmevan.wjw.prophetesports.activity.vedios.VideoSearchActivity;
import com.elmevan.wjw.prophetesports.adapter.BaseAdapter;
import com.elmevan.wjw.prophetesports.adapter.VediosRecyclerAdapter;
import com.elmevan.wjw.prophetesports.base.BaseFragment;
import com.elmevan.wjw.prophetesports.beans.AllVedio;
import com.elmevan.wjw.prophetesports.beans.Vedios;
import com.elmevan.wjw.prophetesports.utils.LogTools;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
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
 * One category's page in the video tab. "视频" lists the category's video groups, each a row of
 * its first videos with a link to the whole group; "短视频" shows the category's short-video feed.
 * The search box opens the video search within this category.
 */
public class VedioTypeFragment extends BaseFragment implements BaseAdapter.RecyclerViewListener,
        OnRefreshLoadmoreListener, OnTabSelectListener {

    private static String TYPE = "type";
    private String type = "";
    /**
     * "" while the groups are shown, otherwise the id of the group whose videos are listed.
     */
    private String cat_id = "";
    private int page = 1;
    private boolean isRefreshOrLoad = true;

    private SegmentTabLayout tab;
    private TextView search;
    private LinearLayout llVideo;
    private TextView group;
    private SmartRefreshLayout refreshView;
    private RecyclerView recyclerview;
    private LinearLayout llEmpty;
    private VediosRecyclerAdapter adapter;
    private VideoFragment videoFragment;

    public static VedioTypeFragment newInstance(String type) {
        VedioTypeFragment fragment = new VedioTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_vedio_type, null);
        tab = view.findViewById(R.id.tl_type);
        search = view.findViewById(R.id.search);
        llVideo = view.findViewById(R.id.ll_video);
        group = view.findViewById(R.id.group);
        refreshView = view.findViewById(R.id.refresh_view);
        recyclerview = view.findViewById(R.id.recyclerview);
        llEmpty = view.findViewById(R.id.ll_empty);
        return view;
    }

    @Override
    protected void initListener() {
        tab.setTabData(new String[]{"视频", "短视频"});
        tab.setOnTabSelectListener(this);
        search.setOnClickListener(v -> startActivity(new Intent(getActivity(), VideoSearchActivity.class).putExtra("type", type)));
        // The group's name leads back to all the groups.
        group.setOnClickListener(v -> showGroups());
        refreshView.setOnRefreshLoadmoreListener(this);
    }

    @Override
    protected void initData() {
        type = getArguments().getString(TYPE);
        showGroups();
    }

    /**
     * The category's groups, one row each.
     */
    private void showGroups() {
        cat_id = "";
        group.setVisibility(View.GONE);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new VediosRecyclerAdapter<AllVedio>(getActivity(), new ArrayList<AllVedio>(), R.layout.item_allvedio);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        onRefresh(refreshView);
    }

    /**
     * All the videos of one group, two to a row, page by page.
     */
    private void showGroup(AllVedio allVedio) {
        cat_id = allVedio.getId();
        group.setText("< " + allVedio.getName());
        group.setVisibility(View.VISIBLE);
        recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new VediosRecyclerAdapter<Vedios>(getActivity(), new ArrayList<Vedios>(), R.layout.item_vedio);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        onRefresh(refreshView);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        isRefreshOrLoad = true;
        // Only a group's list has more pages.
        refreshView.setEnableLoadmore(!cat_id.equals(""));
        getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        page++;
        isRefreshOrLoad = false;
        getData();
    }

    private void getData() {
        showLoadingDialog("加载中...");
        // The answer goes to the list that asked for it, even if another list is shown by then.
        final boolean groups = cat_id.equals("");
        final VediosRecyclerAdapter target = adapter;
        final RequestParams params = groups ? ConstantUtil.getVideogameParams(type)
                : ConstantUtil.getAllvideohParams(type, cat_id, page + "");
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                LogTools.e("视频分组-结果", result.toString());
                if (result.optString("status").equals("1")) {
                    JSONObject object = result.optJSONObject("result");
                    List list = groups
                            ? JSON.parseArray(object.optJSONArray("allvideo").toString(), AllVedio.class)
                            : JSON.parseArray(object.optJSONArray("videogame").toString(), Vedios.class);
                    if (isRefreshOrLoad) {
                        target.getData().clear();
                    } else if (list.isEmpty()) {
                        refreshView.setEnableLoadmore(false);
                    }
                    target.getData().addAll(list);
                    target.notifyDataSetChanged();
                    llEmpty.setVisibility(target.getData().isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    Toast.makeText(getActivity(), result.optString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogTools.e("错误", ex.getMessage() + "," + isOnCallback);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
                if (isRefreshOrLoad) {
                    refreshView.finishRefresh();
                } else {
                    refreshView.finishLoadmore();
                }
                LogTools.e("视频分组-参数", params.toString());
            }
        });
    }

    /**
     * A group's "N个视频" link shows that group; a video of a group's list opens its detail. A
     * video in a group's row opens its detail through the adapter.
     */
    @Override
    public void onItemClick(View view, int position, Object data) {
        if (data instanceof AllVedio && view.getId() == R.id.more) {
            showGroup((AllVedio) data);
        } else if (data instanceof Vedios) {
            startActivity(new Intent(getActivity(), VedioDetailActivity.class).putExtra("id", ((Vedios) data).getId()));
        }
    }

    /**
     * The short-video feed is made on its first visit and then shown and hidden, which starts and
     * pauses its player.
     */
    @Override
    public void onTabSelect(int position) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (position == 1) {
            llVideo.setVisibility(View.GONE);
            if (videoFragment == null) {
                videoFragment = VideoFragment.getInstance(type);
                // Made while this page is on screen, so it may play at once.
                videoFragment.setUserVisibleHint(getUserVisibleHint());
                transaction.add(R.id.fl_video, videoFragment);
            } else {
                transaction.show(videoFragment);
            }
        } else {
            llVideo.setVisibility(View.VISIBLE);
            transaction.hide(videoFragment);
        }
        transaction.commit();
    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * The feed plays only while this category's page is the one on screen.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (videoFragment != null && !videoFragment.isHidden()) {
            videoFragment.setUserVisibleHint(isVisibleToUser);
        }
    }
}
