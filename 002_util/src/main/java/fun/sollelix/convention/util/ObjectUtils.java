/*
 * Null-to-default helpers: every overload returns its argument unchanged when it is not null, and
 * otherwise a fallback, which is the caller's default, a supplier's result, or an empty instance
 * of the same type from Collections. Java picks the overload by the argument's declared type, so a
 * value declared as NavigableMap reaches the NavigableMap version and keeps its navigation methods
 * on the empty result.
 */
package fun.sollelix.convention.util;

import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.function.Supplier;

/**
 * Object相关工具方法集合。
 */
public class ObjectUtils {
    
    /**
     * Private so the class is used only through its static methods.
     */
    private ObjectUtils() {}
    
    /**
     * 通过defaultObj提供非null的安全的返回。
     * 
     * @param <T> 参数、返回值类型
     * @param obj 对象
     * @param defaultObj 默认对象，不应该为null
     * @return obj如果为null则返回defaultObj，否则返回obj
     */
    public static <T> T nullSafe(T obj, T defaultObj) {
        // defaultObj is returned as given, so a null default yields null.
        return obj == null ? defaultObj : obj;
    }
    
    /**
     * 通过defaultObjFactory提供非null的安全的返回，当obj为null时，返回defaultObjFactory返回的默认值。
     * 
     * @param <T> 参数、返回值类型
     * @param obj 对象
     * @param defaultObjFactory 默认对象工厂
     * @return obj如果为null则返回defaultObjFactory提供的值，否则返回obj
     */
    public static <T> T nullSafe(T obj, Supplier<T> defaultObjFactory) {
        // The supplier runs only when obj is null, so an expensive default is built only when
        // needed.
        return obj == null ? defaultObjFactory.get() : obj;
    }
    
    public static <E> Collection<E> nullSafe(Collection<E> collection) {
        // The empty collections and maps used as fallbacks here and below are immutable, so adding
        // to one throws UnsupportedOperationException rather than filling a shared instance.
        return collection == null ? Collections.emptyList() : collection;
    }
    
    public static <E> List<E> nullSafe(List<E> list) {
        return list == null ? Collections.emptyList() : list;
    }
    
    public static <E> Set<E> nullSafe(Set<E> set) {
        return set == null ? Collections.emptySet() : set;
    }
    
    public static <E> Enumeration<E> nullSafe(Enumeration<E> enumeration) {
        return enumeration == null ? Collections.emptyEnumeration() : enumeration;
    }
    
    public static <E> Iterator<E> nullSafe(Iterator<E> iter) {
        return iter == null ? Collections.emptyIterator() : iter;
    }
    
    public static <E> ListIterator<E> nullSafe(ListIterator<E> iter) {
        return iter == null ? Collections.emptyListIterator() : iter;
    }
    
    public static <K, V> Map<K, V> nullSafe(Map<K, V> map) {
        return map == null ? Collections.emptyMap() : map;
    }
    
    public static <K, V> NavigableMap<K, V> nullSafe(NavigableMap<K, V> map) {
        return map == null ? Collections.emptyNavigableMap() : map;
    }
    
    public static <K, V> SortedMap<K, V> nullSafe(SortedMap<K, V> map) {
        return map == null ? Collections.emptySortedMap() : map;
    }
    
    public static <E> NavigableSet<E> nullSafe(NavigableSet<E> set) {
        return set == null ? Collections.emptyNavigableSet() : set;
    }
    
    public static <E> SortedSet<E> nullSafe(SortedSet<E> set) {
        return set == null ? Collections.emptySortedSet() : set;
    }

}
