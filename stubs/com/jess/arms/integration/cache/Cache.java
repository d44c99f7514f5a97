// Stand-in for MVPArms' cache interface (com.jess.arms), which no registry serves.
package com.jess.arms.integration.cache;

public interface Cache<K, V> {

    interface Factory {
        Cache build(CacheType type);
    }

    V get(K key);

    V put(K key, V value);
}
