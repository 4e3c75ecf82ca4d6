/*
 * Adds a lock flag to ViewPager that both touch hooks check first. While locked, each hook returns
 * false without passing the event on, so no drag ever starts.
 */
package com.ds.musicrecognition.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that, once locked, ignores the user's swipes. setCurrentItem still moves it.
 */
public class CustomViewPager extends ViewPager {

    private boolean locked = false;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false here leaves touches to the page's own children, so buttons inside a page
        // still work while the pager is locked.
        return !locked && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !locked && super.onTouchEvent(event);
    }
}
