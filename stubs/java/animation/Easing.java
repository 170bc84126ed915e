// Stand-in for the maps engine's easing curves over 0..1.
package animation;

public enum Easing {
    LINEAR, FADE;

    public float apply(float t) {
        return this == LINEAR ? t : t * t * (3 - 2 * t);
    }
}
