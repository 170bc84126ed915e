/*
 * Callback run once stored parameters are available, either at once or when queued listeners are
 * flushed.
 */
package maps.serverparams;

public interface ParamsCallback {
  void onParamsReady();
}
