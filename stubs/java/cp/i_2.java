// Stand-in for the maps engine's object wrapper: an object handed across the delegate interfaces.
package cp;

public interface i_2 {
}
