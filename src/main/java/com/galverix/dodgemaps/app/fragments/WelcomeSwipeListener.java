/*
 * Touch handler that turns a horizontal swipe into a flip of the welcome fragment's view flipper,
 * with direction-specific animations. It then asks the fragment to update the page. Flipping stops
 * at child 0 and child 2.
 */
package com.galverix.dodgemaps.app.fragments;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.galverix.dodgemaps.app.R;

final class WelcomeSwipeListener implements View.OnTouchListener {
    final WelcomeFragment welcomeFragment;

    WelcomeSwipeListener(WelcomeFragment pageFragment) {
        welcomeFragment = pageFragment;
    }

    /**
     * downX is kept between events so that ACTION_UP can compare against it.
     */
    float downX, upX;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                break;
            }
            case MotionEvent.ACTION_UP: {
                upX = event.getX();
                // A leftward swipe, for example down at 300 and up at 120, goes to the next page.
                // Equal positions do nothing.
                if(downX > upX) {
                    // Child 2 is treated as the last page. updatePage still runs there.
                    if(welcomeFragment.flipper.getDisplayedChild() != 2){
                        welcomeFragment.flipper.setInAnimation(AnimationUtils.loadAnimation(
                            welcomeFragment.getActivity(), R.anim.welcome_go_next_in));
                        welcomeFragment.flipper.setOutAnimation(AnimationUtils.loadAnimation(
                            welcomeFragment.getActivity(), R.anim.welcome_go_next_out));
                        welcomeFragment.flipper.showNext();
                    }
                    welcomeFragment.updatePage();
                } else if(downX < upX) {
                    // Child 0 is the first page, so there is no going back past it.
                    if(welcomeFragment.flipper.getDisplayedChild() != 0){
                        welcomeFragment.flipper.setInAnimation(AnimationUtils.loadAnimation(
                            welcomeFragment.getActivity(), R.anim.welcome_go_prev_in));
                        welcomeFragment.flipper.setOutAnimation(AnimationUtils.loadAnimation(
                            welcomeFragment.getActivity(), R.anim.welcome_go_prev_out));
                        welcomeFragment.flipper.showPrevious();
                    }
                    welcomeFragment.updatePage();
                }
                break;
            }
        }
        // Returning true consumes every event, including ACTION_DOWN, which is needed for the
        // later ACTION_UP to reach this listener.
        return true;
    }
}
