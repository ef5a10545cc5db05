/*
 * start() drives fraction from 0 to 1 and back every 700 ms without end, and each update redraws
 * the view. onDraw places two circles at opposite ends of a span and moves them across it by
 * fraction, so at 0 the first is on the left and at 1 the two have swapped. stop() cancels the
 * animator and resets fraction to 0.
 */
package com.elmevan.wjw.prophetesports.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The load-more indicator under the short-video feed: two dots that swap places while it runs,
 * from start() until stop().
 */
public class DYLoadingView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float fraction;

    public DYLoadingView(Context context) {
        this(context, null);
    }

    public DYLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // Stopping first keeps a second start() from leaving an earlier animator running.
        stop();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(700);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(animation -> {
            fraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        fraction = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For a 100 by 40 view: min(25, 20) × 0.8 = 16, so left is 34, right is 66 and the circles
        // travel 32 pixels.
        float radius = Math.min(getWidth() / 4f, getHeight() / 2f) * 0.8f;
        float left = getWidth() / 2f - radius;
        float right = getWidth() / 2f + radius;
        float y = getHeight() / 2f;
        paint.setColor(0xFFFF3C64);
        canvas.drawCircle(left + (right - left) * fraction, y, radius, paint);
        paint.setColor(0xFF24F2F0);
        canvas.drawCircle(right - (right - left) * fraction, y, radius, paint);
    }
}
