/*
 * Collects a feedback description, its content and picked pictures, and posts them as one
 * multipart request. Each picked image is copied from the content provider into the cache
 * directory. It is then added both to SelectBitmap, which submit uploads, and to list, which the
 * grid shows. The two lists are static and shared with PictureAdapter, so initView clears them to
 * drop pictures left from an earlier visit. A submit with status "1" closes the screen.
 */
package com.elmevan.wjw.prophetesports.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.elmevan.wjw.prophetesports.Constant;
import com.elmevan.wjw.prophetesports.ConstantUtil;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.adapter.PictureAdapter;
import com.elmevan.wjw.prophetesports.base.BaseActivity;
import com.elmevan.wjw.prophetesports.utils.ActivityUtil;
import com.elmevan.wjw.prophetesports.utils.AppManager;
import com.elmevan.wjw.prophetesports.utils.LogTools;
import com.elmevan.wjw.prophetesports.utils.PreUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 意见反馈: a description, the content and up to Constant.max pictures.
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * The picked pictures, copied into the app's cache, as they are uploaded.
     */
    public static List<File> SelectBitmap = new ArrayList<>();
    /**
     * The same pictures' paths, as the grid shows them; PictureAdapter removes from both.
     */
    public static List<String> list = new ArrayList<>();
    private EditText etDescription;
    private EditText etContent;
    private PictureAdapter adapter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected void getIntentValue() {

    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title)).setText("意见反馈");
        ((TextView) findViewById(R.id.right_text)).setText("提交");
        etDescription = findViewById(R.id.et_description);
        etContent = findViewById(R.id.et_content);
        SelectBitmap.clear();
        list.clear();
        adapter = new PictureAdapter(this);
        adapter.setUserList(list);
        ((GridView) findViewById(R.id.gridview)).setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.right_text).setOnClickListener(this);
        ((GridView) findViewById(R.id.gridview)).setOnItemClickListener(this);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.right_text:
                submit();
                break;
        }
    }

    /**
     * The cell after the pictures is the add cell; it opens the picker.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == list.size()) {
            // ACTION_GET_CONTENT with an image type lets the user pick from any app that offers
            // images. The result comes back to onActivityResult under Constant.REQUEST_IMAGE.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), Constant.REQUEST_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without a URI, is ignored.
        if (requestCode == Constant.REQUEST_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // Naming the file by the current time in milliseconds gives each pick its own file in
            // the cache directory.
            File file = new File(getCacheDir(), "feedback_" + System.currentTimeMillis() + ".jpg");
            // try-with-resources closes both streams, even when the copy fails.
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at the end of the stream, which ends the loop. Each pass writes
                // only the n bytes just read.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // On a read or write failure the picture is added to neither list.
                ActivityUtil.showToast(this, "图片读取失败");
                return;
            }
            // Both lists get the new picture at the same index, which keeps SelectBitmap and list
            // in step.
            SelectBitmap.add(file);
            list.add(file.getPath());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 提交反馈, with each picture as a file part
     */
    private void submit() {
        if (!ActivityUtil.isNetworkAvailable(this)) {
            return;
        }
        // Content must not be empty. The description is not checked here.
        if (!ActivityUtil.isNotNull(this, etContent, "请输入反馈内容")) {
            return;
        }
        final RequestParams params = ConstantUtil.getfeedbackParams(PreUtil.getString(this, Constant.TOKEN, ""),
                etDescription.getText().toString().trim(), etContent.getText().toString().trim());
        // Each picture becomes a file part named by its index, so two pictures are sent as image0
        // and image1.
        for (int i = 0; i < SelectBitmap.size(); i++) {
            params.addBodyParameter("image" + i, SelectBitmap.get(i));
        }
        showLoadingDialog("提交中...");
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                LogTools.e("意见反馈", result.toString());
                ActivityUtil.showToast(FeedbackActivity.this, result.optString("msg"));
                // The server's msg is shown whatever the status, but only status "1" closes the
                // screen.
                if (result.optString("status").equals("1")) {
                    AppManager.getAppManager().finishActivity(FeedbackActivity.this);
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
                LogTools.e("访问数据：", params.toString());
                // Runs after success, error or cancel, so the dialog shown before posting is
                // dismissed in each case.
                dismissLoadingDialog();
            }
        });
    }
}
