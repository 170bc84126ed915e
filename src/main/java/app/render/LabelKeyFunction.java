/*
 * Maps an OverlayLayer to its route, the key that FeatureLayer's comparator sorts by.
 */
package app.render;

final class LabelKeyFunction implements com.google.common.base.Function {
  @Override
  public Object apply(Object input) {
    return (((render.OverlayLayer) input).getRoute());
  }


}
