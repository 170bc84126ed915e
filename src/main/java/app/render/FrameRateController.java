/*
 * Paces a FrameThread worker, created by start and removed by release, deciding in tick how long
 * to wait before the next frame and adapting the base interval from measured timing. requestRedraw
 * sets pending and wakes the worker; tick checks pending first and wakes the worker again instead
 * of scheduling. A separate flag, set by markPending or refreshNow, is read and cleared by
 * consumePending. tryConsume, extend and reset share a counter capped at 35000. Access to the
 * worker is guarded by the object's lock.
 */
package app.render;

import android.os.SystemClock;

public final class FrameRateController implements MoreProjectsClickListener {
  static final int DEFAULT_INTERVAL = config.PerfFlags.isLowMemory() ? 16 : 20;

  private int frameCount;
  private int interval;
  private FrameThread worker;
  private long lastTime;
  private boolean paused;
  private boolean flag = false;
  private boolean boosted;
  final FrameHost host;
  private boolean pending;
  private int samples;
  private int totalSleep;
  private int totalInterval;

  public FrameRateController(FrameHost host) {
    setInterval(DEFAULT_INTERVAL);
    this.host = host;
  }

  private void setInterval(int value) {
    // The interval is clamped to at least DEFAULT_INTERVAL, so adaptation never goes below it;
    // with 20, a shrink to 18 is raised back to 20.
    this.interval = Math.max(DEFAULT_INTERVAL, value);
  }

  public void extend() {
    this.frameCount += 20000;
  }

  public synchronized void postDelayed(long delay) {
    if (worker != null) {
      worker.postAt(delay);
    }
  }

  public void setPaused(boolean paused) {
    this.paused = paused;
  }

  @Override
  public void refreshNow(boolean repaint, boolean onQueue) {
    synchronized (this) {
      if (repaint) {
        markPending();
      }

      if (worker == null) {
        return;
      }

      if (onQueue) {
        worker.wake();
      }

      worker.pause();
    }
  }

  public boolean tryConsume(int value) {
    // A zero count accepts any value; otherwise the sum may not exceed 35000, so a count of 10000
    // refuses 30000.
    if (frameCount != 0 && frameCount + value > 35000) {
      return false;
    } else {
      frameCount += value;
      return true;
    }
  }

  public void reset() {
    this.frameCount = 0;
    lastTime = SystemClock.elapsedRealtime();
  }

  public void setBoosted(boolean boosted) {
    this.boosted = boosted;
  }

  public void tick() {
    final int MIN_TIME_IN_MS = 15;

    // lastTime only changes in reset, so this is the time since the last reset plus the 5 ms
    // deviation.
    int wakeup = (int) (SystemClock.elapsedRealtime() - lastTime);

    final int DEVIATION = 5;
    wakeup += DEVIATION;

    int interval = paused ? DEFAULT_INTERVAL : this.interval;

    if (boosted) {
      interval += 500;
    }

    interval = Math.max(interval, MIN_TIME_IN_MS);

    synchronized (this) {
      if (worker != null) {
        worker.tick();

        if (pending) {
          worker.wake();
          pending = false;
        } else {
          if (paused) {
            worker.pause();
          } else {
            // When the worker has a scheduled wake time, the delay becomes the time left until it
            // instead of the computed interval.
            if (worker.nextWakeTime() != Long.MAX_VALUE) {
              interval = (int) (worker.nextWakeTime() - SystemClock.uptimeMillis());
            }
          }

          worker.postAt(interval);
        }
      }
    }

    // Boosted or paused ticks are not sampled, so the +500 and DEFAULT_INTERVAL overrides don't
    // skew the adaptation.
    if (boosted || paused) {
      return;
    }

    totalSleep += wakeup;
    totalInterval += interval;

    // every 20 frames, keep the idle share of the interval between 23% and 37%
    final int SAMPLE_COUNT = 20;
    final float PERCENTILE = 0.3f;
    final float UPPER_PERCENTILE = PERCENTILE + 0.07f;
    final float LOWER_PERCENTILE = PERCENTILE - 0.07f;

    if (++samples >= SAMPLE_COUNT) {
      // Example: totalInterval 400 and totalSleep 320 give 0.2, which is below 0.23, so the
      // interval grows by 10%.
      float percent = (float) (totalInterval - totalSleep) / totalInterval;

      if (percent < LOWER_PERCENTILE) {
        setInterval((int) (this.interval * 1.1f));
      } else if (percent > UPPER_PERCENTILE) {
        setInterval((int) (this.interval * 0.9f));
      }

      samples = 0;
      totalSleep = 0;
      totalInterval = 0;
    }
  }

  public synchronized void requestRedraw() {
    pending = true;

    if (worker != null) {
      worker.wake();
    }
  }

  public void stop() {
    synchronized (this) {
      if (worker != null) {
        worker.signal();
      } else {
        host.onIdle();
      }
    }
  }

  public void start() {
    synchronized (this) {
      worker = new FrameThread(this);
      worker.start();
    }
  }

  public void release() {
    synchronized (this) {
      if (worker != null) {
        worker.shutdown();
        worker = null;
      }
    }
  }

  public synchronized void markPending() {
    flag = true;
  }

  public synchronized boolean consumePending() {
    boolean old = flag;
    flag = false;
    return old;
  }

  public boolean isIdle() {
    FrameThread worker;

    synchronized (this) {
      worker = this.worker;
    }

    // worker is copied under the lock, so a concurrent release that nulls the field cannot cause a
    // null read here.
    return worker == null || worker.idle;
  }
}
