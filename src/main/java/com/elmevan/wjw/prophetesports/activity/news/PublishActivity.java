/*
 * Keeps the chosen pictures in list, which is handed to the grid adapter, so each change to list
 * is followed by notifyDataSetChanged. The add button checks the count before opening a system
 * picker for one image. The picked content URI comes back in onActivityResult and becomes the path
 * of a new LocalMedia. Cell taps arrive through BaseAdapter's listener, and only the delete button
 * removes a picture.
 */
package com.elmevan.wjw.prophetesports.activity.news;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elmevan.wjw.prophetesports.Constant;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.adapter.BaseAdapter;
import com.elmevan.wjw.prophetesports.adapter.NewsRecyclerAdapter;
import com.elmevan.wjw.prophetesports.base.BaseActivity;
import com.elmevan.wjw.prophetesports.utils.ActivityUtil;
import com.elmevan.wjw.prophetesports.utils.AppManager;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a new trend: up to Constant.max picked from the device, each with a delete
 * button. There is no endpoint to publish them to.
 */
public class PublishActivity extends BaseActivity implements BaseAdapter.RecyclerViewListener {

    private List<LocalMedia> list;
    private NewsRecyclerAdapter<LocalMedia> adapter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_publish);
    }

    @Override
    protected void getIntentValue() {
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title)).setText("发布动态");
        list = new ArrayList<>();
        RecyclerView recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        // Three pictures per row.
        recyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new NewsRecyclerAdapter<>(this, list, R.layout.item_publish_image);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });
        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs before the picker opens, and each pick adds one picture, so with
                // one slot left one more pick is allowed and the list never passes Constant.max.
                if (list.size() >= Constant.max) {
                    ActivityUtil.showToast(PublishActivity.this, "最多选择" + Constant.max + "张图片");
                    return;
                }
                // Constant.REQUEST_IMAGE is what onActivityResult matches to know this result is a
                // picked image.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), Constant.REQUEST_IMAGE);
            }
        });
    }

    @Override
    protected void processLogic() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a URI, adds nothing.
        if (requestCode == Constant.REQUEST_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            LocalMedia media = new LocalMedia();
            // Stores the content URI as text, not a file system path.
            media.setPath(data.getData().toString());
            list.add(media);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The delete button of a picture removes it; a tap elsewhere on the picture does nothing.
     */
    @Override
    public void onItemClick(View view, int position, Object item) {
        // The position comes from BaseAdapter and indexes list directly; removing shifts the later
        // pictures down by one, and notifyDataSetChanged rebinds them all.
        if (view.getId() == R.id.delete) {
            list.remove(position);
            adapter.notifyDataSetChanged();
        }
    }
}
