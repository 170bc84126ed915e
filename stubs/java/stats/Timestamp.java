// Stand-in for the maps engine's time stamp: milliseconds of the uptime clock.
package stats;

public final class Timestamp {
    public final long millis;

    public Timestamp(long millis) {
        this.millis = millis;
    }
}
