// Stand-in for the maps engine's pattern texture key: the strokes of the patterns a texture holds and how it is
// laid out; equal keys share one texture.
package render;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

final class ProjectStatusClickListener {
    private final List<List<ReloadReceiver>> strokes = new ArrayList<>();
    private final float scale;
    private final int levels;
    private final boolean multi;

    ProjectStatusClickListener(List<PatternGroup> groups, float scale, int levels, boolean multi) {
        for (PatternGroup g : groups) {
            strokes.add(g.getOutlines());
            strokes.add(g.getFills());
        }
        this.scale = scale;
        this.levels = levels;
        this.multi = multi;
    }

    ProjectStatusClickListener(PatternGroup group) {
        this(Collections.singletonList(group), 0F, 0, true);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ProjectStatusClickListener)) {
            return false;
        }
        ProjectStatusClickListener k = (ProjectStatusClickListener) o;
        return k.scale == scale && k.levels == levels && k.multi == multi && k.strokes.equals(strokes);
    }

    @Override
    public int hashCode() {
        return Objects.hash(strokes, scale, levels, multi);
    }
}
