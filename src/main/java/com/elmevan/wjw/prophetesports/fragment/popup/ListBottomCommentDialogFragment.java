/*
 * newInstance stores the video id. onCreateView builds the list and starts the first load, and
 * onStart turns the dialog into a bottom sheet two thirds of the screen high. Loading goes page by
 * page: onRefresh and onLoadmore set page and isRefreshOrLoad, and getComments' callback reads
 * that flag to replace or append rows and to stop the matching spinner. send posts the text with
 * the current pid and likes posts a like, and on success both reload from page 1. The fragment
 * stays on the EventBus from onCreateView until onDestroyView.
 */
package com.elmevan.wjw.prophetesports.fragment.popup;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.elmevan.wjw.prophetesports.Constant;
import com.elmevan.wjw.prophetesports.ConstantUtil;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.activity.my.MyHomePageActivity;
import com.elmevan.wjw.prophetesports.adapter.BaseAdapter;
import com.elmevan.wjw.prophetesports.adapter.ClipsVediosRecyclerAdapter;
import com.elmevan.wjw.prophetesports.beans.Comment;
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
 * The comment sheet of a short video: its comments page by page, likes on comments and replies,
 * and a box that comments on the video or, after a tap on a comment, replies to it. A sent comment
 * is announced with "video_comment" and the video's id, which counts it on that video.
 */
public class ListBottomCommentDialogFragment extends DialogFragment implements BaseAdapter.RecyclerViewListener,
        OnRefreshLoadmoreListener {

    private String v_id = "";
    /**
     * "" comments on the video; a comment's id replies to that comment.
     */
    private String pid = "";
    /**
     * The page sent with the next request: 1 after a refresh and one more for each load-more, so
     * the first load-more asks for 2.
     */
    private int page = 1;
    /**
     * true for a refresh and false for a load-more. The callback reads it when the answer arrives,
     * not when the request is made.
     */
    private boolean isRefreshOrLoad = true;
    private SmartRefreshLayout refreshView;
    private LinearLayout llEmpty;
    private EditText content;
    private ClipsVediosRecyclerAdapter<Comment> adapter;

    public static ListBottomCommentDialogFragment newInstance(String v_id) {
        ListBottomCommentDialogFragment fragment = new ListBottomCommentDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("v_id", v_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A window feature must be requested before the dialog's content is set, which
        // DialogFragment does only after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_bottom_comment, container, false);
        v_id = getArguments().getString("v_id");
        refreshView = view.findViewById(R.id.refresh_view);
        llEmpty = view.findViewById(R.id.ll_empty);
        content = view.findViewById(R.id.content);
        RecyclerView recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // Starts empty. getComments fills the adapter's own list through getData(), so that list
        // is what is shown.
        adapter = new ClipsVediosRecyclerAdapter<Comment>(getActivity(), new ArrayList<Comment>(), R.layout.item_comment);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        refreshView.setOnRefreshLoadmoreListener(this);
        view.findViewById(R.id.send).setOnClickListener(v -> send());
        // Registered once for each view made; onDestroyView unregisters it.
        EventBus.getDefault().register(this);
        // The first page loads as soon as the sheet is built, without a pull.
        onRefresh(refreshView);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Runs after super.onStart has shown the dialog. Full width, and the height in whole
        // pixels: a 1920-pixel-high screen gives 1920 * 2 / 3 = 1280.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels * 2 / 3);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * "短视频点赞" carries the id of a reply whose like was tapped.
     */
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        switch (event.getMessage()) {
            case "短视频点赞":
                // The event's code carries the reply's id, which goes straight to the same like
                // request that a comment's like uses.
                likes(event.getCode());
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        isRefreshOrLoad = true;
        // Turns load-more back on in case an earlier empty page turned it off.
        refreshView.setEnableLoadmore(true);
        getComments();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        page++;
        isRefreshOrLoad = false;
        getComments();
    }

    private void getComments() {
        // Sends the stored token, or "" when none is saved, with the page and the video id.
        final RequestParams params = ConstantUtil.getcommentListParams(PreUtil.getString(getActivity(), Constant.TOKEN, ""), page, v_id);
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                LogTools.e("短视频评论-结果", result.toString());
                if (result.optString("status").equals("1")) {
                    List<Comment> list = JSON.parseArray(result.optJSONObject("result").optJSONArray("video_comment").toString(), Comment.class);
                    if (isRefreshOrLoad) {
                        // A refresh replaces the rows, while a load-more keeps them and appends.
                        adapter.getData().clear();
                    } else if (list.isEmpty()) {
                        // An empty extra page means there is nothing more, so load-more stays off
                        // until the next refresh.
                        refreshView.setEnableLoadmore(false);
                    }
                    adapter.getData().addAll(list);
                    adapter.notifyDataSetChanged();
                    // The empty view shows only when no rows are left at all, not when just one
                    // page is empty.
                    llEmpty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    ActivityUtil.showToast(x.app(), result.optString("msg"));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogTools.e("错误", ex.getMessage() + "," + isOnCallback);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                ActivityUtil.showToast(x.app(), "cancelled");
            }

            @Override
            public void onFinished() {
                // Stops whichever spinner the flag names, whether the request succeeded, failed or
                // was cancelled.
                if (isRefreshOrLoad) {
                    refreshView.finishRefresh();
                } else {
                    refreshView.finishLoadmore();
                }
                LogTools.e("短视频评论-参数", params.toString());
            }
        });
    }

    private void send() {
        String text = content.getText().toString().trim();
        // The text is trimmed first, so whitespace alone counts as empty and nothing is sent.
        if (text.equals("")) {
            ActivityUtil.showToast(getActivity(), "请输入评论内容");
            return;
        }
        // An empty pid posts on the video, and a comment's id posts a reply to that comment.
        final RequestParams params = ConstantUtil.getClipsvideoMessageParams(PreUtil.getString(getActivity(), Constant.TOKEN, ""), v_id, pid, text);
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                LogTools.e("短视频评论提交-结果", result.toString());
                ActivityUtil.showToast(x.app(), result.optString("msg"));
                if (result.optString("status").equals("1")) {
                    // Goes back to commenting on the video and undoes the "回复" hint set in
                    // onItemClick.
                    pid = "";
                    content.setText("");
                    content.setHint("说点什么...");
                    // Posted with the video's id so that listeners count it on the right video.
                    EventBus.getDefault().post(new MessageEvent("video_comment", v_id));
                    // Reloads from page 1 so the new comment shows.
                    onRefresh(refreshView);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogTools.e("错误", ex.getMessage() + "," + isOnCallback);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                ActivityUtil.showToast(x.app(), "cancelled");
            }

            @Override
            public void onFinished() {
                LogTools.e("短视频评论提交-参数", params.toString());
            }
        });
    }

    /**
     * 评论点赞: the list is loaded again so the counts come from the server.
     */
    private void likes(String comment_id) {
        final RequestParams params = ConstantUtil.getLikesDzParams(PreUtil.getString(getActivity(), Constant.TOKEN, ""), comment_id);
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                LogTools.e("短视频评论点赞-结果", result.toString());
                if (result.optString("status").equals("1")) {
                    // The reload replaces every row, so the list goes back to its first page.
                    onRefresh(refreshView);
                } else {
                    ActivityUtil.showToast(x.app(), result.optString("msg"));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogTools.e("错误", ex.getMessage() + "," + isOnCallback);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                ActivityUtil.showToast(x.app(), "cancelled");
            }

            @Override
            public void onFinished() {
                LogTools.e("短视频评论点赞-参数", params.toString());
            }
        });
    }

    /**
     * A comment's like likes it, its avatar opens the commenter's page, and the rest of the row
     * makes the box reply to it.
     */
    @Override
    public void onItemClick(View view, int position, Object item) {
        if (item instanceof Comment) {
            Comment comment = (Comment) item;
            if (view.getId() == R.id.tv_likes) {
                likes(comment.getId());
            } else if (view.getId() == R.id.ll_image) {
                startActivity(new Intent(getActivity(), MyHomePageActivity.class).putExtra("user_id", comment.getUser().getUser_id()));
            } else {
                // The reply target stays until a send succeeds or another comment is tapped, and
                // the hint names whom the reply goes to.
                pid = comment.getId();
                content.setHint("回复 " + comment.getUser().getNickname());
            }
        }
    }
}
