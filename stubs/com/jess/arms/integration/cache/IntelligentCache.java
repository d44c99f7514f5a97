// Stand-in for MVPArms' IntelligentCache (com.jess.arms): keys starting with "Keep=" stay until
// removed; all others live in an LRU part of the given size.
package com.jess.arms.integration.cache;

import java.util.HashMap;
import java.util.Map;

public class IntelligentCache<V> implements Cache<String, V> {
    public static final String KEY_KEEP = "Keep=";
    private final Map<String, V> kept = new HashMap<>();
    private final LruCache<String, V> lru;

    public IntelligentCache(int size) {
        this.lru = new LruCache<>(size);
    }

    @Override
    public synchronized V get(String key) {
        return key.startsWith(KEY_KEEP) ? kept.get(key) : lru.get(key);
    }

    @Override
    public synchronized V put(String key, V value) {
        return key.startsWith(KEY_KEEP) ? kept.put(key, value) : lru.put(key, value);
    }
}
