// Stand-in for the maps engine's text style of a rendered label.
package indoor.levels;

public final class TextStyle {
}
