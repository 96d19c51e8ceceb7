/*
 * Cache backed by a ConcurrentHashMap, each method delegating to the matching map operation, so
 * each call is atomic per key as that map provides. Null keys and values are rejected up front
 * with NullPointerException.
 */
package fun.sollelix.convention.util.cache;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.function.BiFunction;
import java.util.function.Function;

public class ConcurrentCache<K, V> implements Cache<K, V> {
    
    private final ConcurrentMap<K, V> cache;
    
    public ConcurrentCache() {
        this.cache = new ConcurrentHashMap<>();
    }

    @Override
    public V set(K key, V value) {
        Objects.requireNonNull(key);
        Objects.requireNonNull(value);
        return cache.put(key, value);
    }

    @Override
    public V set(K key, BiFunction<? super K,? super V, ? extends V> resetFunction) {
        Objects.requireNonNull(key);
        Objects.requireNonNull(resetFunction);
        // compute passes null when the key is absent; if resetFunction returns null the key is
        // removed and null is returned.
        return cache.compute(key, resetFunction);
    }

    @Override
    public V setIfAbsent(K key, V value) {
        Objects.requireNonNull(key);
        Objects.requireNonNull(value);
        return cache.putIfAbsent(key, value);
    }

    @Override
    public V setIfAbsent(K key, Function<? super K, ? extends V> resetFunction) {
        Objects.requireNonNull(key);
        Objects.requireNonNull(resetFunction);
        // The function runs only when the key is absent; a present value is returned unchanged,
        // and a null result stores nothing.
        return cache.computeIfAbsent(key, resetFunction);
    }

    @Override
    public V setIfPresent(K key, BiFunction<? super K, ? super V, ? extends V> resetFunction) {
        Objects.requireNonNull(key);
        Objects.requireNonNull(resetFunction);
        // For an absent key the function is not called and null is returned; a null result removes
        // the key.
        return cache.computeIfPresent(key, resetFunction);
    }

    @Override
    public V get(K key) {
        Objects.requireNonNull(key);
        return cache.get(key);
    }

    @Override
    public V delete(K key) {
        Objects.requireNonNull(key);
        return cache.remove(key);
    }

    @Override
    public int size() {
        return cache.size();
    }

}
