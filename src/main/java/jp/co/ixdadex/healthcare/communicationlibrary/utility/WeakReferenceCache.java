/*
 * Holds values weakly in an access-ordered LinkedHashMap bounded by capacity; all three methods
 * lock on the instance, and a key whose value was collected is dropped when get next looks it up.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.utility;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A bounded map of weak references: entries vanish once their value is collected, and the
 * least recently used entry is dropped past the capacity.
 */
public class WeakReferenceCache<K, V> {
    public final int capacity;
    public final LinkedHashMap<K, WeakReference<V>> map;

    public WeakReferenceCache(final int capacity) {
        this.capacity = capacity;
        // true selects access order: get and put move a key to the end, so the eldest entry is the
        // least recently used one.
        this.map = new LinkedHashMap<K, WeakReference<V>>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, WeakReference<V>> eldest) {
                return size() > WeakReferenceCache.this.capacity;
            }
        };
    }

    public synchronized V get(K key) {
        WeakReference<V> ref = map.get(key);
        V value = ref == null ? null : ref.get();
        // Cleared references are removed only here; until then they count toward capacity.
        if (ref != null && value == null) {
            map.remove(key);
        }
        return value;
    }

    public synchronized void put(K key, V value) {
        map.put(key, new WeakReference<>(value));
    }

    public synchronized V remove(K key) {
        WeakReference<V> ref = map.remove(key);
        return ref == null ? null : ref.get();
    }
}
