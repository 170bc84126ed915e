/*
 * Collects map markers for named features near a center point, searching outward in square rings
 * one resolution step apart, up to searchRadius rings. Only sprite layers whose view region
 * overlaps the whole search box are used, and they are sorted by route. Each ring first takes
 * points whose extent overlaps the ring's box, then samples the cells on the ring's border through
 * each bundle's TileIndex. Names already added are skipped, so the hit from the nearest ring wins.
 */
package app.render;

import android.content.res.Resources;
import android.util.TypedValue;

import camera.CameraState;

import com.google.common.collect.Ordering;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import indoor.levels.Camera;
import indoor.levels.FixedRect;
import indoor.levels.FixedVec;
import indoor.levels.NamedPoint;
import indoor.levels.PointBundle;
import indoor.levels.ProtoItem;

import render.OverlayLayer;
import render.SpriteRenderable;

import app.sync.TileIndex;
import tile.TileIndexException;

/**
 * Finds named features around a point, searching outward ring by ring.
 */
public final class FeatureLayer extends ProjectTitleClickListener {
  /**
   * Ring count and box scale: 10dp converted to pixels for the display, for example 20 at density
   * 2.
   */
  private final int searchRadius;
  private final int tileSizeShift;
  private static final Comparator comparator = Ordering.natural()
      .onResultOf(new LabelKeyFunction());

  FeatureLayer(indoor.levels.StyleInfo styleInfo, engine.RenderContext context,
      sources.IndoorSource source, int minZoomLevel, int maxZoomLevel, OverlayType renderType, Resources resources) {
    super(styleInfo, context, source, minZoomLevel, maxZoomLevel, 4, renderType, 384, false,
        true, false, false, false, false);

    setItem(new ProtoItem(
        new proto.E6PointBuilder(
            app.schema.ServiceSchema.serviceIndex)));

    // log2 of the 256 tile size: 31 minus 23 leading zeros gives 8.
    tileSizeShift = 31 - Integer.numberOfLeadingZeros(256);
    searchRadius = (int) TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 10, resources.getDisplayMetrics());
  }

  public List buildFeatures(FixedVec center, CameraState cameraState,
      app.mapview.TileOverlayLayer overlay) {
    List result = new ArrayList();
    Set ids = new HashSet();

    // searchRadius pixels times the resolution gives the box in map units; layers outside it are
    // dropped before the ring search.
    FixedRect mainBounds = FixedRect.of(center, (int) (searchRadius
        * cameraState.getResolution()));

    List layers = getLayers();
    List tmp = new ArrayList();

    for (Object o : layers) {
      OverlayLayer layer = (OverlayLayer) o;
      if (!(layer instanceof render.SpriteRenderable)) {
        continue;
      }

      if (!layer.getRoute().getViewRegion().overlaps(mainBounds)) {
        continue;
      }

      tmp.add((render.SpriteRenderable) layer);
    }

    // Sorting by route fixes which layer claims a name first, regardless of the order getLayers
    // returns.
    Collections.sort(tmp, comparator);

    for (int i = 0; i < searchRadius; ++i) {
      int res = (int) cameraState.getResolution();
      // Ring i uses a box of i*res around the center, so ring 0 only matches extents that overlap
      // the center itself.
      FixedRect query = FixedRect.of(center, i * res);

      for (Object aTmp : tmp) {
        SpriteRenderable render = (SpriteRenderable) aTmp;
        List features = render.getChildren();
        for (PointBundle feature : (List<PointBundle>) features) {
          if (feature.getEntries().isEmpty()) {
            continue;
          }
          for (Object o1 : feature.getEntries()) {
            NamedPoint point = (NamedPoint) o1;
            if (point.getExtent() != null
                && point.getExtent().overlaps(query)) {
              // ids is keyed by name across both passes and all rings, so each name yields a
              // single marker.
              if (ids.contains(point.getName())) {
                continue;
              }

              com.google.android.m4b.maps.streetview.an_2 marker = new com.google.android.m4b.maps.streetview.an_2(
                  overlay.getMap(), point.getName(),
                  app.mapview.MapConverters.toLatLng(point.getCoordinate()));

              result.add(marker);
              ids.add(point.getName());
            }
          }
        }
      }

      for (SpriteRenderable render : (List<SpriteRenderable>) tmp) {
        for (int j = -i; j <= i; ++j) {
          for (int k = -i; k <= i; ++k) {
            // Only border cells of the (2i+1) square are sampled: i=0 gives the center alone, i=1
            // the 8 cells around it, i=2 16.
            if ((Math.abs(j) != i) && (Math.abs(k) != i)) {
              continue;
            }

            FixedVec sample = new FixedVec(center.getX() + (j * res),
                center.getY() + (k * res));

            List features = render.getChildren();

            for (PointBundle feature2 : (List<PointBundle>) features) {
              TileIndex index = feature2.getIndex();
              Camera route = render.getRoute();
              // Bundles without an index, and samples outside the route's view region, are
              // skipped.
              if (index == null || !route.getViewRegion().contains(sample)) {
                continue;
              }

              try {
                // Offsets from the route origin are shifted right by 30 minus the level minus
                // tileSizeShift; at level 14 that is 8, which divides by 256. Columns grow with X,
                // and rows grow as Y decreases from the origin.
                int col = (sample.getX() - route.getOriginX())
                    >> (30 - route.getLevel() - tileSizeShift);
                int row = (route.getOrigin().getY() - sample.getY())
                    >> (30 - route.getLevel() - tileSizeShift);

                List names = index.lookup(col, row);

                for (Object name1 : names) {
                  String name = (String) name1;
                  if (ids.contains(name)) {
                    continue;
                  }

                  // Index hits are placed at the sample point, not at a feature coordinate as in
                  // the first pass.
                  com.google.android.m4b.maps.streetview.an_2 marker = new com.google.android.m4b.maps.streetview.an_2(
                      overlay.getMap(), name,
                      app.mapview.MapConverters.toLatLng(sample));

                  result.add(marker);
                  ids.add(name);
                }
              } catch (TileIndexException e) {
                // an unreadable index cell is skipped
              }
            }
          }
        }
      }
    }

    return result;
  }
}
