// Stand-in for the maps engine's snapshot maker of the GL map view: draws the view into the caller's bitmap on the
// executor and hands the bitmap to the callback.
package app.mapview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.android.m4b.maps.bu.a_2;
import com.google.android.m4b.maps.r.q_2;

import java.util.concurrent.Executor;

final class ProjectTitleClickListener extends a_2 {
    ProjectTitleClickListener(MapViewImpl view, View frame, View overlay, boolean flag, Executor executor) {
        super(view, frame, overlay, flag, executor);
    }

    @Override
    protected void a(Bitmap bitmap, q_2 callback) {
        b.execute(() -> {
            a.draw(new Canvas(bitmap));
            a(bitmap, false);
            b(callback, bitmap);
        });
    }
}
