/*
 * Turns a fling on MainActivity's panel into a slide toward one end, sharing slideAnimator,
 * collapsedOffset and slideHeight with SlideTouchListener.
 */
package com.galverix.dodgemaps.app.activities;

import android.animation.ValueAnimator;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener
{
  final MainActivity activity;

  FlingGestureListener(MainActivity mainActivity)
  {
    this.activity = mainActivity;
  }

  @Override
  public final boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY)
  {
    // While a slide is running, the fling only sets collapsedOffset to slideHeight and starts
    // nothing.
    if ((this.activity.slideAnimator != null) && (this.activity.slideAnimator.isStarted()))
    {
      this.activity.collapsedOffset = this.activity.slideHeight;
    }
    else
    {
      long duration;
      // SlideTouchListener sets loadingPaused after an upward drag, so the panel expands to 0;
      // otherwise it collapses, e.g. offset 450 of 600 gives 150*150/600, 37 ms.
      if (this.activity.loadingPaused)
      {
        this.activity.slideAnimator = ValueAnimator.ofInt(new int[] { this.activity.collapsedOffset, 0 });
        // Duration scales with remaining distance, 150 ms for full travel: offset 300 of max 600
        // gives 75 ms. slideHeight must be nonzero.
        duration = 150L * this.activity.collapsedOffset / this.activity.slideHeight;
      }
      else
      {
        this.activity.slideAnimator = ValueAnimator.ofInt(new int[] { this.activity.collapsedOffset, this.activity.slideHeight });
        duration = 150L * (this.activity.slideHeight - this.activity.collapsedOffset) / this.activity.slideHeight;
      }
      this.activity.animateTranslation(duration, false);
    }
    // True marks the event consumed, so SlideTouchListener skips its own handling of it.
    return true;
  }
}
