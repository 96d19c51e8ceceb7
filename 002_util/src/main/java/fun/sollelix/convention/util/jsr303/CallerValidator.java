/*
 * Runs Bean Validation executable checks (constructor parameters, method parameters, return
 * values) for the method or constructor that calls it. It hands back the violation set instead of
 * throwing. Each check first asks CallerUtils for the calling executable, using the given
 * parameter types. It then delegates to the Validator's executable API. When no Validator was
 * injected, each call reads the current validator from LocalizedValidatorManager.
 */
package fun.sollelix.convention.util.jsr303;

import fun.sollelix.convention.util.CallerUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validator;

/**
 * 用于校验调用者的校验器，校验结果不会抛出异常而是返回校验结果。
 */
public class CallerValidator {

    /**
     * The shared instance is built with a null validator, so it always uses
     * LocalizedValidatorManager's current validator.
     */
    private static final CallerValidator INSTANCE = new CallerValidator();

    private final Validator validator;

    /**
     * 获取校验器实例
     * 
     * @return 单例
     */
    public static CallerValidator getInstance() {
        return INSTANCE;
    }

    public CallerValidator() {
        this(null);
    }

    /**
     * 构造生成校验器的方法
     * 
     * @param validator 使用的校验器，为{@code null}时使用默认本地化校验器
     */
    public CallerValidator(Validator validator) {
        this.validator = validator;
    }

    /**
     * 调用构造方法参数校验
     * 
     * @param parameterTypes 调用构造方法参数类型并且必须与调用者一致
     * @param parameters     调用构造方法参数
     * @return 校验结果
     */
    public Set<ConstraintViolation< Object>> validateConstructorParameters(Class<?>[] parameterTypes, Object[] parameters) {
        // parameterTypes must match the calling constructor's signature, because CallerUtils uses
        // them to pick the Constructor that gets validated. An empty result set means no
        // violations.
        Constructor<?> callerConstructor = CallerUtils.getCallerConstructor(1, parameterTypes);
        return getValidator().forExecutables().validateConstructorParameters(callerConstructor, parameters);
    }

    /**
     * 调用方法参数校验
     * 
     * @param parameterTypes 调用方法参数类型并且必须与调用者一致
     * @param parameters     调用方法参数
     * @return 校验结果
     */
    public Set<ConstraintViolation<Object>> validateParameters(Object object, Class<?>[] parameterTypes,
            Object[] parameters) {
        // object is the instance whose method is being checked. The Method is looked up the same
        // way as for constructors.
        Method callerMethod = CallerUtils.getCallerMethod(1, parameterTypes);
        return getValidator().forExecutables().validateParameters(object, callerMethod, parameters);
    }

    /**
     * 校验调用者返回结果
     * 
     * @param parameterTypes 调用方法参数类型并且必须与调用者一致
     * @param returnValue    返回结果
     * @return 校验结果
     */
    public Set<ConstraintViolation<Object>> validateReturnValue(Object object, Class<?>[] parameterTypes,
            Object returnValue) {
        // The return value is checked against the constraints on the calling method's return type.
        Method callerMethod = CallerUtils.getCallerMethod(1, parameterTypes);
        return getValidator().forExecutables().validateReturnValue(object, callerMethod, returnValue);
    }

    private Validator getValidator() {
        // The fallback is read on every call rather than cached. A later
        // LocalizedValidatorManager.setLocale therefore takes effect for validators built with
        // null.
        return validator == null ? LocalizedValidatorManager.getInstance().getValidator() : validator;
    }

}
