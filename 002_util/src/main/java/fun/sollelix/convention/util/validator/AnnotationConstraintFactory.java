/*
 * Builds a Constraint from one annotation of type A; ValidatorFactoryProxies registers each
 * factory under its type argument A.
 */
package fun.sollelix.convention.util.validator;

import java.lang.annotation.Annotation;

/**
 * ValidatorFactoryProxies根据方法签名上所有类型为A的注解A实例调用createConstraint方法创建约束器。
 *
 * @see ValidatorFactoryProxies
 * @see Constraint
 */
public interface AnnotationConstraintFactory<A extends Annotation, T> {

    Constraint<T> createConstraint(A annotation);

}
