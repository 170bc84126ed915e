// Stand-in for the maps engine's frame thread: asks the host for a frame when one is due (after postAt's delay, at
// a requested wake time, or at once after wake), and tells the host once it has nothing left to do after signal.
package app.render;

import android.os.SystemClock;

final class FrameThread extends Thread {
    private final FrameRateController controller;
    private long frameAt = Long.MAX_VALUE;
    private long wakeAt = Long.MAX_VALUE;
    private boolean woken;
    private boolean notifyIdle;
    private boolean running = true;
    volatile boolean idle = true;

    FrameThread(FrameRateController controller) {
        super("FrameThread");
        this.controller = controller;
        setDaemon(true);
    }

    /** Next frame {@code delay} ms from now. */
    synchronized void postAt(int delay) {
        frameAt = SystemClock.uptimeMillis() + delay;
        notifyAll();
    }

    /** A frame no later than the uptime {@code time}. */
    synchronized void postAt(long time) {
        wakeAt = Math.min(wakeAt, time);
        frameAt = Math.min(frameAt, time);
        notifyAll();
    }

    synchronized long nextWakeTime() {
        return wakeAt;
    }

    /** A frame has ended: a wake time it reached is spent. */
    synchronized void tick() {
        if (wakeAt <= SystemClock.uptimeMillis()) {
            wakeAt = Long.MAX_VALUE;
        }
    }

    synchronized void wake() {
        woken = true;
        notifyAll();
    }

    /** Drops the timed frame. */
    synchronized void pause() {
        frameAt = Long.MAX_VALUE;
    }

    /** Tells the host once no frame is left to do. */
    synchronized void signal() {
        notifyIdle = true;
        notifyAll();
    }

    synchronized void shutdown() {
        running = false;
        notifyAll();
    }

    @Override
    public void run() {
        while (true) {
            boolean tellIdle = false;
            synchronized (this) {
                long now = SystemClock.uptimeMillis();
                while (running && !woken && frameAt > now) {
                    if (frameAt == Long.MAX_VALUE && notifyIdle) {
                        notifyIdle = false;
                        tellIdle = true;
                        break;
                    }
                    idle = frameAt == Long.MAX_VALUE;
                    try {
                        wait(frameAt == Long.MAX_VALUE ? 0 : frameAt - now);
                    } catch (InterruptedException e) {
                        return;
                    }
                    now = SystemClock.uptimeMillis();
                }
                if (!running) {
                    return;
                }
                if (!tellIdle) {
                    woken = false;
                    frameAt = Long.MAX_VALUE;
                    idle = false;
                }
            }
            if (tellIdle) {
                controller.host.onIdle();
            } else {
                controller.host.requestRender();
            }
        }
    }
}
