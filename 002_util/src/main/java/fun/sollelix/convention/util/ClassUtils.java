/*
 * Holds only static helpers, hence the private constructor. getDefaultClassLoader tests each
 * candidate for null and falls through to the next.
 */
package fun.sollelix.convention.util;

/**
 * Class相关工具方法集合。
 */
public class ClassUtils {

    private ClassUtils() {}

    /**
     * 获取默认的{@link ClassLoader}：优先当前线程上下文的ClassLoader，其次加载ClassUtils的ClassLoader，最后系统ClassLoader。
     * 
     * @return 默认的{@link ClassLoader}
     */
    public static ClassLoader getDefaultClassLoader() {
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        if (classLoader == null) {
            classLoader = ClassUtils.class.getClassLoader();
        }
        return classLoader == null ? ClassLoader.getSystemClassLoader() : classLoader;
    }

}
