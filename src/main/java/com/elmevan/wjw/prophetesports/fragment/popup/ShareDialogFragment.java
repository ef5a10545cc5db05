/*
 * newInstance stores the title, description, url and image. onCreateView hooks the two platform
 * rows and cancel up to onClick. onClick starts a share for the tapped platform and then dismisses
 * on any button. share builds a web card from the arguments and hands it to Umeng's ShareAction
 * with umShareListener, which reports the outcome as a toast.
 */
package com.elmevan.wjw.prophetesports.fragment.popup;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.utils.ActivityUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.xutils.x;

/**
 * The share targets (WeChat, QQ) for a web page with its title, description, url and image. The
 * share goes through Umeng, which reports how it went.
 */
public class ShareDialogFragment extends DialogFragment implements View.OnClickListener {

    public static ShareDialogFragment newInstance(String title, String description, String url, String image) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("description", description);
        bundle.putString("url", url);
        bundle.putString("image", image);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share, container, false);
        view.findViewById(R.id.ll_wechat).setOnClickListener(this);
        view.findViewById(R.id.ll_qq).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // cancel matches no case, so it only dismisses.
        switch (v.getId()) {
            case R.id.ll_wechat:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.ll_qq:
                share(SHARE_MEDIA.QQ);
                break;
        }
        // Runs right after the share has started, so the dialog closes while the share goes on.
        dismiss();
    }

    private void share(SHARE_MEDIA platform) {
        // Read from the arguments at share time, not copied into fields.
        UMWeb web = new UMWeb(getArguments().getString("url"));
        web.setTitle(getArguments().getString("title"));
        web.setDescription(getArguments().getString("description"));
        // The image string is given to UMImage as the thumbnail's source.
        web.setThumb(new UMImage(getActivity(), getArguments().getString("image")));
        new ShareAction(getActivity()).setPlatform(platform).withMedia(web).setCallback(umShareListener).share();
    }

    /**
     * A field rather than a view listener. Its toasts use x.app(), the application context, so
     * they still work after the dialog has been dismissed.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ActivityUtil.showToast(x.app(), "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ActivityUtil.showToast(x.app(), "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ActivityUtil.showToast(x.app(), "分享取消");
        }
    };
}
