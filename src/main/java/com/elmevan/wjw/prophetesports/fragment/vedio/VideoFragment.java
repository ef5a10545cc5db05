/*
 * Shows a vertical feed of videos for the pid argument, one page per screen. Pages are fetched
 * from the server by xUtils posts and kept in VideoAdapter's list. A single IjkVideoView is moved
 * into whichever page ViewPagerLayoutManager reports as selected. Pull-to-refresh reloads page 1
 * and replaces the list, while load-more appends the next page. Like, favourite and comment taps
 * need a stored token, and the like and favourite toggles change counts only after the server
 * returns status "1". EventBus messages update comment counts and follow flags or pause playback,
 * and isShown, set by the hidden and visibility callbacks, decides whether startPlay actually
 * starts the player.
 */
package com.elmevan.wjw.prophetesports.fragment.vedio;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.elmevan.wjw.prophetesports.Constant;
import com.elmevan.wjw.prophetesports.ConstantUtil;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.adapter.VideoAdapter;
import com.elmevan.wjw.prophetesports.base.BaseFragment;
import com.elmevan.wjw.prophetesports.beans.Video;
import com.elmevan.wjw.prophetesports.callback.OnClickListener;
import com.elmevan.wjw.prophetesports.callback.OnViewPagerListener;
import com.elmevan.wjw.prophetesports.event.MessageEvent;
import com.elmevan.wjw.prophetesports.fragment.popup.ListBottomCommentDialogFragment;
import com.elmevan.wjw.prophetesports.utils.LogTools;
import com.elmevan.wjw.prophetesports.utils.PreUtil;
import com.elmevan.wjw.prophetesports.utils.VideoController;
import com.elmevan.wjw.prophetesports.view.DYLoadingView;
import com.elmevan.wjw.prophetesports.view.ViewPagerLayoutManager;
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

public class VideoFragment extends BaseFragment implements OnClickListener, OnRefreshLoadmoreListener,
        VideoController.onPlayStateChangeListener {
    Unbinder unbinder;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smartView)
    SmartRefreshLayout smartView;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.dy)
    DYLoadingView dy;
    //当前是否是刷新状态
    boolean isRefreshOrLoad = true;
    /**
     * Saved in onAttach and used for the adapter, the player, the controller, toasts and the
     * PreUtil token lookups.
     */
    private Context context;
    /**
     * Bundle key under which getInstance stores the pid argument and initData reads it back.
     */
    private static String PID = "pid";
    //当前页数
    private int page = 1;
    /**
     * Replaced on each comment tap, so it refers only to the last comment sheet shown.
     */
    private ListBottomCommentDialogFragment commentBottomSheetDialogFragment;
    /**
     * Its getmDatas() list is what every position in this class indexes, including pager
     * positions, click positions and mCurrentPosition.
     */
    VideoAdapter adapter;
    /**
     * Holds the most recently parsed page, not the whole feed; the adapter's list holds the whole
     * feed.
     */
    List<Video> videoList;
    private int pos = 0;
    /**
     * Created in initListener and attached to recyclerView in initData, so initData relies on
     * initListener having run first.
     */
    ViewPagerLayoutManager layoutManager;
    /**
     * Overlay for the player: its thumb view receives the cover image in startPlay, and it reports
     * playback end back through finish().
     */
    VideoController controller;
    /**
     * One player instance shared by all pages; startPlay detaches it from the previous page's
     * container and attaches it to the new one.
     */
    IjkVideoView mVideoView;
    //当前播放视频位置的position
    private int mCurrentPosition = 0;
    /**
     * Gates playback in startPlay: only true lets it start. True while the feed is on screen, as
     * both onHiddenChanged and setUserVisibleHint store it.
     */
    boolean isShown = false;
    /**
     * Code carried by the last "暂停播放" event; onResume resumes playback only when it is "1", and it
     * starts as "" so it never matches before such an event.
     */
    private String isVedioTop = "";
    /**
     * Filter sent with every list request; filled from the fragment arguments in initData.
     */
    String pid = "";

    /**
     * Puts pid into the arguments Bundle rather than a field, so it is still there when Android
     * recreates the fragment.
     */
    public static VideoFragment getInstance(String pid) {
        VideoFragment f = new VideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PID, pid);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent, so this call does not apply the root element's layout_*
        // attributes.
        return inflater.inflate(R.layout.fragment_video, null);
    }

    @Override
    protected void initListener() {
        smartView.setOnRefreshLoadmoreListener(this);
        // EventBus throws if the same subscriber registers twice, so a second call to this method
        // is skipped here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        layoutManager = new ViewPagerLayoutManager(context, OrientationHelper.VERTICAL);
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                //首次进入视频播放
                LogTools.e("ssssss", "ssssssssssss");
                // Fires once the pager has laid out its first page; mCurrentPosition is still 0 on
                // first entry, so the first video starts.
                startPlay(mCurrentPosition);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Pages other than the playing one can scroll out of view; only releasing the page
                // that holds the player stops playback.
                if (mCurrentPosition == position) {
                    mVideoView.release();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                LogTools.e("ssssssssssss", "ddddddddddd");
                //如果'底部',通常是当前位置
                if (mCurrentPosition == position) {
                    return;
                }
                //初始化播放视频
                startPlay(position);
                mCurrentPosition = position;
            }
        });
    }

    @Override
    protected void initData() {
        // pid must be read before the first request, because onRefresh at the end of this method
        // sends it.
        pid = getArguments().getString(PID);

        // The list starts empty; the first rows arrive through the onRefresh call below.
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VideoAdapter(context);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        videoList = new ArrayList<>();
        adapter.getmDatas().addAll(videoList);
        adapter.notifyDataSetChanged();
        //初始化播放器
        controller = new VideoController(context);
        mVideoView = new IjkVideoView(context);
        // Caching plus looping means a clip repeats until the user pages away, rather than
        // stopping at its end.
        mVideoView.setPlayerConfig(new PlayerConfig.Builder()
                .enableCache()
                .setLooping().build());
        mVideoView.setVideoController(controller);

        adapter.setClickListener(this);
        // Lets the controller call finish(), which marks the current item as finished.
        controller.setListener(this);
        // Dismissed in onFinished of the list request, which runs after success, error or cancel
        // alike.
        showLoadingDialog("加载中...");

        // Starts the first load with page reset to 1 and isRefreshOrLoad true, so the result
        // replaces the list.
        onRefresh(smartView);
    }

    /**
     * 开始播放
     */
    private void startPlay(int position) {
        //1,得到当前View
        FrameLayout playerContainer = recyclerView.getChildAt(0).findViewById(R.id.container);
        // Loads the cover of the video at position (BASE_URL plus its image path) into the
        // controller's thumb, so something shows until the video renders.
        Glide.with(this).load(Constant.BASE_URL + adapter.getmDatas().get(position).getImage()).into(controller.getThumb());
        Glide.with(this).load(Constant.BASE_URL + adapter.getmDatas().get(position).getImage()).into(controller.getThumb());

        //2,开始播放，先把视频从上一个容器中移除
        ViewParent parent = mVideoView.getParent();
        // A View can have only one parent, and addView throws IllegalStateException otherwise, so
        // the player is detached from the old page first.
        if (parent != null && parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(mVideoView);
        }
        //3,添加当前视频到当前容器
        playerContainer.addView(mVideoView);
        //4，视频状态设置
        mVideoView.setUrl(Constant.BASE_URL + adapter.getmDatas().get(position).getDizhi());
        LogTools.e("视频地址", Constant.BASE_URL + adapter.getmDatas().get(position).getDizhi());
        // Resets scaling for each new clip.
        mVideoView.setScreenScale(IjkVideoView.SCREEN_SCALE_DEFAULT);
        // When the feed isn't visible, the URL is set but playback waits; onHiddenChanged or
        // setUserVisibleHint starts it later.
        if (isShown) {
            mVideoView.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initListener.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        switch (event.getMessage()) {
            case "video_comment":
                // event.getCode() is the id of the commented video here.
                LogTools.e("xxxxxxxxx", "jiayi");
                // Adds one to the comment count of the video on screen when the comment was on it.
                if (!adapter.getmDatas().get(mCurrentPosition).getId().equals(event.getCode())) {
                    break;
                }
                adapter.getmDatas().get(mCurrentPosition).setPlnum(adapter.getmDatas().get(mCurrentPosition).getPlnum() + 1);
                adapter.notifyItemChanged(mCurrentPosition, "video_comment");
                break;

            case "attention":
                // The code is an index into the list; every item by the same user_id as that item
                // gets is_follow "1". Example: with code "3" and items 0 and 3 by one user, both
                // rows are refreshed.
                for (int i = 0; i < adapter.getmDatas().size(); i++) {
                    Video v = adapter.getmDatas().get(i);
                    if (v.getUser_id().equals(adapter.getmDatas().get(Integer.parseInt(event.getCode())).getUser_id())) {
                        v.setIs_follow("1");
                        adapter.notifyItemChanged(i, "attention");
                    }
                }
                break;
            case "暂停播放":
                // Stored before pausing so the next onResume can decide whether to resume.
                isVedioTop = event.getCode();
                if (mVideoView != null) {
                    mVideoView.pause();
                }
                break;
        }
    }

    @Override
    public void onClick(View v, int position) {
        // Looked up before the switch, so position must be a valid index into the adapter list.
        Video video = adapter.getmDatas().get(position);

        switch (v.getId()) {

            case R.id.tv_zan://视频-点赞
                // An empty stored token means not logged in; the tap only shows a toast.
                if (PreUtil.getString(context, Constant.TOKEN, "").equals("")) {
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The like toggle is sent to the server; counts change only in its success
                // callback.
                likes(position, video.getId());
                break;
            case R.id.tv_favor://视频-收藏
                if (PreUtil.getString(context, Constant.TOKEN, "").equals("")) {
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Sends the favourite toggle for this video, not a follow of its author.
                attention(video.getId(), position);
                break;
            case R.id.tv_comment://视频-评论
                if (PreUtil.getString(context, Constant.TOKEN, "").equals("")) {
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The sheet gets the video id, so comments posted there can come back as
                // "video_comment" events carrying that id.
                commentBottomSheetDialogFragment =
                        ListBottomCommentDialogFragment.newInstance(video.getId());
                commentBottomSheetDialogFragment.show(getChildFragmentManager(), "");

                break;
        }
    }

    /**
     * 点赞-短视频
     */
    private void likes(int pos, String pid) {
        // Sends the token and the video id.
        RequestParams params = ConstantUtil.getLightenParams(PreUtil.getString(context, Constant.TOKEN, ""), pid);
        //进行post提交
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                LogTools.e("短视频点赞-结果", result.toString());
                String status = result.optString("status");
                String msg = result.optString("msg");
                // The server's msg is shown for any response, whether the status is "1" or not.
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                switch (status) {
                    case "1":
                        result.optJSONObject("data");
                        // Mirrors the server toggle locally: dztype 0 with dznum 5 becomes 1 and
                        // 6, and dztype 1 with dznum 6 becomes 0 and 5.
                        if (adapter.getmDatas().get(pos).getDztype() == 0) {
                            adapter.getmDatas().get(pos).setDztype(1);
                            adapter.getmDatas().get(pos).setDznum(adapter.getmDatas().get(pos).getDznum() + 1);
                        } else {
                            adapter.getmDatas().get(pos).setDztype(0);
                            adapter.getmDatas().get(pos).setDznum(adapter.getmDatas().get(pos).getDznum() - 1);
                        }
                        // The "lighten" payload lets the adapter rebind only the like part of the
                        // row instead of the whole item.
                        adapter.notifyItemChanged(pos, "lighten");
                        break;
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
                // Runs after success, error or cancel.
                dismissLoadingDialog();
                LogTools.e("短视频点赞-参数", params.toString());
            }
        });
    }

    /**
     * 收藏短视频
     */
    private void attention(String pid, int pos) {
        // Sends the token and the video id, as a string, to the favourite endpoint.
        RequestParams params = ConstantUtil.getFaverParams(PreUtil.getString(context, Constant.TOKEN, ""), pid + "");
        //进行post提交
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                LogTools.e("收藏短视频-结果", result.toString());
                String status = result.optString("status");
                String msg = result.optString("msg");
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                switch (status) {
                    case "1":

                        // Same toggle as likes() on sctype and scnum: sctype 0 with scnum 2
                        // becomes 1 and 3.
                        if (adapter.getmDatas().get(pos).getSctype() == 0) {
                            adapter.getmDatas().get(pos).setSctype(1);
                            adapter.getmDatas().get(pos).setScnum(adapter.getmDatas().get(pos).getScnum() + 1);
                        } else {
                            adapter.getmDatas().get(pos).setSctype(0);
                            adapter.getmDatas().get(pos).setScnum(adapter.getmDatas().get(pos).getScnum() - 1);
                        }
                        adapter.notifyItemChanged(pos, "attention");
                        // The favourites lists reload on "视频收藏"; pos goes as the code.
                        EventBus.getDefault().post(new MessageEvent("视频收藏", pos + ""));
                        break;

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
                LogTools.e("收藏短视频-参数", params.toString());
            }
        });
    }

    /**
     * Requests the page number left by the previous load; after a refresh that is 2.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        isRefreshOrLoad = false;
        // The dy spinner marks load-more; onFinished hides it only on the load-more branch.
        dy.setVisibility(View.VISIBLE);
        dy.start();
        initData(refreshlayout);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Refresh restarts at page 1 and re-enables load-more, which an empty page or error
        // response may have switched off.
        isRefreshOrLoad = true;
        page = 1;
        smartView.setEnableLoadmore(true);
        initData(refreshlayout);
    }

    /**
     * Shared by refresh and load-more; isRefreshOrLoad, read when the response arrives, decides
     * whether the result replaces or extends the list.
     */
    private void initData(RefreshLayout refreshlayout) {
        RequestParams params = ConstantUtil.getVideoListParams(PreUtil.getString(context, Constant.TOKEN, ""), page, pid);

        //进行post提交
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // The view may be gone by the time the response arrives; unbind has then nulled
                // the bound views, so the result is dropped.
                if (getView() == null) {
                    return;
                }
                LogTools.e("视频列表返回-结果", result.toString());
                String status = result.optString("status");
                switch (status) {//将JSON数据保存到ArrayList中
                    case "1":
                        JSONObject object = result.optJSONObject("result");
                        // Parses the "video" array inside "result" into Video beans with fastjson.
                        videoList = JSON.parseArray(object.optJSONArray("video").toString(), Video.class);
                        // Only an empty first page shows the empty view; an empty later page just
                        // stops load-more below.
                        if (page == 1 && videoList.isEmpty()) {
                            LogTools.e("xxxxxxx", "没数据");
                            llEmpty.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            tvError.setText("暂无数据");
                            smartView.setEnableLoadmore(false);
                        } else {
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }

                        if (page != 1 && videoList.isEmpty()) {
                            smartView.setEnableLoadmore(false);
                        }
                        // Refresh swaps in the new list and sets page to 2, ready for the next
                        // page.
                        if (isRefreshOrLoad) {
                            page = 2;
                            adapter.getmDatas().clear();
                            adapter.setmDatas(videoList);

                        } else {
                            // Load-more appends after the existing rows. Example: 10 rows plus 5
                            // new gives inserts at 10 to 14, and page goes from 2 to 3.
                            page++;
                            int position = adapter.getItemCount();
                            adapter.getmDatas().addAll(videoList);
                            adapter.notifyItemRangeInserted(position, videoList.size());
                        }
                        break;
                    default:
                        // Any status other than "1" shows the server's msg in the empty view and
                        // stops load-more, while rows already loaded stay in the list.
                        llEmpty.setVisibility(View.VISIBLE);
                        smartView.setEnableLoadmore(false);
                        tvError.setText(result.optString("msg"));
                        break;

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
                // The dialog is dismissed even when the view is gone, before the view check below.
                dismissLoadingDialog();
                if (getView() == null) {
                    return;
                }
                // Ends whichever indicator the request started: the refresh header, or the dy
                // spinner plus the load-more footer.
                if (isRefreshOrLoad) {
                    refreshlayout.finishRefresh();
                } else {
                    dy.stop();
                    dy.setVisibility(View.GONE);
                    refreshlayout.finishLoadmore();
                }
                LogTools.e("视频列表接口-参数", params.toString());
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        LogTools.e("xxxxxxxxxxx", "hidden" + hidden);
        this.isShown = !hidden;
        if (hidden) {
            if (mVideoView != null) {
                mVideoView.pause();
                LogTools.e("隐藏", mVideoView.isPlaying() + "," + hidden);

            }
        } else {
            if (mVideoView != null) {
                mVideoView.start();
                LogTools.e("显示", mVideoView.isPlaying() + "," + hidden);

            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isShown = isVisibleToUser;
        if (isVisibleToUser) {
            if (mVideoView != null) {
                mVideoView.start();
            }
            LogTools.e("xxxxxxxxxxx", "显示");
        } else {
            LogTools.e("xxxxxxxxxxx", "隐藏");
            if (mVideoView != null) {
                mVideoView.pause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback is resumed only when the isShown flag is set and the last "暂停播放" code was "1";
        // otherwise the player stays paused.
        LogTools.e("当前播放的视频", mCurrentPosition + "," + mVideoView.isPlaying() + "  " + isShown + "   " + isVedioTop);
        if (mVideoView != null) {

            if (isShown && isVedioTop.equals("1")) {
                mVideoView.resume();
            } else {
                mVideoView.pause();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogTools.e("xxxxxxxxxxx", "onPause");
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    public void finish(boolean isFinish) {
        if (isFinish) {
            adapter.getmDatas().get(mCurrentPosition).setFinish(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding after super ensures the view exists; the fields stay null until this line.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The player is released together with the view, matching the point at which the bound
        // views are cleared.
        super.onDestroyView();
        unbinder.unbind();
        LogTools.e("xxxxxxxxxxx", "onDestroyView");
        if (mVideoView != null) {
            mVideoView.release();
        }
    }
}
