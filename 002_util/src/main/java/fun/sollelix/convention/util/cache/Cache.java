package fun.sollelix.convention.util.cache;

import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Key-value cache contract. Null keys and values are rejected, so a null return from any method
 * means no value was present or kept for the key.
 */
public interface Cache<K, V> {

    /**
     * 设置缓存值。
     * 
     * @param key 键，不应该为null
     * @param value 值，不应该为null
     * @return 先前旧的值
     * @throws NullPointerException 当key或者value为null时抛出
     */
    V set(K key, V value);

    /**
     * 通过重设函数计算并设置新的缓存值。
     * 
     * @param key 键，不应该为null
     * @param resetFunction 重设函数，不应该为null
     * @return resetFunction返回值
     * @throws NullPointerException 当key或者resetFunction为null时抛出
     */
    V set(K key, BiFunction<? super K, ? super V, ? extends V> resetFunction);

    /**
     * 如果不存在值则设置缓存值，否则不会设置缓存（但此时将返回存在的值）。
     * 
     * @param key 键，不应该为null
     * @param value 值，不应该为null
     * @return 先前存在的值，不存在则返回null
     * @throws NullPointerException 当key或者value为null时抛出
     */
    V setIfAbsent(K key, V value);

    /**
     * 如果缓存值不存在则通过重设函数提供缓存值。resetFunction应该是无状态的。
     * 
     * @param key 键，不应该为null
     * @param resetFunction 重设函数，不应该为null
     * @return key相关联的值，可能存在，可能不存在
     * @throws NullPointerException 当key或者resetFunction为null时抛出
     */
    V setIfAbsent(K key, Function<? super K, ? extends V> resetFunction);

    /**
     * 如果存在值则返回新的值，否则返回null。
     * 
     * @param key 键，不应该为null
     * @param resetFunction 重设函数，不应该为null
     * @return resetFunction返回值
     * @throws NullPointerException 当key或者resetFunction为null时抛出
     */
    V setIfPresent(K key, BiFunction<? super K, ? super V, ? extends V> resetFunction);
    
    /**
     * 获取缓存。
     * 
     * @param key 键，不应该为null
     * @return 存在缓存则返回，否则返回null
     */
    V get(K key);

    /**
     * 删除缓存。
     * 
     * @param key 键，不应该为null
     * @return 删除的值
     * @throws NullPointerException 当key为null时抛出
     */
    V delete(K key);
    
    /**
     * Counts current entries. An implementation may compute it by walking every entry, as
     * ConcurrentTTLCache does to skip expired ones.
     */
    int size();
    
}
