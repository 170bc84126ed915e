package com.google.android.m4b.maps;

import android.content.Context;

import app.mapview.MapInitializer;

import client.ClientContext;
import client.RequestDispatcher;

import com.google.android.m4b.maps.streetview.n_2;

import maps.serverparams.ServerControlledParams;

/**
 * The engine's public entry: sets up the client storage and the server controlled parameters that
 * the engine's initializer reads, then hands on to it.
 */
public final class MapsInitializer {

  private MapsInitializer() {
  }

  public static void initialize(Context context) {
    ClientContext.init(context.getDir("maps", Context.MODE_PRIVATE));
    ServerControlledParams.loadParams(RequestDispatcher.getCurrent(), null);
    MapInitializer.initialize(context, n_2.a(context));
  }
}
