package fun.sollelix.convention.util.cache;

import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Adds per-entry deadlines to Cache. In ConcurrentTTLCache a write without ttl stores a node with
 * no deadline, so a plain set after a ttl set drops the expiry.
 */
public interface TTLCache<K, V> extends Cache<K, V> {

    /**
     * 设置缓存值，并设置过期时间。
     * 
     * 如果ttl小于等于0则设置缓存立即过期。
     * 
     * @param key 键，不应该为null
     * @param value 值，不应该为null
     * @param ttl 过期时间
     * @param unit 过期时间单位
     * @return 先前旧的值
     * @throws NullPointerException 当key或者value为null时抛出
     */
    V set(K key, V value, long ttl, TimeUnit unit);

    /**
     * 通过重设函数计算并设置新的缓存值。
     * 
     * 如果ttl小于等于0则设置缓存立即过期。
     * 
     * @param key 键，不应该为null
     * @param resetFunction 重设函数，不应该为null
     * @param ttl 过期时间
     * @param unit 过期时间单位
     * @return resetFunction返回值
     * @throws NullPointerException 当key或者resetFunction为null时抛出
     */
    V set(K key, BiFunction<? super K, ? super V, ? extends V> resetFunction, long ttl, TimeUnit unit);

    /**
     * 如果不存在值则设置缓存值，否则不会设置缓存（但此时将返回存在的值）。
     * 
     * 如果ttl小于等于0则设置缓存立即过期。
     * 
     * @param key 键，不应该为null
     * @param value 值，不应该为null
     * @param ttl 过期时间
     * @param unit 过期时间单位
     * @return 先前存在的值，不存在则返回null
     * @throws NullPointerException 当key或者value为null时抛出
     */
    V setIfAbsent(K key, V value, long ttl, TimeUnit unit);
    
    /**
     * 如果缓存值不存在则通过重设函数提供缓存值。resetFunction应该是无状态的。
     * 
     * 如果ttl小于等于0则设置缓存立即过期。
     * 
     * @param key 键，不应该为null
     * @param resetFunction 重设函数，不应该为null
     * @param ttl 过期时间
     * @param unit 过期时间单位
     * @return key相关联的值，可能存在，可能不存在
     * @throws NullPointerException 当key或者resetFunction为null时抛出
     */
    V setIfAbsent(K key, Function<? super K, ? extends V> resetFunction, long ttl, TimeUnit unit);

    /**
     * 如果存在值则返回新的值，否则返回null。
     * 
     * 如果ttl小于等于0则设置缓存立即过期。
     * 
     * @param key 键，不应该为null
     * @param resetFunction 重设函数，不应该为null
     * @param ttl 过期时间
     * @param unit 过期时间单位
     * @return resetFunction返回值
     * @throws NullPointerException 当key或者resetFunction为null时抛出
     */
    V setIfPresent(K key, BiFunction<? super K, ? super V, ? extends V> resetFunction, long ttl, TimeUnit unit);

    /**
     * 设置缓存值，并设置过期时间。
     * 
     * 如果ttl小于等于0则设置缓存立即过期。
     * 
     * @param key 键，不应该为null
     * @param value 值，不应该为null
     * @param ttl 过期时间，单位毫秒
     * @return 先前旧的值
     * @throws NullPointerException 当key或者value为null时抛出
     */
    default V set(K key, V value, long ttl) {
        // Every three-argument overload reads ttl as milliseconds: ttl 1500 keeps the entry for
        // 1.5 seconds.
        return set(key, value, ttl, TimeUnit.MILLISECONDS);
    }

    /**
     * 通过重设函数计算并设置新的缓存值。
     * 
     * 如果ttl小于等于0则设置缓存立即过期。
     * 
     * @param key 键，不应该为null
     * @param resetFunction 重设函数，不应该为null
     * @param ttl 过期时间，单位毫秒
     * @return resetFunction返回值
     * @throws NullPointerException 当key或者resetFunction为null时抛出
     */
    default V set(K key, BiFunction<? super K, ? super V, ? extends V> resetFunction, long ttl) {
        // Value and deadline are written together, replacing any earlier deadline for the key.
        return set(key, resetFunction, ttl, TimeUnit.MILLISECONDS);
    }

    /**
     * 如果不存在值则设置缓存值，否则不会设置缓存（但此时将返回存在的值）。
     * 
     * 如果ttl小于等于0则设置缓存立即过期。
     * 
     * @param key 键，不应该为null
     * @param value 值，不应该为null
     * @param ttl 过期时间，单位毫秒
     * @return 先前存在的值，不存在则返回null
     * @throws NullPointerException 当key或者value为null时抛出
     */
    default V setIfAbsent(K key, V value, long ttl) {
        // If a value is present nothing changes, its deadline included. The ttl applies only to an
        // inserted value.
        return setIfAbsent(key, value, ttl, TimeUnit.MILLISECONDS);
    }

    /**
     * 如果缓存值不存在则通过重设函数提供缓存值。resetFunction应该是无状态的。
     *
     * 如果ttl小于等于0则设置缓存立即过期。
     *
     * @param key 键，不应该为null
     * @param resetFunction 重设函数，不应该为null
     * @param ttl 过期时间，单位毫秒
     * @return key相关联的值，可能存在，可能不存在
     * @throws NullPointerException 当key或者resetFunction为null时抛出
     */
    default V setIfAbsent(K key, Function<? super K, ? extends V> resetFunction, long ttl) {
        // Returns the value now stored, existing or computed, not the previous one.
        return setIfAbsent(key, resetFunction, ttl, TimeUnit.MILLISECONDS);
    }

    /**
     * 如果存在值则返回新的值，否则返回null。
     * 
     * 如果ttl小于等于0则设置缓存立即过期。
     * 
     * @param key 键，不应该为null
     * @param resetFunction 重设函数，不应该为null
     * @param ttl 过期时间，单位毫秒
     * @return resetFunction返回值
     * @throws NullPointerException 当key或者resetFunction为null时抛出
     */
    default V setIfPresent(K key, BiFunction<? super K, ? super V, ? extends V> resetFunction, long ttl) {
        // For an absent key the function is not called and null is returned. Otherwise the
        // deadline restarts from now.
        return setIfPresent(key, resetFunction, ttl, TimeUnit.MILLISECONDS);
    }

    // inherit doc
    @Override
    V get(K key);
    
}
