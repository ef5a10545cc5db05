/*
 * Shows a list of image paths as full-screen pages in a ViewPager and keeps a "current/total"
 * label in step with the page. Each page's picture is loaded through Glide from Constant.IMAGE_URL
 * plus the path. getIntentValue must fill paths and position before initView runs, because the
 * adapter and the label both read them there.
 */
package com.elmevan.wjw.prophetesports.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elmevan.wjw.prophetesports.Constant;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.base.BaseActivity;
import com.elmevan.wjw.prophetesports.utils.AppManager;

import java.util.List;

/**
 * Pages through the pictures given in the "path" extra, starting at "position". A tap on a
 * picture closes the screen.
 */
public class ImageDetailActivity extends BaseActivity {

    private ViewPager viewpager;
    private TextView tvIndex;
    /**
     * Relative image paths from the "path" extra. getCount, instantiateItem and the index label
     * all read this list.
     */
    private List<String> paths;
    private int position;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_image_detail);
    }

    @Override
    protected void getIntentValue() {
        position = getIntent().getIntExtra("position", 0);
        paths = getIntent().getStringArrayListExtra("path");
    }

    @Override
    protected void initView() {
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        tvIndex = (TextView) findViewById(R.id.tv_index);
        viewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is the ImageView itself, so instantiateItem returns the view it added
                // and a plain identity test matches them.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int i) {
                // A new ImageView is made for each page. The placeholder shows while the picture
                // loads and also stays in place when the load fails.
                ImageView imageView = new ImageView(ImageDetailActivity.this);
                Glide.with(ImageDetailActivity.this).load(Constant.IMAGE_URL + paths.get(i))
                        .apply(new RequestOptions().placeholder(R.mipmap.pictures_no).error(R.mipmap.pictures_no))
                        .into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppManager.getAppManager().finishActivity();
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int i, Object object) {
                // Removes the view that instantiateItem added, so pages that leave the pager's
                // kept range don't pile up in the container.
                container.removeView((View) object);
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Page indices start at 0, so the third of five pages reads "3/5".
                tvIndex.setText((i + 1) + "/" + paths.size());
            }
        });
        viewpager.setCurrentItem(position);
        // The label is set here directly because setCurrentItem to the page already showing, such
        // as 0, raises no onPageSelected. With position 0 and three paths, the label starts at
        // "1/3".
        tvIndex.setText((position + 1) + "/" + paths.size());
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic() {
    }
}
