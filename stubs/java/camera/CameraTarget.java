// Stand-in for the maps engine's camera move target: what a camera move goes to.
package camera;

public interface CameraTarget {
    CameraPosition getPosition();
}
