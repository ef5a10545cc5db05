/*
 * Searches videos by keyword and shows the results in a two-column grid, with past keywords kept
 * in the "video" SharedPreferences file. A search starts from the keyboard's search key or a tap
 * on a history row. Either one sets keyword, resets page to 1, marks the request as a refresh and
 * calls videoSearch. Pull-to-refresh restarts at page 1, while load-more raises page. The shared
 * isRefreshOrLoad flag tells the response handler whether to replace or append the grid and which
 * indicator to stop. Emptying the text box clears the grid and brings back the history panel.
 */
package com.elmevan.wjw.prophetesports.activity.vedios;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.elmevan.wjw.prophetesports.ConstantUtil;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.adapter.BaseAdapter;
import com.elmevan.wjw.prophetesports.adapter.VediosRecyclerAdapter;
import com.elmevan.wjw.prophetesports.base.BaseActivity;
import com.elmevan.wjw.prophetesports.beans.Vedios;
import com.elmevan.wjw.prophetesports.utils.ActivityUtil;
import com.elmevan.wjw.prophetesports.utils.AppManager;
import com.elmevan.wjw.prophetesports.utils.LogTools;
import com.elmevan.wjw.prophetesports.view.CustomListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class VideoSearchActivity extends BaseActivity implements BaseAdapter.RecyclerViewListener,OnRefreshLoadmoreListener {


    @BindView(R.id.back)
    Button back;
    @BindView(R.id.keywords)
    EditText keywords;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.recyclerview_history)
    CustomListView recyclerviewHistory;
    @BindView(R.id.btn_clear)
    TextView btnClear;
    @BindView(R.id.history_layout)
    RelativeLayout historyLayout;
    @BindView(R.id.ll_history_layout)
    LinearLayout llHistoryLayout;
    @BindView(R.id.netScrollView)
    NestedScrollView netScrollView;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;

    /**
     * Page number sent with each search. It is set to 1 for a new search or refresh, raised by
     * load-more, and lowered again when a load-more is not sent or fails.
     */
    private int page;
    private VediosRecyclerAdapter adapter;

    private SharedPreferences mPref;
    private SharedPreferences.Editor mEditor;

    /**
     * Read from the "type" intent extra in initView and sent unchanged with every search; it is
     * null when the extra is absent.
     */
    private String type="";

    /**
     * Preference key whose value holds every saved keyword, newest first, each followed by
     * ">>>>>". For example, searching "a" then "b" stores "b>>>>>a>>>>>".
     */
    public static final String VEDIO_SEARCH_HISTORY_KEYWORD = "vedio_search_history_keyword";

    /**
     * Backing list of the history ArrayAdapter. save and cleanHistory change it in place, so the
     * adapter shows the change after notifyDataSetChanged.
     */
    private List<String> mHistoryKeywords = new ArrayList<String>();
    private String history = "";

    private String keyword = "";

    private ArrayAdapter<String> mArrAdapter;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_video_search);
    }

    @Override
    protected void processLogic() {

    }

    /**
     * True while the pending request is a new search or refresh: results replace the grid and
     * finishRefresh is called. False for load-more: results are appended and finishLoadmore is
     * called.
     */
    protected boolean isRefreshOrLoad = true;

    /**
     * Passed to the grid adapter in initView. videoSearch later points it at each newly parsed
     * page, which is then copied into adapter.getData().
     */
    List<Vedios> list;

    @Override
    protected void initView() {

        type=getIntent().getStringExtra("type");

        mPref = getSharedPreferences("video",MODE_PRIVATE);
        mEditor = mPref.edit();
        history = mPref.getString(VEDIO_SEARCH_HISTORY_KEYWORD, "");
        // String.split drops the trailing empty piece left by the final separator, so
        // "b>>>>>a>>>>>" gives [b, a]. With nothing saved, mHistoryKeywords stays the empty list
        // created with the field.
        if (!TextUtils.isEmpty(history)) {

            List<String> list = new ArrayList<String>();
            for (String s : history.split(">>>>>")){
                list.add(s);
            }
            mHistoryKeywords = list;
        }
        mArrAdapter = new ArrayAdapter<String>(this, R.layout.item_history, mHistoryKeywords);

        recyclerviewHistory.setAdapter(mArrAdapter);

        // A tapped history row fills the box and runs a fresh page-1 search without saving the
        // keyword again.
        recyclerviewHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Log.e("点击消息：",mHistoryKeywords.get(position));
                keywords.setText(mHistoryKeywords.get(position));

                keyword=mHistoryKeywords.get(position);

                page=1;
                isRefreshOrLoad=true;

                videoSearch();
            }
        });

        mArrAdapter.notifyDataSetChanged();

        list = new ArrayList<>();
        // Two-column grid; taps on a result go to onItemClick below.
        recyclerview.setLayoutManager(new GridLayoutManager(this,2));
        adapter = new VediosRecyclerAdapter<>(this, list, R.layout.item_vedio);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // Pulling down calls onRefresh and pulling up calls onLoadmore on this activity.
        refreshView.setOnRefreshLoadmoreListener(this);
    }



    /**
     * Posts type, keyword and page. Nothing is sent when the network is unavailable; the refresh or
     * load-more indicator is then finished, and a load-more gives its page back.
     */
    private void videoSearch(){

        if (ActivityUtil.isNetworkAvailable(VideoSearchActivity.this)) {

            // page is sent as a string, so page 2 becomes "2".
            final RequestParams params = ConstantUtil.getvideosearchParams(type,keyword,page+"");

            org.xutils.x.http().post(params, new org.xutils.common.Callback.CommonCallback<JSONObject>() {

                @Override
                public void onSuccess(JSONObject result) {
                    LogTools.e("视频搜索",result.toString());

                    // Status "1" marks success. Any other status hides the grid, shows the empty
                    // view and toasts the server's msg.
                    if(result.optString("status").equals("1")){

                        // Every successful response hides the history panel, whether or not it has
                        // items.
                        llHistoryLayout.setVisibility(View.GONE);

                        // Goes on only when videogame is an array whose first element exists and
                        // is not JSON null. An empty array takes the else branch, because
                        // isNull(0) is true when index 0 is out of range.
                        if(result.optJSONObject("result").optJSONArray("videogame")!=null&&!result.optJSONObject("result").optJSONArray("videogame").isNull(0)){
                            list = JSON.parseArray( result.optJSONObject("result").optJSONArray("videogame").toString(),Vedios.class);

                            // A refresh replaces the grid contents; a load-more appends the new
                            // page to what is already shown.
                            if(isRefreshOrLoad){
                                adapter.getData().clear();
                                adapter.getData().addAll(list);
                                adapter.notifyDataSetChanged();
                            }else {
                                adapter.getData().addAll(list);
                                adapter.notifyDataSetChanged();
                            }

                            if(adapter.getData().size()>0){
                                recyclerview.setVisibility(View.VISIBLE);
                                llEmpty.setVisibility(View.GONE);
                            }else {
                                recyclerview.setVisibility(View.GONE);
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        }else {
                            // With no usable items, page 1 clears the grid. A later page leaves
                            // the grid as it is, so earlier results stay visible.
                            if(page==1){
                                adapter.getData().clear();
                                adapter.notifyDataSetChanged();

                                // The grid stays visible only when the array has entries even
                                // though its first one is null; otherwise the empty view shows.
                                if(result.optJSONObject("result").optJSONArray("videogame")!=null&&result.optJSONObject("result").optJSONArray("videogame").length()>0){
                                    recyclerview.setVisibility(View.VISIBLE);
                                    llEmpty.setVisibility(View.GONE);
                                }else {
                                    recyclerview.setVisibility(View.GONE);
                                    llEmpty.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }else {
                        recyclerview.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                        ActivityUtil.showToast(VideoSearchActivity.this, result.optString("msg"));
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ActivityUtil.showToast(VideoSearchActivity.this, ex.getMessage(), 1000);
                    // A failed load-more gives its page back, so the next pull-up asks for the
                    // same page again.
                    if (!isRefreshOrLoad) {
                        page--;
                    }
                }

                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                    ActivityUtil.showToast(x.app(), "cancelled");
                }

                @Override
                public void onFinished() {
                    LogTools.e("访问数据：", params.toString());
                    dismissLoadingDialog();

                    // onFinished runs after success, error or cancel. Each time it stops the
                    // indicator that matches the current request kind.
                    if (isRefreshOrLoad) {
                        refreshView.finishRefresh();
                    } else {
                        refreshView.finishLoadmore();
                    }

                }
            });
        } else if (isRefreshOrLoad) {
            refreshView.finishRefresh();
        } else {
            page--;
            refreshView.finishLoadmore();
        }
    }

    @Override
    protected void getIntentValue() {

    }

    @Override
    protected void setListener() {

        keywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled. Returning true consumes it, even
                // when the box is blank and only a toast is shown.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if(keywords.getText().toString().trim().equals("")){
                        ActivityUtil.showToast(VideoSearchActivity.this,"请输入要搜索的关键字！");
                        return true;
                    }
                    //处理事件
                    keyword=keywords.getText().toString().trim();
                    // The trimmed keyword is saved to history before the search is sent.
                    save(keyword);

                    page=1;
                    isRefreshOrLoad=true;
                    videoSearch();

                    return true;
                }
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
                // Emptying the box clears the results and shows the history panel again.
                if(editable.toString().length()==0){
                    isShow();
                }
            }
        });
    }

    /**
     * Prepends keyword both to the stored string and to mHistoryKeywords, so the newest keyword
     * comes first in each. For example, stored "a>>>>>" becomes "b>>>>>a>>>>>" after save("b").
     * commit writes synchronously before the in-memory list changes.
     */
    private void save(String keyword) {

        String history = mPref.getString(VEDIO_SEARCH_HISTORY_KEYWORD, "");
        // A keyword already in the list is not saved again.
        if (!TextUtils.isEmpty(keyword) && !mHistoryKeywords.contains(keyword)) {
            mEditor.putString(VEDIO_SEARCH_HISTORY_KEYWORD, keyword + ">>>>>" + history);
            mEditor.commit();

            mHistoryKeywords.add(0, keyword);

            mArrAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the result grid. Since the grid is then empty, the else branch runs: it hides the
     * grid and the empty view and shows the history panel.
     */
    private void isShow(){
        adapter.getData().clear();
        adapter.notifyDataSetChanged();

        if(adapter.getData().size()>0){
            recyclerview.setVisibility(View.VISIBLE);
            llHistoryLayout.setVisibility(View.GONE);
            llEmpty.setVisibility(View.GONE);
        }else {
            recyclerview.setVisibility(View.GONE);
            llHistoryLayout.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }

    }


    /**
     * Bound to both the back button and the clear text. Back closes the activity through
     * AppManager.
     */
    @OnClick({R.id.back, R.id.btn_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.btn_clear:
                cleanHistory();
                break;
        }
    }

    /**
     * 清空历史记录
     */
    public void cleanHistory() {
        // mEditor.clear removes every key in the "video" preferences file, not only the history
        // key, before the in-memory list is emptied.
        mEditor.clear();
        mEditor.commit();
        mHistoryKeywords.clear();
        mArrAdapter.notifyDataSetChanged();
        Toast.makeText(this, "清除成功！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemClick(View view, int i, Object o) {
        if(o instanceof Vedios){
            startActivity(new Intent(this,VedioDetailActivity.class).putExtra("id", ((Vedios) o).getId()));
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        page++;
        isRefreshOrLoad=false;
        videoSearch();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page=1;
        isRefreshOrLoad=true;
        videoSearch();
    }

}
