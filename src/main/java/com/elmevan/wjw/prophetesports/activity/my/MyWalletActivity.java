/*
 * Loads the user's balance and wallet entries one page at a time into a list with pull-to-refresh
 * and load-more. page and isRefreshOrLoad are shared between the triggers and the single request
 * method. processLogic and onRefresh reset to page 1 in refresh mode, onLoadmore advances page in
 * append mode, and getMessage posts the token with the current page. On success a refresh replaces
 * the rows and a load-more appends them, the balance text is rewritten each time, and the empty
 * view appears when no rows remain. onFinished closes the loading dialog and stops whichever
 * refresh or load-more indicator matches the mode.
 */
package com.elmevan.wjw.prophetesports.activity.my;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elmevan.wjw.prophetesports.Constant;
import com.elmevan.wjw.prophetesports.ConstantUtil;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.adapter.MyRecyclerAdapter;
import com.elmevan.wjw.prophetesports.base.BaseActivity;
import com.elmevan.wjw.prophetesports.beans.Money;
import com.elmevan.wjw.prophetesports.utils.ActivityUtil;
import com.elmevan.wjw.prophetesports.utils.AppManager;
import com.elmevan.wjw.prophetesports.utils.LogTools;
import com.elmevan.wjw.prophetesports.utils.PreUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我的钱包: the balance and the wallet rows, a page at a time.
 */
public class MyWalletActivity extends BaseActivity implements OnRefreshLoadmoreListener {

    private TextView tvMoney;
    private RecyclerView recyclerview;
    private LinearLayout llEmpty;
    private SmartRefreshLayout refreshView;
    private MyRecyclerAdapter<Money> adapter;
    /**
     * Page number starting at 1, sent to the server as text. It is reset to 1 on refresh and
     * raised by one per load-more.
     */
    private int page;
    /**
     * true for a first load or a refresh (replace rows, finish refresh); false for a load-more
     * (append rows, finish load-more).
     */
    protected boolean isRefreshOrLoad = true;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_my_wallet);
    }

    @Override
    protected void getIntentValue() {

    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title)).setText("我的钱包");
        tvMoney = findViewById(R.id.tv_money);
        recyclerview = findViewById(R.id.recyclerview);
        llEmpty = findViewById(R.id.ll_empty);
        refreshView = findViewById(R.id.refresh_view);
        refreshView.setOnRefreshLoadmoreListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new MyRecyclerAdapter<>(this, new ArrayList<Money>(), R.layout.item_money);
        recyclerview.setAdapter(adapter);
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
        page = 1;
        isRefreshOrLoad = true;
        // Only the first load shows the dialog. Later refreshes and load-mores rely on the pull
        // indicators.
        showLoadingDialog("加载中...");
        getMessage();
    }

    private void getMessage() {
        if (!ActivityUtil.isNetworkAvailable(this)) {
            return;
        }
        // "" + page turns the int into decimal text, e.g. page 3 is sent as "3".
        final RequestParams params = ConstantUtil.getmyWalletParams(PreUtil.getString(this, Constant.TOKEN, ""), "" + page);
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                LogTools.e("我的钱包", result.toString());
                if (result.optString("status").equals("1")) {
                    // The balance from user_DB is rewritten on every successful page, load-mores
                    // included.
                    tvMoney.setText(result.optJSONObject("result").optString("user_DB"));
                    List<Money> list = JSON.parseArray(result.optJSONObject("result").optJSONArray("wallet").toString(), Money.class);
                    // Clearing happens only in refresh mode. After a 10-row first page and a
                    // 10-row load-more the list holds 20 rows; a refresh then leaves only the new
                    // first page.
                    if (isRefreshOrLoad) {
                        adapter.getData().clear();
                    }
                    adapter.getData().addAll(list);
                    adapter.notifyDataSetChanged();
                    // Visibility follows the total row count after merging, so an empty load-more
                    // page keeps the earlier rows on screen.
                    if (adapter.getData().size() > 0) {
                        recyclerview.setVisibility(View.VISIBLE);
                        llEmpty.setVisibility(View.GONE);
                    } else {
                        recyclerview.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    ActivityUtil.showToast(MyWalletActivity.this, result.optString("msg"));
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
                dismissLoadingDialog();
                // The mode decides which indicator to stop, so a load-more stops only the footer
                // and a refresh only the header.
                if (isRefreshOrLoad) {
                    refreshView.finishRefresh();
                } else {
                    refreshView.finishLoadmore();
                }
            }
        });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // page is raised before the request so getMessage reads the new value. After page 1, the
        // first load-more asks for page 2.
        page++;
        isRefreshOrLoad = false;
        getMessage();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting page lets a refresh after several load-mores start again from the first page,
        // and the refresh flag makes that reply replace the list.
        page = 1;
        isRefreshOrLoad = true;
        getMessage();
    }
}
