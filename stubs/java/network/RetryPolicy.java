// Stand-in for the network library's retry policy: first timeout, retries, timeout growth per retry.
package network;

public final class RetryPolicy {
    final int initialTimeoutMs;
    final int maxRetries;
    final float backoffMultiplier;

    public RetryPolicy(int initialTimeoutMs, int maxRetries, float backoffMultiplier) {
        this.initialTimeoutMs = initialTimeoutMs;
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
    }
}
