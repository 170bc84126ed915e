// Stand-in for the maps engine's environment for one context: it makes the context's resources the
// engine's resources (m_2), and holds the GL configuration of its map views.
package com.google.android.m4b.maps.streetview;

import android.content.Context;

import core.GlConfig;

public final class n_2 {
  private final GlConfig config = new GlConfig();

  private n_2() {
  }

  public static n_2 a(Context context) {
    m_2.resources = context.getResources();
    return new n_2();
  }

  public GlConfig a() {
    return config;
  }
}
