/*
 * Pages one item at a time with a PagerSnapHelper and reports page events to its listener. The
 * snap helper and the child attach listener are attached in onAttachedToWindow and removed in
 * onDetachedFromWindow. The scroll overrides record the latest scroll delta in mDrift. When
 * scrolling goes idle, the snapped view's position is reported, and when a child detaches, its
 * position is reported with a direction taken from mDrift.
 */
package com.elmevan.wjw.prophetesports.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elmevan.wjw.prophetesports.callback.OnViewPagerListener;

/**
 * A LinearLayoutManager that pages one full-screen item at a time, like a vertical ViewPager, and
 * tells its OnViewPagerListener when the first page is laid out, when a scroll settles on a page
 * and when a page leaves the screen.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    /**
     * Created once in the constructor but attached to the RecyclerView only while it is in a
     * window; findSnapView returns the view a scroll settled on.
     */
    private PagerSnapHelper mPagerSnapHelper;
    private OnViewPagerListener mOnViewPagerListener;
    /**
     * The last scroll offset: positive means the list moved on to the next page.
     */
    private int mDrift;

    public ViewPagerLayoutManager(Context context, int orientation) {
        // The layout is never reversed, so a positive delta always moves toward higher positions.
        super(context, orientation, false);
        mPagerSnapHelper = new PagerSnapHelper();
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mOnViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mPagerSnapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
        // Attaching null removes the helper's scroll and fling listeners, so a later reattach does
        // not register them twice.
        mPagerSnapHelper.attachToRecyclerView(null);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            View view = mPagerSnapHelper.findSnapView(this);
            if (view != null && mOnViewPagerListener != null) {
                int position = getPosition(view);
                // The flag marks the last item; with 10 items, settling on position 9 gives true.
                mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The delta is stored before the scroll and kept after it ends, so a child that detaches
        // later reads the latest direction.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    private final RecyclerView.OnChildAttachStateChangeListener mChildAttachStateChangeListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    // The first page has been laid out.
                    if (mOnViewPagerListener != null && getChildCount() == 1) {
                        mOnViewPagerListener.onInitComplete();
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    if (mOnViewPagerListener != null) {
                        // mDrift >= 0 counts both a forward scroll and no movement as forward; a
                        // swipe up with dy = 30 gives true, and dy = -30 gives false.
                        mOnViewPagerListener.onPageRelease(mDrift >= 0, getPosition(view));
                    }
                }
            };
}
