/*
 * TTL cache over a ConcurrentHashMap that wraps each value in a TTLNode holding a System.nanoTime
 * deadline. Expiry is lazy: operations that meet an expired node treat it as absent, and unwrap
 * removes it only while the map still holds that same node. Writes without a TTL store nodes that
 * never expire. size counts live nodes but leaves expired ones in the map.
 */
package fun.sollelix.convention.util.cache;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * 并发TTL缓存，检查缓存TTL使用{@link System#nanoTime()}方法，nano精度。
 * 
 * 这是一个基于被动清除策略的TTL缓存，没有设置定时器主动清除缓存。
 * 
 * 注意：{@link #size()}方法的实现是'迭代 - 统计'方式，时间复杂度是O(n)。
 * 
 * @param <K> 缓存键
 * @param <V> 缓存值
 */
public class ConcurrentTTLCache<K, V> implements TTLCache<K, V> {

    private final ConcurrentMap<K, TTLNode> cache;

    public ConcurrentTTLCache() {
        this.cache = new ConcurrentHashMap<>();
    }

    @Override
    public V set(K key, V value) {
        Objects.requireNonNull(key);
        Objects.requireNonNull(value);
        // The old node is unwrapped only to report its value; an expired one yields null, and its
        // removal is a no-op because the new node has already replaced it.
        return unwrap(cache.put(key, wrap(value)), key);
    }

    @Override
    public V set(K key, BiFunction<? super K, ? super V, ? extends V> resetFunction) {
        Objects.requireNonNull(key);
        Objects.requireNonNull(resetFunction);
        // valueOf shows an expired node to resetFunction as null, and wrap turns a null result
        // into removal; the returned value comes from the new node.
        return unwrap(cache.compute(key, (k, v) -> wrap(resetFunction.apply(k, valueOf(v)))), key);
    }

    @Override
    public V setIfAbsent(K key, V value) {
        Objects.requireNonNull(key);
        Objects.requireNonNull(value);
        return putIfAbsent(key, wrap(value));
    }

    @Override
    public V setIfAbsent(K key, Function<? super K, ? extends V> resetFunction) {
        Objects.requireNonNull(key);
        Objects.requireNonNull(resetFunction);
        // compute rather than computeIfAbsent, so an expired node is also treated as absent and
        // replaced; a live node is kept as is and its value returned.
        return unwrap(cache.compute(key, (k, v) -> isAbsent(v) ? wrap(resetFunction.apply(k)) : v), key);
    }

    @Override
    public V setIfPresent(K key, BiFunction<? super K, ? super V, ? extends V> resetFunction) {
        Objects.requireNonNull(key);
        Objects.requireNonNull(resetFunction);
        // An expired node makes the lambda return null, which removes the key without calling
        // resetFunction; v.value is read directly because v is known live here.
        return unwrap(cache.computeIfPresent(key, (k, v) -> isAbsent(v) ? null : wrap(resetFunction.apply(k, v.value))),
            key);
    }

    @Override
    public V get(K key) {
        Objects.requireNonNull(key);
        return unwrap(cache.get(key), key);
    }

    @Override
    public V delete(K key) {
        Objects.requireNonNull(key);
        // An expired node is already out of the map here, so the call reports null as if the key
        // had been absent.
        return unwrap(cache.remove(key), key);
    }

    @Override
    public V set(K key, V value, long ttl, TimeUnit unit) {
        Objects.requireNonNull(key);
        Objects.requireNonNull(value);
        return unwrap(cache.put(key, wrap(value, ttl, unit)), key);
    }

    @Override
    public V set(K key, BiFunction<? super K, ? super V, ? extends V> resetFunction, long ttl, TimeUnit unit) {
        Objects.requireNonNull(key);
        Objects.requireNonNull(resetFunction);
        // With a ttl of zero or less the new node can already be expired when unwrap checks it, so
        // the call may return null and drop the node.
        return unwrap(cache.compute(key, (k, v) -> wrap(resetFunction.apply(k, valueOf(v)), ttl, unit)), key);
    }

    @Override
    public V setIfAbsent(K key, V value, long ttl, TimeUnit unit) {
        Objects.requireNonNull(key);
        Objects.requireNonNull(value);
        return putIfAbsent(key, wrap(value, ttl, unit));
    }

    @Override
    public V setIfAbsent(K key, Function<? super K, ? extends V> resetFunction, long ttl, TimeUnit unit) {
        Objects.requireNonNull(key);
        Objects.requireNonNull(resetFunction);
        return unwrap(cache.compute(key, (k, v) -> isAbsent(v) ? wrap(resetFunction.apply(k), ttl, unit) : v), key);
    }

    @Override
    public V setIfPresent(K key, BiFunction<? super K, ? super V, ? extends V> resetFunction, long ttl, TimeUnit unit) {
        Objects.requireNonNull(key);
        Objects.requireNonNull(resetFunction);
        return unwrap(cache.computeIfPresent(key,
            (k, v) -> isAbsent(v) ? null : wrap(resetFunction.apply(k, v.value), ttl, unit)), key);
    }
    
    @Override
    public int size() {
        int counter = 0;
        for (TTLNode node : cache.values()) {
            if (!node.isExpires()) {
                counter ++;
            }
        }
        return counter;
    }

    private TTLNode wrap(V value) {
        // Deadline -1 marks a node that never expires. A null value gives no node, so a reset
        // function returning null removes the key.
        return value == null ? null : new TTLNode(value, -1);
    }

    private TTLNode wrap(V value, long ttl, TimeUnit unit) {
        long ttlNano = TimeUnit.NANOSECONDS.convert(ttl, unit);
        long expiresInNano = System.nanoTime() + ttlNano;
        // A negative sum is clamped: ttl Long.MAX_VALUE milliseconds converts to Long.MAX_VALUE
        // nanoseconds, and adding a positive nanoTime overflows negative, so the node gets the
        // farthest deadline instead.
        if (expiresInNano < 0) {
            expiresInNano = Long.MAX_VALUE;
        }
        return value == null ? null : new TTLNode(value, expiresInNano);
    }

    private V putIfAbsent(K key, TTLNode node) {
        // An expired node is replaced as if the key were absent, and then null is returned.
        TTLNode current = cache.merge(key, node, (v, n) -> isAbsent(v) ? n : v);
        // Identity tells whether our node went in; otherwise merge kept a node it found live, and
        // that value is returned.
        return current == node ? null : current.value;
    }

    /**
     * Reads a node inside a compute function, where removing it from the map is not allowed.
     */
    private V valueOf(TTLNode ttlNode) {
        return isAbsent(ttlNode) ? null : ttlNode.value;
    }

    private boolean isAbsent(TTLNode ttlNode) {
        return ttlNode == null || ttlNode.isExpires();
    }

    private V unwrap(TTLNode ttlNode, K key) {
        if (ttlNode == null) {
            return null;
        }
        // 检查TTL是否超时，如果超时清理缓存
        if (ttlNode.isExpires()) {
            // Two-argument remove deletes only while the key still maps to this exact node, so a
            // value another thread stored after this read survives.
            cache.remove(key, ttlNode);
            return null;
        }
        return ttlNode.value;
    }

    class TTLNode {

        V value;
        long expiresInNano; // <0 无期限

        TTLNode(V value, long expiresInNano) {
            this.value = value;
            this.expiresInNano = expiresInNano;
        }

        boolean isExpires() {
            // Only a positive deadline can pass, so the -1 written by wrap(V) never expires.
            return expiresInNano > 0 && System.nanoTime() > expiresInNano;
        }

    }

}
