/*
 * Shows a title-less comment box anchored to the bottom of the screen and posts its text to the
 * server as a comment on a video, or as a reply when a pid is given. newInstance stores the
 * arguments, onCreateView reads them into the fields and binds the send button, and send()
 * validates the text and posts it through xUtils. Only a reply with status "1" closes the dialog
 * and broadcasts the event.
 */
package com.elmevan.wjw.prophetesports.fragment.vedio;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elmevan.wjw.prophetesports.Constant;
import com.elmevan.wjw.prophetesports.ConstantUtil;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.event.MessageEvent;
import com.elmevan.wjw.prophetesports.utils.ActivityUtil;
import com.elmevan.wjw.prophetesports.utils.LogTools;
import com.elmevan.wjw.prophetesports.utils.PreUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The comment box of the video detail. With a pid it replies to that comment and shows whom it
 * answers. A sent comment is announced with "视频评论", which reloads the detail.
 */
public class VideoInputDialogFragment extends DialogFragment {

    /**
     * Both start as "" and are replaced from the arguments in onCreateView; send() reads them, and
     * it can only run from the button bound there.
     */
    private String vid = "";
    private String pid = "";
    /**
     * The input field, bound in onCreateView; send() reads its trimmed text.
     */
    private EditText content;

    /**
     * onCreateView calls getArguments() without a null check, so an instance built any other way
     * throws there; the head and nickname keys are read only when pid is not "".
     */
    public static VideoInputDialogFragment newInstance(String vid, String pid, String head, String nickname) {
        VideoInputDialogFragment fragment = new VideoInputDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("vid", vid);
        bundle.putString("pid", pid);
        bundle.putString("head", head);
        bundle.putString("nickname", nickname);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A window feature must be requested before the dialog's content is set, and that happens
        // after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_video_input, container, false);
        vid = getArguments().getString("vid");
        pid = getArguments().getString("pid");
        content = view.findViewById(R.id.content);
        ImageView head = view.findViewById(R.id.iv_head);
        // "" is a comment on the video; otherwise a reply, headed by the commenter it answers.
        if (!pid.equals("")) {
            head.setVisibility(View.VISIBLE);
            // The avatar URL is the server image prefix plus the head argument; both the loading
            // placeholder and the error image fall back to my_head.
            Glide.with(this).load(Constant.IMAGE_URL + getArguments().getString("head"))
                    .apply(new RequestOptions().placeholder(R.mipmap.my_head).error(R.mipmap.my_head)).into(head);
            content.setHint("回复 " + getArguments().getString("nickname"));
        }
        view.findViewById(R.id.send).setOnClickListener(v -> send());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Bottom gravity with full width and wrapped height turns the dialog into a bar across the
        // bottom edge; this needs the dialog's window, so it runs in onStart.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void send() {
        String text = content.getText().toString().trim();
        // Because the text is trimmed, input made only of spaces counts as empty and no request is
        // sent.
        if (text.equals("")) {
            ActivityUtil.showToast(getActivity(), "请输入评论内容");
            return;
        }
        // The token comes from the preferences and is "" when none is stored.
        final RequestParams params = ConstantUtil.getSenvideoMessageParams(PreUtil.getString(getActivity(), Constant.TOKEN, ""), vid, pid, text);
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                LogTools.e("视频评论", object.toString());
                // The server's msg is shown whatever the status, using the application context
                // rather than the activity.
                ActivityUtil.showToast(x.app(), object.optString("msg"));
                // Any other status leaves the dialog open with its text, so the user can send
                // again.
                if (object.optString("status").equals("1")) {
                    // The event is posted before dismiss(); subscribers match it by its string
                    // tag.
                    EventBus.getDefault().post(new MessageEvent("视频评论"));
                    dismiss();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {
                // Shows a plain "cancelled" toast when the request is cancelled.
                ActivityUtil.showToast(x.app(), "cancelled");
            }

            @Override
            public void onFinished() {
                // onFinished runs after success, error or cancel alike, so the request URI is
                // logged once per send.
                LogTools.e("访问数据：", params.getUri());
            }
        });
    }
}
