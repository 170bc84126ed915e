/*
 * Moves MainActivity's pager container under the finger: each move shifts the panel, footer and
 * toolbar by the same fraction, and a release either counts as a click or animates to the nearer
 * end. Every event goes to the gesture detector first, and state is shared with
 * FlingGestureListener.
 */
package com.galverix.dodgemaps.app.activities;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import app.util.AppUtils;

/**
 * Drags the pager container between 0, fully expanded, and slideHeight, collapsed.
 */
final class SlideTouchListener
  implements View.OnTouchListener
{
  final MainActivity activity;
  /**
   * Set on ACTION_DOWN and read on ACTION_UP to time the press.
   */
  private long touchDownTime;

  SlideTouchListener(MainActivity mainActivity)
  {
    this.activity = mainActivity;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    float y = event.getY();
    // Nothing happens while an unlock is required or when the detector consumes the event, as on a
    // fling; true is returned either way.
    if ((!this.activity.isUnlockRequired()) && (!this.activity.gestureDetector.onTouchEvent(event)))
    {
      switch (event.getAction())
      {
      // Action 0 is ACTION_DOWN; the start y is stored for later moves.
      case 0:
        this.activity.dragOffset = y;
        this.touchDownTime = System.currentTimeMillis();
        this.activity.drawerFragment.onDragStart();
        break;
      case 1:
      {
        long pressDuration = System.currentTimeMillis() - this.touchDownTime;
        // The first release after AppUtils.enabled was cleared sets it again and restarts loader
        // 1.
        if (!AppUtils.enabled)
        {
          AppUtils.enabled = true;
          this.activity.getLoaderManager().restartLoader(1, null, this.activity);
        }
        // a short touch counts as a click
        if (pressDuration < 150L)
        {
          view.performClick();
          break;
        }
        // snap to whichever end is closer
        int target;
        if (this.activity.collapsedOffset > this.activity.slideHeight / 2)
          target = this.activity.slideHeight;
        else
          target = 0;
        // A release during a running slide leaves that slide alone.
        if ((this.activity.slideAnimator != null) && (this.activity.slideAnimator.isStarted()))
          break;
        int current = (int)this.activity.pagerContainer.getTranslationY();
        this.activity.slideAnimator = ValueAnimator.ofInt(new int[] { current, target });
        // Integer math: current 100, target 0, slideHeight 400 gives 37 ms, truncated from 37.5.
        long duration = Math.abs(target - current) * 150 / this.activity.slideHeight;
        this.activity.animateTranslation(duration, false);
        break;
      }
      // Action 2 is ACTION_MOVE; delta is positive when the finger is above its down point, which
      // sets loadingPaused for the next fling.
      case 2:
      {
        float delta = this.activity.dragOffset - y;
        this.activity.loadingPaused = delta > 0.0F;
        MainActivity mainActivity = this.activity;
        mainActivity.collapsedOffset = (int)(mainActivity.collapsedOffset - delta);
        // At either bound the offset is clamped and the views stay put for that event.
        if (this.activity.collapsedOffset > this.activity.slideHeight)
        {
          this.activity.collapsedOffset = this.activity.slideHeight;
          break;
        }
        if (this.activity.collapsedOffset <= 0)
        {
          this.activity.collapsedOffset = 0;
          break;
        }
        this.activity.pagerContainer.setTranslationY(this.activity.collapsedOffset);
        this.activity.setFooterMargin(this.activity.fullHeight - this.activity.collapsedOffset);
        // The fraction runs from 0 when expanded to 1 when collapsed: at 0.5 with footerHeight 100
        // the footer sits at 50.
        float fraction = (float)this.activity.collapsedOffset / this.activity.slideHeight;
        this.activity.footerSwitcher.setTranslationY(this.activity.footerHeight - this.activity.footerHeight * fraction);
        this.activity.animatedToolbar.setTranslationY(-fraction * this.activity.actionBarHeight);
        this.activity.drawerFragment.onDrag();
        break;
      }
      default:
        break;
      }
    }
    return true;
  }
}
