/*
 * Builds proxy implementations of interfaces whose no-argument methods return Validator, turning
 * each method's annotations into constraints. Constraint factories are discovered once through
 * ServiceLoader and keyed by the annotation type they handle; newInstance walks the interface and
 * its superinterfaces, checks every method, and builds all validators up front. The proxy's
 * invocation handler then returns the prebuilt Validator for the called method, so every call to
 * the same method yields the same instance.
 */
package fun.sollelix.convention.util.validator;

import fun.sollelix.convention.util.ClassUtils;
import fun.sollelix.convention.util.generic.GenericResolver;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;

/**
 * 根据验证器工厂接口创建代理实例，接口中的每个方法返回依据方法注解构建的{@link Validator}。
 */
public class ValidatorFactoryProxies {
    
    /**
     * Maps annotation type to its factory; filled once in the static block and only read
     * afterward.
     */
    private final static Map<Type, AnnotationConstraintFactory> CONSTRAINT_FACTORY_REGISTRY;
    
    static {
        Map<Type, AnnotationConstraintFactory> constraintFactoryRegistry = new HashMap<>();
        // ServiceLoader.load(Class) uses the thread context class loader; if two factories declare
        // the same annotation type, the later one overwrites the earlier.
        ServiceLoader<AnnotationConstraintFactory> sl = ServiceLoader.load(AnnotationConstraintFactory.class);
        for (AnnotationConstraintFactory annotationConstraintFactory : sl) {
            Type supportedAnnotationType = GenericResolver.of(annotationConstraintFactory.getClass())
                    .as(AnnotationConstraintFactory.class)
                    .getGeneric(0);
            constraintFactoryRegistry.put(supportedAnnotationType, annotationConstraintFactory);
        }
        CONSTRAINT_FACTORY_REGISTRY = constraintFactoryRegistry;
    }
    
    private ValidatorFactoryProxies() {
    }
    
    @SuppressWarnings({"unchecked"})
    public static <F> F newInstance(Class<F> validatorFactoryClass) {
        // Validators are built before the proxy exists, so an unqualified method or unsupported
        // constraint makes newInstance throw IllegalArgumentException rather than failing on first
        // use.
        return (F) Proxy.newProxyInstance(ClassUtils.getDefaultClassLoader(), 
                new Class[] { validatorFactoryClass },
                new ValidatorFactoryInvocationHandler(buildValidatorMap(validatorFactoryClass)));
    }

    private static Map<Method, Validator<?>> buildValidatorMap(Class<?> validatorFactoryClass) {
        List<Method> collector = new ArrayList<>();
        collectValidatorFactoryMethods(validatorFactoryClass, collector);
        Map<Method, Validator<?>> validatorMap = new HashMap<>();
        for (Method method : collector) {
            if (!isQualifiedValidatorFactoryMethod(method)) {
                throw new IllegalArgumentException(String.format("%s is not qualified validator factory method", method.getName()));
            }
            validatorMap.put(method, buildValidator(method));
        }
        return validatorMap;
    }

    private static void collectValidatorFactoryMethods(Class<?> currentClass, List<Method> collector) {
        // Superinterfaces are visited before the interface's own methods, depth first; every
        // declared method, including static and default ones, is collected and must pass the
        // qualification check.
        for (Class<?> inter : currentClass.getInterfaces()) {
            collectValidatorFactoryMethods(inter, collector);
        }
        
        Method[] declaredMethods = currentClass.getDeclaredMethods();
        for (Method method : declaredMethods) {
            collector.add(method);
        }
    }

    private static boolean isQualifiedValidatorFactoryMethod(Method method) {
        // The return type must be exactly Validator, not a subtype.
        return method.getParameterCount() == 0 
                && method.getReturnType() == Validator.class;
    }

    private static Validator<?> buildValidator(Method method) {
        // The validated type is the return type's argument, so a method returning
        // Validator<String> gives String, which each constraint must support.
        Type validatedType = GenericResolver.of(method.getGenericReturnType())
                .as(Validator.class)
                .getGeneric(0);
        
        List<Constraint<?>> constraints = new ArrayList<>();
        Set<Annotation> collector = collectQualifiedAnnotation(method.getAnnotations());
        for (Annotation annotation : collector) {
            // 取出支持该注解的约束器工厂
            AnnotationConstraintFactory constraintFactory = CONSTRAINT_FACTORY_REGISTRY.get(annotation.annotationType());
            Constraint<?> constraint = constraintFactory.createConstraint(annotation);
            // 校验约束器是否支持validatedType类型
            if (!constraint.supported(validatedType)) {
                throw new IllegalArgumentException(String.format("%s is not supported %s in %s", constraint, validatedType.getTypeName(), method.getName()));
            }
            constraints.add(constraint);
        }
        
        // The constraints come from a HashSet, so their order, and the order of error messages,
        // does not follow the annotation order; equal annotations appear once.
        return new ValidatorImpl<>(constraints);
    }

    private static Set<Annotation> collectQualifiedAnnotation(Annotation[] annotations) {
        Set<Annotation> collector = new HashSet<>();
        Set<Annotation> visited = new HashSet<>();
        for (Annotation annotation : annotations) {
            if (!visited.contains(annotation)) {
                doCollectQualifiedAnnotation(annotation, collector, visited);
            }
        }
        return collector;
    }

    private static void doCollectQualifiedAnnotation(Annotation annotation, Set<Annotation> collector, Set<Annotation> visited) {
        // Marking before recursing stops cycles among meta-annotations, such as Retention, which
        // is annotated with itself.
        visited.add(annotation);
        Class<?> annotationType = annotation.annotationType();
        if (CONSTRAINT_FACTORY_REGISTRY.containsKey(annotationType)) {
            collector.add(annotation);
        }
        
        // Annotations on the annotation's own type are searched too, so a custom annotation
        // carrying registered constraint annotations contributes their constraints.
        for (Annotation supAnnotation : annotationType.getAnnotations()) {
            if (!visited.contains(supAnnotation)) {
                doCollectQualifiedAnnotation(supAnnotation, collector, visited);
            }
        }
    }
    
    static class ValidatorFactoryInvocationHandler implements InvocationHandler {

        private final Map<Method, Validator<?>> validatorMap;
        
        public ValidatorFactoryInvocationHandler(Map<Method, Validator<?>> validatorMap) {
            this.validatorMap = validatorMap;
        }
        
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Object methods such as hashCode and toString are answered by the handler itself.
            // equals compares the proxies, so a proxy equals itself.
            if (Object.class.equals(method.getDeclaringClass())) {
                return "equals".equals(method.getName()) ? proxy == args[0] : method.invoke(this, args);
            }
            // The proxy passes the interface's Method object, which matches the keys gathered from
            // getDeclaredMethods.
            Validator<?> validator = validatorMap.get(method);
            if (validator == null) {
                throw new UnsupportedOperationException();
            }
            return validator;
        }

    }
    
}
