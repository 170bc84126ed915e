package com.galverix.dodgemaps.app.activities;

import android.animation.ValueAnimator;

final class SlideAnimationListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final MainActivity activity;
  final boolean immediate;

  SlideAnimationListener(MainActivity mainActivity, boolean immediate)
  {
    this.activity = mainActivity;
    this.immediate = immediate;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animator)
  {
    int offset = ((Integer)animator.getAnimatedValue()).intValue();
    // Keeps collapsedOffset in step with each frame shown, so a later touch or fling starts from
    // the shown position. In immediate mode only the collapsed end is shown.
    if (!this.immediate || offset == this.activity.slideHeight)
      this.activity.collapsedOffset = offset;
    MainActivity.applySlidePosition(this.activity, offset, this.immediate);
  }
}
