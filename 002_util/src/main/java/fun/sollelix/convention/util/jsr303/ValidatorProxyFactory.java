/*
 * Builds JDK dynamic proxies for a caller-supplied interface. Every method call on the proxy is
 * routed to a ValidatorInvocationHandler, which holds this factory's Validator. Each newInstance
 * call creates a fresh proxy and handler, and all of them share that one validator reference.
 */
package fun.sollelix.convention.util.jsr303;

import fun.sollelix.convention.util.ClassUtils;

import java.lang.reflect.Proxy;

import javax.validation.Validator;

/**
 * 用于创建校验器代理的工厂，代理后拥有{@link CallerValidator}的能力，可以通过返回结果的{@code Set<ConstraintViolation<Object>>}
 * 判断校验结果。
 */
public class ValidatorProxyFactory {

    private static final ValidatorProxyFactory INSTANCE = new ValidatorProxyFactory();

    private final Validator validator;

    /**
     * 获取校验器工厂实例
     * 
     * @return 单例
     */
    public static ValidatorProxyFactory getInstance() {
        return INSTANCE;
    }

    public ValidatorProxyFactory() {
        this(null);
    }

    /**
     * 构造生成校验器工厂的方法
     * 
     * @param validator 被代理的校验器
     */
    public ValidatorProxyFactory(Validator validator) {
        this.validator = validator;
    }

    /**
     * 创建代理
     * 
     * @param <F> 代理类型
     * @param validatorClass 代理类型Class
     * @return 代理对象
     */
    @SuppressWarnings("unchecked")
    public <F> F newInstance(Class<F> validatorClass) {
        // validatorClass must be an interface, since Proxy.newProxyInstance rejects classes. The
        // unchecked cast holds because the proxy implements exactly that interface. The proxy is
        // defined in ClassUtils' default class loader.
        return (F) Proxy.newProxyInstance(ClassUtils.getDefaultClassLoader(),
                new Class<?>[] {validatorClass}, new ValidatorInvocationHandler(validator));
    }

}
