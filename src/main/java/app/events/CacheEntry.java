/*
 * Immutable pair of an expiry time in epoch milliseconds and a cached string value.
 */
package app.events;

public final class CacheEntry {

    public final Long expiresAt;

    public final String value;

    public CacheEntry(Long expiresAt, String value) {
        this.expiresAt = expiresAt;
        this.value = value;
    }

}
