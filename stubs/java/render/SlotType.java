// Stand-in for the maps engine's label slot roles: the trailing part follows the leading one on its right.
package render;

final class SlotType {
    static final int TRAILING = AnchorKind.RIGHT;

    private SlotType() {
    }
}
