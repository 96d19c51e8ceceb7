/*
 * Finds the Constructor or Method behind a frame of the current call stack. getCallerFrame
 * snapshots the stack with a new Throwable and picks a frame by depth, loadClass loads that
 * frame's class without initializing it, and each public method looks up a declared member by the
 * given parameter types. A frame carries no signature, so the exact parameter types are what tell
 * overloads apart. Load and lookup failures both surface as IllegalArgumentException wrapping the
 * cause.
 */
package fun.sollelix.convention.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * 调用者相关工具方法集合，通过调用栈定位调用者的构造方法或方法。
 */
public class CallerUtils {

    /**
     * 调用栈中CallerUtils自身占用的栈帧数：getCallerFrame以及调用它的公开方法。
     */
    private static final int OWN_FRAMES = 2;

    private CallerUtils() {}

    /**
     * 获取调用者的构造方法。
     * 
     * @param depth 相对于调用CallerUtils的方法向上的层数，1表示调用该方法的构造方法
     * @param parameterTypes 构造方法参数类型，必须与声明一致
     * @return 调用者的构造方法
     * @throws IllegalArgumentException 调用者没有声明该参数类型的构造方法时抛出
     */
    public static Constructor<?> getCallerConstructor(int depth, Class<?>[] parameterTypes) {
        StackTraceElement frame = getCallerFrame(depth);
        try {
            // A constructor frame's method name is "<init>", so only the parameter types select
            // the constructor here.
            return loadClass(frame).getDeclaredConstructor(parameterTypes);
        } catch (NoSuchMethodException e) {
            throw notFound(frame, parameterTypes, e);
        }
    }

    /**
     * 获取调用者的方法。
     * 
     * @param depth 相对于调用CallerUtils的方法向上的层数，1表示调用该方法的方法
     * @param parameterTypes 方法参数类型，必须与声明一致
     * @return 调用者的方法
     * @throws IllegalArgumentException 调用者没有声明该参数类型的方法时抛出
     */
    public static Method getCallerMethod(int depth, Class<?>[] parameterTypes) {
        StackTraceElement frame = getCallerFrame(depth);
        try {
            // The frame names the class that declares the running method, so a lookup among
            // declared methods is enough.
            return loadClass(frame).getDeclaredMethod(frame.getMethodName(), parameterTypes);
        } catch (NoSuchMethodException e) {
            throw notFound(frame, parameterTypes, e);
        }
    }

    private static StackTraceElement getCallerFrame(int depth) {
        // [0] getCallerFrame, [1] the public method above, [2] the method that called CallerUtils
        // (depth 0), [2 + depth] the frame depth levels above it.
        return new Throwable().getStackTrace()[OWN_FRAMES + depth];
    }

    private static Class<?> loadClass(StackTraceElement frame) {
        try {
            // Passing false loads the class for reflection without running its static
            // initializers.
            return Class.forName(frame.getClassName(), false, ClassUtils.getDefaultClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(String.format("Cannot load caller class %s", frame.getClassName()), e);
        }
    }

    private static IllegalArgumentException notFound(StackTraceElement frame, Class<?>[] parameterTypes,
            NoSuchMethodException e) {
        return new IllegalArgumentException(String.format("Cannot found %s.%s with parameter types %s",
                frame.getClassName(), frame.getMethodName(), Arrays.toString(parameterTypes)), e);
    }

}
