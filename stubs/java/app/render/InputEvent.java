// Stand-in for the maps engine's touch input event offered to render layers.
package app.render;

public final class InputEvent {
}
