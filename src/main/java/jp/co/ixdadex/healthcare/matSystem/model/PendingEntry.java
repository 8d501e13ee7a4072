/*
 * Immutable value: all three fields are final and set only by the constructor, so an entry cannot
 * change after it is built.
 */
package jp.co.ixdadex.healthcare.matSystem.model;

/**
 * A row waiting to be uploaded: its entry id, its JSON body, and whether it came from the
 * in-memory cache (true) or from the tanking files (false).
 */
public class PendingEntry {
    public final String entry;
    public final String body;
    public final boolean fromCache;

    public PendingEntry(String entry, String body, boolean fromCache) {
        this.entry = entry;
        this.body = body;
        this.fromCache = fromCache;
    }
}
