/*
 * Plays a vertically paged list of short videos fetched from the server for the video id passed in
 * the intent, and lets the user like, favourite and comment on them. One IjkVideoView is shared by
 * all pages: the pager listener moves it into the container of the selected page and restarts it,
 * and releases it when the current page leaves. Each onResume resumes the player and re-fetches
 * the data, which replaces the adapter contents. Like and favourite requests change the local
 * Video only after the server answers status "1", then refresh just that row with a payload.
 * EventBus events update comment counts and follow state, and the favourite request posts one in
 * turn.
 */
package com.elmevan.wjw.prophetesports.activity.vedios;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.elmevan.wjw.prophetesports.Constant;
import com.elmevan.wjw.prophetesports.ConstantUtil;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.adapter.VideoAdapter;
import com.elmevan.wjw.prophetesports.base.BaseActivity;
import com.elmevan.wjw.prophetesports.beans.Video;
import com.elmevan.wjw.prophetesports.callback.OnClickListener;
import com.elmevan.wjw.prophetesports.callback.OnViewPagerListener;
import com.elmevan.wjw.prophetesports.event.MessageEvent;
import com.elmevan.wjw.prophetesports.fragment.news.InputDialogFragment;
import com.elmevan.wjw.prophetesports.fragment.popup.ListBottomCommentDialogFragment;
import com.elmevan.wjw.prophetesports.utils.AppManager;
import com.elmevan.wjw.prophetesports.utils.LogTools;
import com.elmevan.wjw.prophetesports.utils.PreUtil;
import com.elmevan.wjw.prophetesports.utils.VideoController;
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

public class VideoPlayActivity extends BaseActivity implements VideoController.onPlayStateChangeListener, OnClickListener, OnRefreshLoadmoreListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.smartView)
    SmartRefreshLayout smartView;
    /**
     * Kept so the comment sheet can be shown from onClick; a new instance is made on each tap.
     */
    ListBottomCommentDialogFragment commentBottomSheetDialogFragment;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;

    /**
     * Next page to request; the first successful reply sets it to 2 and each append adds one. It
     * also tells an empty first page from an empty later page.
     */
    private int page = 1;

    VideoAdapter adapter;
    ViewPagerLayoutManager layoutManager;
    VideoController controller;
    IjkVideoView mVideoView;
    InputDialogFragment inputDialogFragment;
    /**
     * Replaced with a fresh list on each successful reply, holding at most the one video the
     * server returns. It is static, so every instance of this activity shares it.
     */
    public static List<Video> videoList = new ArrayList<>();//视频列表
    String v_id ="";//视频id
    /**
     * Index of the page whose video is playing; the pager callbacks compare against it so that
     * selecting the same page again does not restart playback.
     */
    private int mCurrentPosition = 0;
    /**
     * Starts true and is never set to false in this class, so every reply takes the replace branch
     * in initData.
     */
    private boolean isRefreshOrLoad = true;//是否是刷新或者加载

    /**
     * Empty list handed to the adapter in processLogic so it has data before the first reply
     * arrives.
     */
    List<Video> list = new ArrayList<>();

    @Override
    protected void getIntentValue() {
        // Null if the intent carries no "v_id" extra; the value goes unchanged into the request
        // params.
        v_id = getIntent().getStringExtra("v_id");
    }

    @Override
    protected void initView() {

        // The pager layout manager reports the init, select and release events that setListener
        // turns into playback changes.
        layoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VideoAdapter(this );
        recyclerView.setAdapter(adapter);
        controller = new VideoController(this);
        mVideoView = new IjkVideoView(this);
        // One player view is built here and reused for every page; looping and progress saving are
        // set on it once.
        mVideoView.setPlayerConfig(new PlayerConfig.Builder()
                .enableCache()
                .savingProgress()
                .disableAudioFocus()
                .setLooping()
                .addToPlayerManager()
                .build());

        mVideoView.setVideoController(controller); //设置控制器
        // Only load-more remains possible on the refresh layout.
        smartView.setEnableRefresh(false);//禁用下拉刷新
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogTools.e("当前视频位置",mCurrentPosition+"");
        // Resumes the paused player, then shows the loading dialog that initData's onFinished
        // dismisses.
        mVideoView.resume();
        showLoadingDialog("加载中...");
        // Runs on every resume, so returning to this screen re-fetches and replaces the list.
        initData();//获取短视频数据
    }

    @Override
    protected void setListener() {
        adapter.setClickListener(this);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        controller.setListener(this);
        //开始播放
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {

            @Override
            public void onInitComplete() {
                // Starts the first video once the layout reports it is ready, using
                // mCurrentPosition, which is 0 unless a page was already selected.
                startPlay(mCurrentPosition);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Only the page that owns the player releases it; releasing a neighbouring page
                // leaves playback untouched.
                if (mCurrentPosition == position) {
                    mVideoView.release();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                LogTools.e("选中ss","ddddddddddd"+position+","+mCurrentPosition);
                // Selecting the page that is already current, such as after a drag that settles
                // back, keeps the current playback.
                if (mCurrentPosition == position) return;
                // startPlay runs before mCurrentPosition is updated, but it uses only its
                // argument.
                startPlay(position);
                mCurrentPosition = position;
            }
        });
    }

    private void startPlay(int position) {
        // The container comes from the first attached child of the list, not from a lookup by
        // position, so the page on screen has to be child 0.
        FrameLayout mPlayerContainer = recyclerView.getChildAt(0).findViewById(R.id.container);
        // The cover image goes into the controller's thumbnail while the video loads.
        Glide.with(this).load(Constant.BASE_URL+adapter.getmDatas().get(position).getImage()).into(controller.getThumb());
        View v = mVideoView;
        ViewParent parent = v.getParent();
        // A view can have only one parent and addView throws if it already has one, so the player
        // is detached from the previous page's container first; only a FrameLayout parent is
        // removed.
        if (parent != null && parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(v);
        }
        mPlayerContainer.addView(v);
        // Both the cover and the video URL are the item's relative path appended to
        // Constant.BASE_URL.
        mVideoView.setUrl(Constant.BASE_URL+adapter.getmDatas().get(position).getDizhi());
        LogTools.e("视频地址",Constant.BASE_URL+adapter.getmDatas().get(position).getDizhi());
        mVideoView.setScreenScale(IjkVideoView.SCREEN_SCALE_DEFAULT);
        mVideoView.start();
    }

    @Override
    protected void processLogic() {
        // Seeds the adapter with the empty list; real data comes from initData.
        adapter.setmDatas(list);
        MoveToPosition(layoutManager,recyclerView,mCurrentPosition);
    }
    /**
     * Scrolls so that item n ends at the top. Between firstItem and lastItem the child index is n
     * minus firstItem: with first 2, last 4 and n 3, child 1's top offset is scrolled by, bringing
     * item 3 to the top. Otherwise scrollToPosition is used. With nothing laid out both positions
     * are -1 (RecyclerView.NO_POSITION), so n 0 falls to the last branch.
     */
    public static void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem ){
            mRecyclerView.scrollToPosition(n);
        }else if ( n <= lastItem ){
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        }else{
            mRecyclerView.scrollToPosition(n);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with mVideoView.resume in onResume.
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
         // Releases the shared player when the screen is destroyed.
         if(mVideoView!= null){
             mVideoView.release();
         }
        //取消订阅
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_video_play);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // Closes through AppManager and fades out instead of the default transition.
        AppManager.getAppManager().finishActivity();
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }

    @Override
    public void finish(boolean isFinish) {
        // With true, the Video at mCurrentPosition is flagged finished; false changes nothing.
        if (isFinish) {
            adapter.getmDatas().get(mCurrentPosition).setFinish(true);
        }
    }

    /**
     * 处理评论和关注事件
     * @param event
     */
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        // @Subscribe gives no thread mode, so EventBus calls this on the thread that posted the
        // event; messages other than these two are ignored.
        switch (event.getMessage()) {
            case "video_comment":
                LogTools.e("xxxxxxxxx","jiayi");
                // A comment count change applies to the video now playing when the comment was on it.
                if (!adapter.getmDatas().get(mCurrentPosition).getId().equals(event.getCode())) {
                    break;
                }
                // Counts up by one and refreshes only that row, passing "video_comment" as the
                // payload.
                adapter.getmDatas().get(mCurrentPosition).setPlnum(adapter.getmDatas().get(mCurrentPosition).getPlnum() + 1);
                adapter.notifyItemChanged(mCurrentPosition, "video_comment");
                break;

            case "attention":
                // The event code is an index into the adapter list, read with Integer.parseInt,
                // which throws on a non-number. Every video whose user id matches the one at that
                // index is marked followed: code "2" marks all items sharing item 2's user id.
                for(int i = 0; i< adapter.getmDatas().size(); i++){
                    Video video = adapter.getmDatas().get(i);
                    if(video.getUser_id().equals(adapter.getmDatas().get(Integer.parseInt(event.getCode())).getUser_id())){
                        video.setIs_follow("1");
                        adapter.notifyItemChanged(i, "attention");
                    }
                }
                break;
        }
    }

    /**
     * 获取短视频
     */
    private void initData() {
        // The stored token goes with v_id into the request.
        RequestParams params = ConstantUtil.getVideoFindParams(PreUtil.getString(this,Constant.TOKEN,""),v_id);
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                LogTools.e("短视频详情-结果", result.toString());
                String status = result.optString("status");
                // Only status "1" counts as success; any other status shows the server message in
                // the empty view.
                switch (status){
                    case "1"://请求成功
                        JSONObject object = result.optJSONObject("result");
                        // The reply holds at most one video, so the list ends up with zero or one
                        // item.
                        videoList = new ArrayList<>();
                        if(object.optJSONObject("video")!=null){
                            Video video = new Video();
                            video.setId(object.optJSONObject("video").optString("id"));
                            video.setUser_id(object.optJSONObject("video").optString("user_id"));
                            video.setPlnum(object.optJSONObject("video").optInt("plnum"));//评论数量
                            video.setTitle(object.optJSONObject("video").optString("title"));
                            video.setPid(object.optJSONObject("video").optInt("pid"));
                            video.setScnum(object.optJSONObject("video").optInt("scnum"));//收藏数量
                            video.setDznum(object.optJSONObject("video").optInt("dznum"));//点赞数量
                            video.setDztype(object.optJSONObject("video").optInt("dztype"));//点赞状态 1已点赞
                            video.setSctype(object.optJSONObject("video").optInt("sctype"));//收藏状态 1为已收藏
                            video.setAddtime(object.optJSONObject("video").optInt("addtime"));//发表时间
                            video.setMiaoshu(object.optJSONObject("video").optString("miaoshu"));//描述
                            video.setDizhi(object.optJSONObject("video").optString("dizhi"));//播放地址
                            video.setImage(object.optJSONObject("video").optString("image"));//封面
                            videoList.add(video);
                        }


                        // An empty first page shows the server message; an empty later page turns
                        // off load-more.
                        if ((page == 1) && (videoList.isEmpty())) {
                            llEmpty.setVisibility(View.VISIBLE);
                            tvError.setText(result.optString("msg"));
                        } else {
                            llEmpty.setVisibility(View.GONE);
                        }
                        if ((page != 1) && (videoList.isEmpty())) {
                            smartView.setEnableLoadmore(false);
                        }
                        // The replace branch clears the adapter's list, sets the new one and
                        // leaves page at 2. The append branch adds after the current count: with 3
                        // items and 1 new, it calls notifyItemRangeInserted(3, 1).
                        if (isRefreshOrLoad) {
                            page = 2;
                            adapter.getmDatas().clear();
                            adapter.setmDatas(videoList);
                        } else {
                            page += 1;
                            // 加载更多操作
                            int over = adapter.getItemCount();
                            adapter.getmDatas().addAll(videoList);
                            adapter.notifyItemRangeInserted(over, videoList.size());
                        }
                        break;
                    default://请求失败
                        llEmpty.setVisibility(View.VISIBLE);
                        // Also turns off load-more after a failed reply.
                        smartView.setEnableLoadmore(false);
                        tvError.setText(result.optString("msg"));
                        break;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors are only logged; the list keeps its old contents.
                LogTools.e("错误", ex.getMessage() + "," + isOnCallback);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                // Closes the dialog opened in onResume whether the request succeeded, failed or
                // was cancelled.
                dismissLoadingDialog();
                LogTools.e("短视频详情-参数", params.toString());
            }
        });
    }



    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onClick(View view, int position) {
        // position indexes the adapter list; each action first checks for a stored token and asks
        // the user to log in if there is none.
        Video video = adapter.getmDatas().get(position);
        switch (view.getId()) {
            case R.id.tv_zan:
                if(PreUtil.getString(this,Constant.TOKEN,"").equals("")){
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                }else{
                    likes(position,video.getId());//短视频 点赞
                }
                break;
            case R.id.tv_favor:
                if(PreUtil.getString(this,Constant.TOKEN,"").equals("")){
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                }else{
                    attention(video.getId(),position);//收藏短视频
                }
                break;
            case R.id.tv_comment:
                if(PreUtil.getString(this,Constant.TOKEN,"").equals("")){
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                }else {
                    //评论
                    commentBottomSheetDialogFragment = ListBottomCommentDialogFragment.newInstance(video.getId());
                    commentBottomSheetDialogFragment.show(getSupportFragmentManager(), "");
                }

                break;
        }
    }

    /**
     * 短视频 点赞
     */
    private void likes(int postion,String id) {
        // The toast shows the server message for any status, but the counts change only on status
        // "1".
        RequestParams params = ConstantUtil.getLightenParams(PreUtil.getString(this,Constant.TOKEN,""),id);

        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                LogTools.e("短视频点赞-结果", result.toString());
                String status = result.optString("status");
                Toast.makeText(VideoPlayActivity.this, result.optString("msg"), Toast.LENGTH_SHORT).show();
                switch (status){
                    case "1"://请求成功
                        JSONObject object = result.optJSONObject("data");
                        // Toggles from the local state, not from the reply: dztype 0 with dznum 5
                        // becomes 1 and 6, and a second success turns it back to 0 and 5.
                        if(adapter.getmDatas().get(postion).getDztype() == 0){
                            adapter.getmDatas().get(postion).setDztype(1);
                            adapter.getmDatas().get(postion).setDznum(adapter.getmDatas().get(postion).getDznum()+1);
                        }else{
                            adapter.getmDatas().get(postion).setDztype(0);
                            adapter.getmDatas().get(postion).setDznum(adapter.getmDatas().get(postion).getDznum()-1);
                        }
                        // Refreshes only this row, passing "lighten" as the payload.
                        adapter.notifyItemChanged(postion, "lighten");
                        break;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogTools.e("错误", ex.getMessage() + "," + isOnCallback);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
                LogTools.e("短视频点赞-参数", params.toString());
            }
        });
    }

    /**
     * 收藏短视频
     */
    private void attention(String id,int pos) {
        RequestParams params = ConstantUtil.getFaverParams(PreUtil.getString(this, Constant.TOKEN, ""), "" + id);
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                LogTools.e("收藏短视频-结果", result.toString());
                String status = result.optString("status");
                Toast.makeText(VideoPlayActivity.this, result.optString("msg"), Toast.LENGTH_SHORT).show();
                switch (status){
                    case "1"://请求成功
                        // Same toggle as in likes, on sctype and scnum: sctype 0 with scnum 2
                        // becomes 1 and 3.
                        if (adapter.getmDatas().get(pos).getSctype() == 0) {
                            //收藏
                            adapter.getmDatas().get(pos).setSctype(1);
                            adapter.getmDatas().get(pos).setScnum(adapter.getmDatas().get(pos).getScnum() + 1);
                        } else {
                            //取消收藏
                            adapter.getmDatas().get(pos).setSctype(0);
                            adapter.getmDatas().get(pos).setScnum(adapter.getmDatas().get(pos).getScnum() - 1);
                        }
                        // Uses the same "attention" payload as the follow update in
                        // onEventMainThread.
                        adapter.notifyItemChanged(pos, "attention");

                        // The favourites lists reload on "视频收藏"; pos goes as the code.
                        EventBus.getDefault().post(new MessageEvent("视频收藏", "" + pos));
                        break;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogTools.e("错误", ex.getMessage() + "," + isOnCallback);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
                LogTools.e("收藏短视频-参数", params.toString());
            }
        });
    }
}
