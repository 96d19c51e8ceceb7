/*
 * Backs each interface call on a validation proxy. The executable validator checks the called
 * method's parameter constraints against the call's arguments, and the violation set becomes the
 * call's return value. Object methods are answered by the handler itself. With no validator given,
 * the manager's current validator is fetched on every call rather than kept.
 */
package fun.sollelix.convention.util.jsr303;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import javax.validation.Validator;

/**
 * {@link ValidatorProxyFactory}创建的代理的调用处理器，接口方法的调用返回其参数的校验结果{@code Set<ConstraintViolation<Object>>}。
 */
public class ValidatorInvocationHandler implements InvocationHandler {

    private static final Object[] NO_ARGS = {};

    private final Validator validator;

    /**
     * 构造校验器代理的调用处理器
     * 
     * @param validator 使用的校验器，为{@code null}时每次调用都使用默认本地化校验器
     */
    public ValidatorInvocationHandler(Validator validator) {
        this.validator = validator;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Object methods such as equals, hashCode and toString are answered by the handler
        // itself.
        if (Object.class.equals(method.getDeclaringClass())) {
            return method.invoke(this, args);
        }
        // A proxy passes null args for a method without parameters; an empty array is given
        // instead.
        return getValidator().forExecutables().validateParameters(proxy, method, args == null ? NO_ARGS : args);
    }

    private Validator getValidator() {
        return validator == null ? LocalizedValidatorManager.getInstance().getValidator() : validator;
    }

}
