// Stand-in for the maps engine's holder of what the last sync answer delivered; threads wait on the class.
package app.sync;

final class OverlayNode {
    static volatile Layout layout;
    static volatile byte[] decodedData;

    private OverlayNode() {
    }

    /** Stand-in for the engine's hook run after an answer is read (named as its callers name it). */
    static void access$500() {
    }
}
