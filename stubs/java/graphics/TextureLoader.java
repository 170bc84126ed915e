// Stand-in for the maps engine's loader of its built-in textures (road, pattern and palette images, by id).
// The engine's images are not part of the project: each id gets a plain white placeholder texture.
package graphics;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.SparseArray;

public final class TextureLoader {
    private final GlContext context;
    private final SparseArray<GlTexture> textures = new SparseArray<>();

    public TextureLoader(Resources resources, GlContext context) {
        this.context = context;
    }

    /** The texture with engine id {@code id}, uploaded on first use. */
    public GlTexture get(int id) {
        GlTexture texture = textures.get(id);
        if (texture == null) {
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            texture = new GlTexture(context);
            texture.setFiltered(true);
            texture.upload(bitmap);
            textures.put(id, texture);
        }
        return texture;
    }
}
