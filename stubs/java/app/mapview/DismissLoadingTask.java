// Stand-in for the maps engine's wait for the map view's first layout: once the view has a size, the marker's info
// window is drawn again at that size.
package app.mapview;

import android.view.ViewTreeObserver;

final class DismissLoadingTask implements ViewTreeObserver.OnGlobalLayoutListener {
    private final MarkerManager manager;
    private final MarkerItem item;

    DismissLoadingTask(MarkerManager manager, MarkerItem item) {
        this.manager = manager;
        this.item = item;
    }

    @Override
    public void onGlobalLayout() {
        if (manager.isLaidOut()) {
            manager.mapView.f().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            manager.renderItem(item);
        }
    }
}
