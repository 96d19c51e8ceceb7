package fun.sollelix.convention.util;

import java.util.Collection;
import java.util.List;

/**
 * 集合相关工具方法集合。
 */
public class CollectionUtils {

    private CollectionUtils() {}

    /**
     * 判断集合是否为空。
     * 
     * @param collection 集合
     * @return collection为null或者没有元素时返回true
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * 获取列表的第一个元素。
     * 
     * @param <E> 元素类型
     * @param list 列表
     * @return 第一个元素，列表为null或者为空时返回null
     */
    public static <E> E getFirst(List<E> list) {
        return isEmpty(list) ? null : list.get(0);
    }

}
