/*
 * Fetches one feedback entry and fills the text views and two lists from the reply. The entry's id
 * comes from the "id" intent extra, and the stored login token is sent with it. initView must have
 * found the views before processLogic runs the request, because onSuccess writes into them. The
 * pictures go into a three-column grid and the replies into a vertical list, both through
 * MyRecyclerAdapter with their own item layouts.
 */
package com.elmevan.wjw.prophetesports.activity.my;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elmevan.wjw.prophetesports.Constant;
import com.elmevan.wjw.prophetesports.ConstantUtil;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.adapter.MyRecyclerAdapter;
import com.elmevan.wjw.prophetesports.base.BaseActivity;
import com.elmevan.wjw.prophetesports.beans.FeedPic;
import com.elmevan.wjw.prophetesports.beans.FeedReply;
import com.elmevan.wjw.prophetesports.utils.ActivityUtil;
import com.elmevan.wjw.prophetesports.utils.AppManager;
import com.elmevan.wjw.prophetesports.utils.LogTools;
import com.elmevan.wjw.prophetesports.utils.PreUtil;
import com.elmevan.wjw.prophetesports.utils.TimeUtil;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 反馈详情: the feedback with its pictures and the replies to it.
 */
public class FeedBackDetailActivity extends BaseActivity {

    private TextView tvDescription;
    private TextView tvContent;
    private TextView tvTime;
    /**
     * Shows "已处理" when the feedback's status is "1" and "处理中" for any other value.
     */
    private TextView tvStatus;
    private RecyclerView recyclerviewPic;
    private RecyclerView recyclerviewReply;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_feed_back_detail);
    }

    @Override
    protected void getIntentValue() {

    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title)).setText("反馈详情");
        tvDescription = findViewById(R.id.tv_description);
        tvContent = findViewById(R.id.tv_content);
        tvTime = findViewById(R.id.tv_time);
        tvStatus = findViewById(R.id.tv_status);
        recyclerviewPic = findViewById(R.id.recyclerview_pic);
        // Shows three pictures per row.
        recyclerviewPic.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerviewReply = findViewById(R.id.recyclerview_reply);
        recyclerviewReply.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void setListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });
    }

    @Override
    protected void processLogic() {
        // Without a network nothing is requested, and the views keep their layout contents.
        if (!ActivityUtil.isNetworkAvailable(this)) {
            return;
        }
        // The dialog is dismissed in onFinished, which xUtils runs after success, error or cancel
        // alike.
        showLoadingDialog("加载中...");
        // An empty token is sent when none is stored. The id is read from the intent here rather
        // than in getIntentValue.
        final RequestParams params = ConstantUtil.getfeedbackshowParams(PreUtil.getString(this, Constant.TOKEN, ""), getIntent().getStringExtra("id"));
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                LogTools.e("反馈详情", result.toString());
                // Only status "1" counts as success. Any other status shows the server's msg as a
                // toast.
                if (result.optString("status").equals("1")) {
                    JSONObject feedback = result.optJSONObject("result").optJSONObject("feedback");
                    tvDescription.setText(feedback.optString("description"));
                    tvContent.setText(feedback.optString("content"));
                    tvTime.setText(TimeUtil.getFormat3(feedback.optString("addtime")));
                    tvStatus.setText(feedback.optString("status").equals("1") ? "已处理" : "处理中");
                    // The org.json arrays are turned back into text so fastjson can map each
                    // element onto FeedPic and FeedReply.
                    recyclerviewPic.setAdapter(new MyRecyclerAdapter<>(FeedBackDetailActivity.this,
                            JSON.parseArray(feedback.optJSONArray("pics").toString(), FeedPic.class), R.layout.item_feed_pic));
                    recyclerviewReply.setAdapter(new MyRecyclerAdapter<>(FeedBackDetailActivity.this,
                            JSON.parseArray(feedback.optJSONArray("reply").toString(), FeedReply.class), R.layout.item_feed_reply));
                } else {
                    ActivityUtil.showToast(FeedBackDetailActivity.this, result.optString("msg"));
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
                // Logs the request parameters once the call ends, whatever its outcome.
                LogTools.e("访问数据：", params.toString());
                dismissLoadingDialog();
            }
        });
    }
}
