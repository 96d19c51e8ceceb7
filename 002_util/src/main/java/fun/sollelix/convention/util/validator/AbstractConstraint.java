/*
 * Base for constraints whose accepted type is read from the concrete subclass's type argument to
 * Constraint, and whose error message comes from a fixed string or a function of the checked
 * value. validate checks the value's runtime class with supported before handing it to the
 * subclass's doValidate.
 */
package fun.sollelix.convention.util.validator;

import fun.sollelix.convention.util.generic.GenericResolver;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.function.Function;

/**
 * {@link Constraint}基础实现，实现了supported方法。
 *
 * @see Constraint
 */
public abstract class AbstractConstraint<T> implements Constraint<T> {

    private final Function<Object, String> errorMessageFactory;
    private final Type supportedType;

    public AbstractConstraint(String errorMessage) {
        this.errorMessageFactory = obj -> errorMessage;
        // getClass() is the concrete subclass, so a subclass declared as extending
        // AbstractConstraint<Number> resolves supportedType to Number.
        this.supportedType = GenericResolver.of(getClass()).as(Constraint.class).getGeneric(0);
    }

    public AbstractConstraint(Function<Object, String> errorMessageFactory) {
        this.errorMessageFactory = errorMessageFactory;
        this.supportedType = GenericResolver.of(getClass()).as(Constraint.class).getGeneric(0);
    }

    @Override
    public boolean supported(Type type) {
        // Plain classes also accept subclasses, so Number accepts Integer. A parameterized type
        // accepts a class through its raw class, so List<String> accepts ArrayList. Other types
        // must match exactly.
        if (supportedType instanceof Class && type instanceof Class) {
            return ((Class) supportedType).isAssignableFrom((Class) type);
        }
        if (supportedType instanceof ParameterizedType && type instanceof Class) {
            return ((Class) ((ParameterizedType) supportedType).getRawType()).isAssignableFrom((Class) type);
        }
        return supportedType.equals(type);
    }

    @Override
    public boolean validate(T obj) {
        // Null skips the type check and still reaches doValidate, so subclasses decide what null
        // means; a non-null value of an unsupported class throws instead of returning false.
        if (obj != null && !supported(obj.getClass())) {
            throw new IllegalArgumentException(String.format("Unsupported type %s", obj.getClass()));
        }

        return doValidate(obj);
    }

    @Override
    public String getErrorMessage(T obj) {
        return errorMessageFactory.apply(obj);
    }

    protected abstract boolean doValidate(T obj);

}
