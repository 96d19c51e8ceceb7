/*
 * One check: the types it accepts, the test, and its failure message.
 */
package fun.sollelix.convention.util.validator;

import java.lang.reflect.Type;

/**
 * 约束器用于检测参数是否满足约束。
 */
public interface Constraint<T> {

    boolean supported(Type type);

    boolean validate(T obj);

    String getErrorMessage(T obj);

}
