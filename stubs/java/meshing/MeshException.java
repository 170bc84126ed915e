// Stand-in for the maps engine's meshing failure (a ring that can't be cut into triangles).
package meshing;

public final class MeshException extends Exception {
    public MeshException(String message) {
        super(message);
    }
}
