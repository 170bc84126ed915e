// Stand-in for the maps engine's loader of its packaged resources, handed to the GL context at start.
package tasks;

public interface ResourceLoader {
}
