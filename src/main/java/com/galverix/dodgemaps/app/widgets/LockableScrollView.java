/*
 * Puts ScrollView's touch handling behind a flag, so a caller can freeze touch scrolling and later
 * free it again.
 */
package com.galverix.dodgemaps.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that ignores touch scrolling while it is locked.
 */
public class LockableScrollView extends ScrollView {
    private boolean locked;

    public LockableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While locked, super is not called and false is returned, so touches go on to the
        // children instead of being taken for a scroll.
        return !locked && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while locked leaves the event unhandled here.
        return !locked && super.onTouchEvent(event);
    }
}
