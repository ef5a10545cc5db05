package com.elmevan.wjw.prophetesports.callback;

import android.graphics.Paint;

/**
 * Animation hooks: one colours the paint per frame, one supplies the text per frame, and onFinish
 * runs once at the end. Targets are ratios from 0 to 1f.
 */
public interface OnAnimationListener {

    /**
     * 改变进度条颜色的方法
     *
     * @param paint    自定义进度条的画笔
     * @param mCurrent 当前扇形起始位置的角度值
     * @param percent  当前所占的进度比
     * @param result   用户输入的目标进度比(0~1f)
     */
    void howTiChangeProgressColor(Paint paint, float mCurrent, float percent, float result);

    /**
     * 根据百分比变换自定义显示的文字
     *
     * @param percent  当前进度所占的进度比
     * @param mCurrent 动态百分比进度
     * @param result   用户输入的目标进度比(0~1f)
     */
    String howToChangeText(float percent, float mCurrent, float result);

    /**
     * 动画结束后的回调
     */
    void onFinish();
}
