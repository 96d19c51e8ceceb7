package fun.sollelix.convention.util;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Map相关工具方法集合。
 */
public class MapUtils {

    private MapUtils() {}

    /**
     * 复制为并发Map。
     * 
     * @param <K> 键类型
     * @param <V> 值类型
     * @param map 源Map，不应该为null
     * @return 包含map所有键值对的新{@link ConcurrentHashMap}
     */
    public static <K, V> ConcurrentMap<K, V> toConcurrent(Map<K, V> map) {
        return new ConcurrentHashMap<>(Objects.requireNonNull(map));
    }

}
