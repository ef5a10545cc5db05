/*
 * Opens a dialog with a text box. newInstance packs the article id, pid, head and nickname into
 * the arguments, and onCreateView reads artid and pid back. When pid is not empty, it also shows a
 * reply header with the nickname and an avatar loaded by Glide. The send button trims the text
 * and, if the text is not empty and the network is up, posts it with the stored token through
 * xUtils; only a status of "1" leads to the EventBus post and the dismiss.
 */
package com.elmevan.wjw.prophetesports.fragment.news;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * The comment box of an article. pid, head and nickname are "" for a new comment, and the
 * comment's id, author avatar and nickname for a reply. A sent comment posts "资讯评论" and closes
 * the box.
 */
public class InputDialogFragment extends DialogFragment {

    /**
     * The "" defaults are replaced from the arguments in onCreateView, so send(), which reads both
     * fields, depends on the view having been created first.
     */
    private String artid = "";
    private String pid = "";
    private EditText etContent;

    /**
     * All four values go into the arguments Bundle rather than into fields, so they survive the
     * fragment being recreated; head and nickname are read only in onCreateView and are never
     * kept.
     */
    public static InputDialogFragment newInstance(String artid, String pid, String head, String nickname) {
        InputDialogFragment fragment = new InputDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("artid", artid);
        bundle.putString("pid", pid);
        bundle.putString("head", head);
        bundle.putString("nickname", nickname);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_news_input, container, false);
        artid = getArguments().getString("artid");
        pid = getArguments().getString("pid");
        etContent = (EditText) view.findViewById(R.id.et_content);
        // TextUtils.isEmpty is true for both null and "", so a new comment with pid "" shows no
        // reply header.
        if (!TextUtils.isEmpty(pid)) {
            // A reply shows whom it answers.
            view.findViewById(R.id.ll_reply).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.tv_reply)).setText("回复 " + getArguments().getString("nickname"));
            // The URL is Constant.IMAGE_URL followed by head; placeholder and error both fall back
            // to my_head, so an empty head or a failed load shows the default image.
            Glide.with(this).load(Constant.IMAGE_URL + getArguments().getString("head"))
                    .apply(new RequestOptions().placeholder(R.mipmap.my_head).error(R.mipmap.my_head))
                    .into((ImageView) view.findViewById(R.id.img_head));
        }
        view.findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        return view;
    }

    private void send() {
        // Trimming first means input made only of spaces counts as empty, so it gets the toast and
        // no request is sent.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ActivityUtil.showToast(getActivity(), "请输入评论内容");
            return;
        }
        // With no network the method simply returns: no toast is shown, and the dialog stays open
        // with the text kept.
        if (ActivityUtil.isNetworkAvailable(getActivity())) {
            // The token is read from PreUtil with "" as the default when none is stored.
            final RequestParams params = ConstantUtil.getSenMessageParams(PreUtil.getString(getActivity(), Constant.TOKEN, ""), artid, pid, content);
            x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    LogTools.e("资讯评论", result.toString());
                    // optString returns "" for a missing status, so anything other than "1" goes
                    // to the else branch and shows msg.
                    if (result.optString("status").equals("1")) {
                        EventBus.getDefault().post(new MessageEvent("资讯评论"));
                        // The dialog closes only on status "1"; on any other status, or on an
                        // error, it stays open with the text still in the box.
                        dismiss();
                    } else {
                        ActivityUtil.showToast(x.app(), result.optString("msg"));
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    ActivityUtil.showToast(x.app(), "cancelled");
                }

                @Override
                public void onFinished() {
                    // onFinished runs after success, error and cancel alike, so the params are
                    // logged once for every request.
                    LogTools.e("访问数据：", params.toString());
                }
            });
        }
    }
}
