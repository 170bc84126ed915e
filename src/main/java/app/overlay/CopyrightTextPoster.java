/*
 * A Runnable that sets the captured text on the owner's view, so the change runs on the view's
 * thread.
 */
package app.overlay;

final class CopyrightTextPoster implements Runnable {
    private CopyrightUpdater owner;
    private String text;

    CopyrightTextPoster(CopyrightUpdater copyrightUpdater, String str) {
        this.owner = copyrightUpdater;
        this.text = str;
    }

    @Override
    public final void run() {
        this.owner.copyrightView.setText(this.text);
    }
}
