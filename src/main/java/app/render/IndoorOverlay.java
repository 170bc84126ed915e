/*
 * Draws indoor buildings on a tile overlay and keeps its layer set in step with the shared
 * TextureCache, the active route and the camera. The listener callbacks onStateChanged,
 * onRouteChanged, onSelect and onDeselect set the volatile needsRefresh and needsRebuild flags,
 * and some of them update the dimmer and call refresh, which resets the provider and asks for a
 * repaint. prepareFrame picks the active building and the visible set, computeMask prunes the
 * synchronized activeSet of lookups, and fillLayers rebuilds the node list only when needsRebuild
 * is set. attach and detach register this object with three listener lists and remove it from
 * them, and draw renders the dimmer mask or defers at low zoom.
 */
package app.render;

import camera.CameraState;

import collect.WeakRegistry;

import com.google.android.m4b.maps.streetview.fq;

import graphics.GlContext;

import model.Animator2;

import indoorstate.BuildingInfo;
import app.buildings.IdLookup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An overlay for drawing indoor buildings.
 */
public final class IndoorOverlay extends ProjectTitleClickListener
    implements indoorstate.SearchMode, indoorstate.RouteListener, indoorstate.StateListener, HitInfo {
  private final PurchaseCallback listener;
  private sources.IndoorProvider indoorProvider;
  private volatile boolean needsRefresh = false;
  private volatile boolean needsRebuild = true;
  /**
   * Holds the start and end lookups for the current route; it is filled in onRouteChanged, pruned
   * in computeMask and copied in collectLayers, and every access synchronizes on the set itself.
   */
  private final Set activeSet = new HashSet();
  /**
   * An immutable set that onStateChanged replaces wholesale; it is volatile so readers on other
   * threads see the new reference.
   */
  volatile Set visibleBuildings = com.google.common.collect.ImmutableSet.of();
  private final Dimmer dimmer;
  private final indoorstate.BuildingRegistry buildingRegistry;
  /**
   * Rebuilt in prepareFrame above zoom 17, it maps a label source to the LevelSet of BuildingInfo
   * for its building; collectIds copies it into the animated ids.
   */
  private final Map lineStyles = WeakRegistry.newMap();
  /**
   * A per-frame cache so all layers of one building id share one label source object, which is
   * then used as the key in lineStyles.
   */
  private final Map indoorLayers = WeakRegistry.newMap();
  private final app.buildings.TextureCache textureCache;

  protected IndoorOverlay(engine.RenderContext context, sources.IndoorSource source,
      int minZoomLevel, int maxZoomLevel, OverlayType type,
      app.buildings.TextureCache textureCache) {
    super(indoor.levels.StyleInfo.DEFAULT, context, new IndoorTileSource(source, minZoomLevel, textureCache), minZoomLevel, maxZoomLevel, 4,
        type, 256, false, true, false, true, true, false);

    new ArrayList();
    listener = new SetAccessor(this);

    this.textureCache = textureCache;
    this.buildingRegistry = new indoorstate.BuildingRegistry();

    this.dimmer = new Dimmer(OverlayType.NIGHT_DIMMER);

    dimmer.setAlpha(0x80505050);
  }

  private app.label.LabelSource labelSourceFor(model.Animator id) {
    return new app.label.KeyedLabelSource(source, id);
  }

  /**
   * Gathers the b() of each panorama found for a route. Then, for every non-null layer whose
   * INDOOR selection has a building id in that set and whose view region passes the filter (a null
   * filter passes everything), it installs a label source and applies the state. Always returns 0.
   */
  @Override
  public int applyRouteState(model.RegionFilter filter, LayerState layerState, Set set) {
    app.buildings.TextureCache textureCache = this.textureCache;
    List routes = textureCache.getRoutes();
    Set routeBuildings = new HashSet();
    for (fq route : (List<fq>) routes) {
      com.google.android.m4b.maps.streetview.d_2 panorama = textureCache.findPanoramaForRoute(route);
      if (panorama != null) {
        routeBuildings.add(panorama.b());
      }
    }

    for (render.OverlayLayer layer : (List<render.OverlayLayer>) getLayers()) {
      if (layer != null) {
        model.Animator id = ((indoor.levels.IndoorSelection) layer.getRoute()
            .getSelection(model.LayerKey.INDOOR)).getBuildingId();
        if (routeBuildings.contains(id)
            && (filter == null || filter.matches(layer.getRoute().getViewRegion()))) {
          layer.setListener(labelSourceFor(id));
          layer.applyState(layerState);
        }
      }
    }
    return 0;
  }

  @Override
  protected Set getVisibleFeatures(CameraState cameraState) {
    Set objects = com.google.common.collect.ImmutableSet.of();

    if (indoorProvider != null) {
      objects = indoorProvider.getLabels(cameraState);
    }
    return objects;
  }

  @Override
  public void onDataChanged() {
    refresh();
  }

  @Override
  protected void onAttachProvider(sources.IndoorBase provider) {
    this.indoorProvider = (sources.IndoorProvider) provider;
    super.onAttachProvider(provider);
  }

  @Override
  public void onStateChanged(app.buildings.TextureCache textureCache) {
    // Both flags are set and the dimmer recomputed before visibleBuildings is replaced: the active
    // building's b() list is mapped through levelIdFunction into an immutable set, or an empty set
    // when no building is active.
    needsRefresh = true;
    needsRebuild = true;

    updateDimmer();

    indoor.levels.IndoorBuilding building = textureCache.getActiveBuilding();
    
    if (building != null) {
      visibleBuildings = com.google.common.collect.ImmutableSet.copyOf(
          com.google.common.collect.Lists.transform(building.b(), indoor.levels.LevelFunctions.levelIdFunction));
    } else {
      visibleBuildings = com.google.common.collect.ImmutableSet.of();
    }

    refresh();
  }

  @Override
  public void onDetach(graphics.GlContext glContext) {
    super.onDetach(glContext);
    // Clears the active building and visible set that this overlay wrote into the shared cache.
    textureCache.setActiveBuilding(null);
    textureCache.setVisible(null);
  }

  private void refresh() {
    // Does nothing without a provider; otherwise it resets the provider and asks the refresher,
    // when set, for a repaint without queueing.
    if (indoorProvider == null) {
      return;
    }

    indoorProvider.reset();

    if (refresher != null) {
      refresher.refreshNow(true, false);
    }
  }

  @Override
  public void draw(graphics.GlContext glContext, CameraState cameraState, RenderItem item) {
    // Items of type UNDERGROUND_MODE_MASK only draw the dimmer, and only when it is active; all
    // other items go to the parent draw above zoom 14.9 and are otherwise marked deferred.
    boolean dim = item.getData().getType() == NodeType.UNDERGROUND_MODE_MASK;

    if (dim) {
      if (dimmer.isActive()) {
        dimmer.draw(glContext, cameraState, item);
      }
      return;
    }

    if (cameraState.getZoom() > 14.9f) {
      super.draw(glContext, cameraState, item);
    } else {
      deferred = true;
    }
  }

  private void updateDimmer() {
    indoor.levels.IndoorBuilding building = textureCache.getActiveBuilding();
    com.google.android.m4b.maps.streetview.d_2 panorama = null;
    
    if (building != null) {
      panorama = textureCache.findPanorama(building);
    }

    // The dimmer is on only when the active building has a panorama whose a() level is negative.
    dimmer.setActive(panorama != null && panorama.a().getLevel() < 0);
  }

  @Override
  public void onRouteChanged(fq route) {
    needsRefresh = true;
    needsRebuild = true;
    
    updateDimmer();

    if (indoorProvider == null) {
      return;
    }

    Animator2 start = textureCache.findStart(route.a());
    Animator2 end = textureCache.findEnd(route.a());

    // Work is done only when both ends resolve and differ from the edge already recorded in the
    // cache: the provider cache is cleared, the edge recorded, and both lookups fetched.
    if (start != null && end != null) {
      if (!textureCache.isSameEdge(end, start)) {
        indoorProvider.clearCache();
        textureCache.setEdge(end, start);
        
        final IdLookup startLookup = textureCache.get(start.getBuildingId(), true, true);
        final IdLookup endLookup = textureCache.get(end.getBuildingId(), true, false);
        if (startLookup != null && endLookup != null) {
          // Under the set's lock, the previous lookups are reset, the new pair gets fixed levels
          // chosen by which one has the higher elevation, and the set is replaced by exactly these
          // two.
          synchronized (activeSet) {
            for (IdLookup lookup : (Set<IdLookup>) activeSet) {
              lookup.reset();
            }
            if (startLookup.getElevation() > endLookup.getElevation()) {
              startLookup.setLevel(5);
              endLookup.setLevel(24);
            } else {
              startLookup.setLevel(20);
              endLookup.setLevel(10);
            }
            activeSet.clear();
            activeSet.add(startLookup);
            activeSet.add(endLookup);
          }
          indoorProvider.setRoute(route.a(), end);
        }
      }
    }

    // refresh runs even when the edge is unchanged, but not when the provider is missing.
    refresh();
  }

  @Override
  public void collectIds(Set fixedIds, Map animatedIds) {
    for (com.google.android.m4b.maps.streetview.d_2 panorama
        : (Set<com.google.android.m4b.maps.streetview.d_2>) textureCache.getPanoramas()) {
      fixedIds.add(labelSourceFor(panorama.b()));
    }
    // animatedIds receives lineStyles as the last prepareFrame left it.
    animatedIds.putAll(lineStyles);
  }

  @Override
  public boolean prepareFrame(CameraState cameraState, GlContext glContext) {
    // The active building is picked only above zoom 17 and is otherwise cleared to null; the
    // visible set and the registry lookups are done only above 14.9.
    if (indoorProvider != null) {
      model.Animator active = cameraState.getZoom() > 17
          ? indoorProvider.pick(cameraState) : null;
      textureCache.setActiveBuilding(active);
    }

    if (indoorProvider != null) {
      if (cameraState.getZoom() > 14.9f) {
        Set visible = indoorProvider.getVisibleBuildings(
            cameraState);
        textureCache.setVisible(visible);

        for (indoor.levels.Camera route : (List<indoor.levels.Camera>) indoorProvider.getCameras(cameraState)) {
          // The lookup result is discarded here; further down, prepareFrame reads the registry
          // again for each layer.
          buildingRegistry.lookup(route);
        }
      } else {
        textureCache.setVisible(null);
      }
    }

    lineStyles.clear();

    // At zoom 14.9 or below, the parent is skipped entirely and true is returned, with
    // needsRefresh left set.
    if (cameraState.getZoom() > 14.9f) {
      needsRefresh = false;
    } else {
      needsRefresh = true;
      return true;
    }

    boolean result = super.prepareFrame(cameraState, glContext);

    lineStyles.clear();
    indoorLayers.clear();

    if (cameraState.getZoom() > 17.0f) {
      for (render.OverlayLayer layer : (List<render.OverlayLayer>) getLayers()) {
        model.Animator id = ((indoor.levels.IndoorSelection) layer.getRoute()
            .getSelection(model.LayerKey.INDOOR)).getBuildingId();
        app.label.LabelSource source = (app.label.LabelSource) indoorLayers.get(id);
        
        if (source == null) {
          source = labelSourceFor(id);
          indoorLayers.put(id, source);
        }

        BuildingInfo info = buildingRegistry.lookup(layer.getRoute());
        if (info != null && info != indoorstate.BuildingRegistry.EMPTY) {
          // Infos for the same label source accumulate in one LevelSet: the first creates it and
          // later ones are added, while null and the EMPTY sentinel are skipped.
          model.LevelSet levelSet = (model.LevelSet) lineStyles.get(source);
          if (levelSet == null) {
            levelSet = new model.LevelSet(new model.LevelStyle[] {info});
            lineStyles.put(source, levelSet);
          } else {
            levelSet.add(info);
          }
        }
      }
    }

    return result;
  }

  @Override
  public boolean fillLayers(List layerNodes) {
    return collectLayers(layerNodes);
  }

  @Override
  public int computeMask(CameraState cameraState) {
    // Returns 2 when the dimmer is dimmed or activeSet had any entry, even if every entry is
    // pruned in this call. Invalid lookups are removed and force a rebuild; once the set is empty,
    // the provider cache and texture cache are reset and refresh runs.
    int mask = 0;

    if (dimmer.isDimmed()) {
      mask = 2;
    }

    synchronized (activeSet) {
      if (!activeSet.isEmpty()) {
        Iterator it = activeSet.iterator();
        while (it.hasNext()) {
          IdLookup lookup = (IdLookup) it.next();
          if (!lookup.isValid()) {
            it.remove();
            needsRebuild = true;
          }
          mask = 2;
        }

        if (activeSet.isEmpty()) {
          indoorProvider.clearCache();
          textureCache.reset();
          refresh();
        }
      }
    }

    return mask;
  }

  private boolean collectLayers(List layers) {
    // Runs only when needsRebuild is set; otherwise the caller's list is left unchanged and false
    // is returned. The rebuilt list starts with the dimmer mask when the dimmer is active.
    if (!needsRebuild) {
      return false;
    }

    needsRebuild = false;
    layers.clear();

    if (dimmer.isActive()) {
      layers.add(createNode(NodeType.UNDERGROUND_MODE_MASK));
    }

    Set allFloatingLevels = new HashSet();
    Set allUnderLevels = new HashSet();
    Set tmp = new HashSet();

    // Cache lookups and activeSet are merged into one set, so a lookup that appears in both gets
    // its nodes only once.
    tmp.addAll(textureCache.getActiveLookups());

    synchronized (activeSet) {
      tmp.addAll(activeSet);
    }

    // For each lookup, animating gives an animated node; otherwise a negative elevation gives an
    // underground color node plus an inner shadow, and any other elevation gives an elevated color
    // node. Elevation 0 adds no levels. Levels from non-animating lookups feed one outer shadow
    // node (positive elevation) and one stencil node (negative elevation), both added after the
    // loop.
    for (IdLookup id : (Set<IdLookup>) tmp) {
      if (id.isAnimating()) {
        layers.add(createNode(NodeType.ANIMATED_ELEVATED_COLOR,
            id));
      } else if (id.getElevation() < 0) {
        layers.add(createNode(NodeType.UNDERGROUND_COLOR,
            collect.ColorSpecs.of(id),
            collect.ColorSpecs.of(listener)));
      } else {
        layers.add(createNode(NodeType.ELEVATED_COLOR,
            collect.ColorSpecs.of(id),
            collect.ColorSpecs.of(listener)));
      }

      if ((id.getElevation() > 0) && !id.isAnimating()) {
        allFloatingLevels.addAll(id.getLevels());
      } else if (id.getElevation() < 0 && !id.isAnimating()) {
        allUnderLevels.addAll(id.getLevels());
        layers.add(createNode(NodeType.DROP_SHADOWS_INNER, id));
      }
    }

    if (!allFloatingLevels.isEmpty()) {
      layers.add(createNode(NodeType.DROP_SHADOWS_OUTER,
          new IdSet(allFloatingLevels)));
    }

    if (!allUnderLevels.isEmpty()) {
      layers.add(createNode(NodeType.UNDERGROUND_STENCIL,
          new IdSet(allUnderLevels)));
    }

    return true;
  }

  @Override
  public void onSelect() {
    refresh();
  }

  @Override
  public void onDeselect() {
    needsRebuild = true;
  }

  @Override
  public camera.Viewport getOverlayLayer() {
    return null;
  }

  public void detach() {
    textureCache.removeListener(this);
    buildingRegistry.removeListener(this);
    textureCache.getListeners().removeListener(this);
  }

  /**
   * detach removes this object from the same three lists that attach adds it to.
   */
  public void attach() {
    textureCache.addListener(this);
    buildingRegistry.addListener(this);
    textureCache.getListeners().addListener(this);
  }

  @Override
  public HitInfo asOverlay() {
    return this;
  }

}
