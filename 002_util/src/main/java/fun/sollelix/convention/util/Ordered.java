package fun.sollelix.convention.util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 有序对象，{@link #getOrder()}越小越靠前。
 */
public interface Ordered {

    /**
     * 获取顺序值。
     * 
     * @return 顺序值，越小越靠前
     */
    int getOrder();

    /**
     * 按照{@link #getOrder()}从小到大排序，顺序值相同的保持原有顺序。
     * 
     * @param <T> 元素类型
     * @param list 待排序列表，不会被修改
     * @return 排序后的新列表
     */
    static <T extends Ordered> List<T> sort(List<T> list) {
        List<T> sorted = new ArrayList<>(list);
        sorted.sort(Comparator.comparingInt(Ordered::getOrder));
        return sorted;
    }

}
