// Stand-in for the maps engine's draw node: one entry of an overlay in a frame's draw list, carried to the
// overlay's draw in RenderItem.getData().
package app.render;

import java.util.Collection;
import java.util.Collections;

public final class OverlayNode {
    private final BaseOverlay owner;
    private final NodeType type;
    private final Collection layers;
    private final Collection pending;
    private final PurchaseCallback[] parts;
    private boolean visible = true;
    private Object value;

    public OverlayNode(BaseOverlay owner, NodeType type) {
        this(owner, type, Collections.emptyList(), Collections.emptyList(), new PurchaseCallback[0]);
    }

    public OverlayNode(BaseOverlay owner, NodeType type, PurchaseCallback[] parts) {
        this(owner, type, Collections.emptyList(), Collections.emptyList(), parts);
    }

    public OverlayNode(BaseOverlay owner, NodeType type, Collection layers, Collection pending) {
        this(owner, type, layers, pending, new PurchaseCallback[0]);
    }

    private OverlayNode(BaseOverlay owner, NodeType type, Collection layers, Collection pending, PurchaseCallback[] parts) {
        this.owner = owner;
        this.type = type;
        this.layers = layers;
        this.pending = pending;
        this.parts = parts;
    }

    public NodeType getType() {
        return type;
    }

    public PurchaseCallback[] getParts() {
        return parts;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** The node's layer equal to {@code key}, or null when it has none. */
    public Object findLayer(Object key) {
        for (Object layer : layers) {
            if (layer.equals(key)) {
                return layer;
            }
        }
        return null;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
