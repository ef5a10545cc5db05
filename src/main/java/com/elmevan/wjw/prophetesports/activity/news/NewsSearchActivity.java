/*
 * Builds a three-page search screen and passes the keyword box's state to the pages through
 * EventBus rather than direct calls. BaseActivity runs getIntentValue before initView, so type is
 * already read when the fragments are built. initView registers with EventBus before setListener
 * adds any listener that posts, and onDestroy unregisters. The open page travels as its index in
 * text form, "0" to "2", taken from the pager's current item. A history keyword comes back as an
 * event and is written into the box.
 */
package com.elmevan.wjw.prophetesports.activity.news;

import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.adapter.ViewPagerAdapter;
import com.elmevan.wjw.prophetesports.base.BaseActivity;
import com.elmevan.wjw.prophetesports.event.MessageEvent;
import com.elmevan.wjw.prophetesports.fragment.news.SearchFragment;
import com.elmevan.wjw.prophetesports.utils.AppManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Search in one category (extra "type"): a keyword box over the article, column and trend
 * results, each a SearchFragment. A search posts "资讯搜索" with the keyword and the open tab; an
 * emptied box posts "显示资讯搜索" for the open tab.
 */
public class NewsSearchActivity extends BaseActivity {

    private EditText keywords;
    private ViewPager viewpager;
    /**
     * The "" default only lasts until getIntentValue, since getStringExtra returns null when the
     * intent has no "type" extra, and that null is then handed to every SearchFragment.
     */
    private String type = "";

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_news_search);
    }

    @Override
    protected void getIntentValue() {
        type = getIntent().getStringExtra("type");
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        keywords = (EditText) findViewById(R.id.keywords);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The first arguments equal each page's index, which is the value the search events send
        // as the open tab, so adding or reordering pages changes that pairing.
        viewPagerAdapter.addFragment(SearchFragment.newInstance("0", type), "资讯");
        viewPagerAdapter.addFragment(SearchFragment.newInstance("1", type), "专栏");
        viewPagerAdapter.addFragment(SearchFragment.newInstance("2", type), "动态");
        viewpager.setAdapter(viewPagerAdapter);
        // All three pages stay alive, since every one of them answers each search.
        viewpager.setOffscreenPageLimit(2);
        ((XTabLayout) findViewById(R.id.tab)).setupWithViewPager(viewpager);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });
        keywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Runs on each search key press, even when the trimmed keyword is empty; with
                    // 专栏 open, "  lol " is sent as "lol" with "1". Returning true consumes the
                    // action.
                    EventBus.getDefault().post(new MessageEvent("资讯搜索", keywords.getText().toString().trim(), "" + viewpager.getCurrentItem()));
                    return true;
                }
                // Other IME actions, such as done or next, fall through to the default handling.
                return false;
            }
        });
        keywords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fires whenever the box becomes empty, by deleting or by setText(""), and the
                // event carries only the open tab, not a keyword.
                if (editable.toString().length() == 0) {
                    EventBus.getDefault().post(new MessageEvent("显示资讯搜索", "" + viewpager.getCurrentItem()));
                }
            }
        });
    }

    @Override
    protected void processLogic() {
    }

    /**
     * A tapped history keyword goes into the box.
     */
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        // Other messages on the shared bus are ignored here. setText also triggers
        // afterTextChanged, but only empty text posts there, so a history keyword fills the box
        // without starting a search by itself.
        switch (event.getMessage()) {
            case "资讯搜索内容":
                keywords.setText(event.getCode());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the default bus keeps a reference to the finished activity and keeps
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
