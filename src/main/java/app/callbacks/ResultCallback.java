package app.callbacks;

/**
 * Callback that receives a {@link DismissProfileTask} result.
 */
public interface ResultCallback {

    /**
     * Called once with the finished task; nothing is returned to the caller.
     */
    void onResult(DismissProfileTask task);

}
