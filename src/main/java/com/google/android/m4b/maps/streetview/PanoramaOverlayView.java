/*
 * Builds, in code, a full-size RelativeLayout that starts hidden and holds three bottom-aligned
 * children: a clickable report label on the right, an attribution label placed to its left, and a
 * watermark image on the left. Owners show or hide the whole layer, set the attribution text, and
 * attach a click listener through getReportButton.
 */
package com.google.android.m4b.maps.streetview;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

/**
 * Overlay that contains the attribution text, the report problem button and
 * the watermark.
 */
public final class PanoramaOverlayView {
  private final Resources resources;
  private final Context context;
  private final RelativeLayout layout;

  private TextView attributionView;
  private TextView reportButton;
  private ImageView watermark;

  public PanoramaOverlayView(Context context, Resources resources) {
    layout = new RelativeLayout(context);
    layout.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    this.context = context;
    this.resources = resources;

    // Stays GONE until setVisible(true), so nothing is drawn before a location is known.
    layout.setVisibility(View.GONE);

    reportButton = createTextView();
    reportButton.setText("Report a problem");
    // The ids let RelativeLayout rules refer to these views; the attribution's LEFT_OF rule reads
    // this id, so it must be set first.
    reportButton.setId(1);
    LayoutParams params = new LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    // The 10-pixel left margin keeps a gap between this label and the attribution text to its
    // left.
    params.setMargins(10, 0, 0, 0);
    layout.addView(reportButton, params);

    attributionView = createTextView();
    attributionView.setId(2);
    LayoutParams providerParams = new LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    providerParams.addRule(RelativeLayout.LEFT_OF, reportButton.getId());
    providerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    layout.addView(attributionView, providerParams);

    watermark = new ImageView(this.context);
    watermark.setImageDrawable(this.resources.getDrawable(com.google.android.m4b.maps.s_2.V));
    LayoutParams watermarkParams = new LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    watermarkParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    watermarkParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    // One pixel margin from resources is applied to all four sides of the watermark.
    int margin = this.resources.getDimensionPixelSize(com.google.android.m4b.maps.r_2.m);
    watermarkParams.setMargins(margin, margin, margin, margin);
    watermark.setLayoutParams(watermarkParams);
    watermark.setTag("GoogleWatermark");
    layout.addView(watermark);
  }

  private TextView createTextView() {

    TextView view = new TextView(this.context);
    view.setClickable(true);
    // 0x90FFFFFF is ARGB white at alpha 0x90 (144 of 255), so labels are partly see-through over
    // the panorama; the text is opaque black at 10 scaled pixels.
    view.setBackgroundColor(0x90FFFFFF);
    view.setTextColor(0xff000000);
    view.setTextSize(10);
    view.setPadding(5, 0, 5, 0);
    return view;
  }

  /**
   * Returns the view for this overlay.
   */
  public View getView() {
    return layout;
  }

  /**
   * Sets the attribution text.
   */
  public void setAttribution(String copyright) {
    attributionView.setText(copyright);
  }

  /**
   * Sets this view's visibility.
   */
  public void setVisible(boolean visible) {
    // GONE rather than INVISIBLE, so the hidden layer also takes no space in its parent.
    layout.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  /**
   * Returns the report button view.
   */
  public TextView getReportButton() {
    return reportButton;
  }
}
