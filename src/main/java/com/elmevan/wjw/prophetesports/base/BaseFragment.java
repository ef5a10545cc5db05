/*
 * Base for fragments that build their view in initView and get annotated views bound to it, then
 * run initListener and initData once the activity is created. When the view is destroyed, the
 * bindings are released and any loading dialog is dismissed. A single lazily built loading dialog
 * is available to subclasses.
 */
package com.elmevan.wjw.prophetesports.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

public abstract class BaseFragment extends Fragment {

    private View mRootView;
    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = initView(inflater, container);
        mUnbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has bound the views. Listeners are attached before data loading
        // starts.
        initListener();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references bound in onCreateView, so they are not used after the view is
        // gone.
        mUnbinder.unbind();
        dismissLoadingDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected abstract View initView(LayoutInflater inflater, ViewGroup container);

    protected abstract void initListener();

    protected abstract void initData();


    private ZLoadingDialog mLoadingDialog;
    public void showLoadingDialog(String prompt) {
        // The dialog is built only once. Its prompt comes from the first call, and later calls
        // reshow that same prompt.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ZLoadingDialog(getActivity());
            mLoadingDialog
                    .setLoadingBuilder(Z_TYPE.SINGLE_CIRCLE)//设置类型
                    .setLoadingColor(0xFF0FCEB5)//颜色
                    .setHintTextSize(12)//设置字体大小
                    .setHintText(prompt);
        }
        mLoadingDialog.show();
    }


    public void dismissLoadingDialog(){
        // Does nothing if the dialog was never shown.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }
}
