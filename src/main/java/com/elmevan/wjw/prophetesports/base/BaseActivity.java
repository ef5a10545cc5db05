package com.elmevan.wjw.prophetesports.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.elmevan.wjw.prophetesports.utils.AppManager;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

/**
 * Base for activities. Subclasses supply the layout, intent values, views, listeners and data
 * loading; this class binds views, keeps the activity on the AppManager stack and owns one
 * loading dialog.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManager.getAppManager().addActivity(this);
        loadViewLayout();
        ButterKnife.bind(this);
        getIntentValue();
        initView();
        setListener();
        processLogic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoadingDialog();
        AppManager.getAppManager().removeActivity(this);
    }

    protected abstract void loadViewLayout();

    protected abstract void getIntentValue();

    protected abstract void initView();

    protected abstract void setListener();

    protected abstract void processLogic();

    private ZLoadingDialog mLoadingDialog;

    /**
     * The dialog is built once, and prompt is applied only on that first call.
     */
    public void showLoadingDialog(String prompt) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ZLoadingDialog(this);
            mLoadingDialog
                    .setLoadingBuilder(Z_TYPE.SINGLE_CIRCLE)
                    .setLoadingColor(0xFF0FCEB5)
                    .setHintTextSize(12)
                    .setHintText(prompt);
        }
        mLoadingDialog.show();
    }

    /**
     * Does nothing if the dialog was never shown.
     */
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }
}
