package fun.sollelix.convention.util.validator;

import java.util.List;

/**
 * 验证器提供参数校验能力。单个验证器实例可以在多线程环境下共享。
 *
 * @see ValidatorFactoryProxies
 * @see Constraint
 */
public interface Validator<T> {

    /**
     * 验证obj参数是否满足约束条件。
     * 
     * @param obj 需要验证的参数
     * @return 如果验证失败则返回false。
     */
    boolean validate(T obj);

    /**
     * 获取第一条错误信息，如果验证从未进行，或者上次验证已成功，则该方法返回null
     * 
     * @return 第一条错误信息
     */
    String getFirstErrorMessage();

    /**
     * 获取所有错误信息
     * 
     * @return 所有错误信息
     */
    List<String> getErrorMessages();

}
