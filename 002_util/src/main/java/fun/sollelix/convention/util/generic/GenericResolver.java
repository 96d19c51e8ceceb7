/*
 * Resolves the actual type arguments that a type gives to one of its superclasses or interfaces.
 * as walks the supertype graph depth-first from the current type, binding each parameterized
 * class's type variables to its actual arguments and substituting them into the next supertype.
 * The first supertype whose raw class is the target becomes the new resolver's type. getGeneric
 * then reads an argument from that type, or a type variable when the path never bound it. Each
 * resolver keeps one type that never changes; as returns a new resolver.
 */
package fun.sollelix.convention.util.generic;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 泛型解析器，用于解析某个类型作为其父类或者接口时的实际泛型参数，例如：
 * 
 * <pre>
 * class NotBlankConstraint extends AbstractConstraint&lt;String&gt; {}
 * 
 * GenericResolver.of(NotBlankConstraint.class).as(Constraint.class).getGeneric(0); // String
 * </pre>
 */
public class GenericResolver {

    private final Type type;

    private GenericResolver(Type type) {
        this.type = type;
    }

    /**
     * 创建指定类型的泛型解析器。
     * 
     * @param type {@link Class}或者{@link ParameterizedType}
     * @return 泛型解析器
     */
    public static GenericResolver of(Type type) {
        return new GenericResolver(Objects.requireNonNull(type));
    }

    /**
     * 将当前类型视为其父类或者接口target，沿继承层次替换类型变量。
     * 
     * @param target 父类或者接口
     * @return target类型的泛型解析器
     * @throws IllegalArgumentException 当前类型不是target的子类型时抛出
     */
    public GenericResolver as(Class<?> target) {
        // A null result means that no supertype path reaches target.
        Type found = find(type, Objects.requireNonNull(target));
        if (found == null) {
            throw new IllegalArgumentException(String.format("%s is not subtype of %s",
                    type.getTypeName(), target.getName()));
        }
        return new GenericResolver(found);
    }

    /**
     * 获取第index个泛型参数，原始类型返回其类型变量。
     * 
     * @param index 泛型参数索引
     * @return 泛型参数
     */
    public Type getGeneric(int index) {
        // After as, this is the target's ParameterizedType, or a raw Class whose declared type
        // variables are returned instead. An out-of-range index throws
        // ArrayIndexOutOfBoundsException.
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[index];
        }
        return ((Class<?>) type).getTypeParameters()[index];
    }

    private static Type find(Type type, Class<?> target) {
        Class<?> clazz = toClass(type);
        // Reference comparison works because a class loader defines each Class object once.
        if (clazz == target) {
            return type;
        }
        // Maps this class's type variables to the actual arguments: for A<String> with A declared
        // as A<T>, T maps to String. A raw Class binds nothing, so its variables stay unresolved
        // further up.
        Map<TypeVariable<?>, Type> bindings = new HashMap<>();
        if (type instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            TypeVariable<?>[] variables = clazz.getTypeParameters();
            for (int i = 0; i < variables.length; i ++) {
                bindings.put(variables[i], args[i]);
            }
        }
        // Interfaces are tried first and the superclass last; the first path that reaches target
        // wins.
        List<Type> supers = new ArrayList<>(Arrays.asList(clazz.getGenericInterfaces()));
        if (clazz.getGenericSuperclass() != null) {
            supers.add(clazz.getGenericSuperclass());
        }
        for (Type sup : supers) {
            // Trace: given class B extends A<String> and class A<T> implements Comparable<T>,
            // find(B, Comparable) has no bindings and recurses into A<String>. That call binds T
            // to String and substitutes Comparable<T> into Comparable<String>, whose raw class
            // matches and is returned.
            Type found = find(substitute(sup, bindings), target);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Type substitute(Type type, Map<TypeVariable<?>, Type> bindings) {
        if (type instanceof TypeVariable) {
            // An unbound variable is kept as is, which is how unresolved generics reach
            // getGeneric.
            return bindings.getOrDefault(type, type);
        }
        // Class, wildcard and array types are returned unchanged, so variables inside wildcards or
        // arrays are not replaced.
        if (!(type instanceof ParameterizedType)) {
            return type;
        }
        ParameterizedType parameterizedType = (ParameterizedType) type;
        Type[] args = parameterizedType.getActualTypeArguments();
        Type[] substituted = Arrays.stream(args).map(arg -> substitute(arg, bindings)).toArray(Type[]::new);
        // The original type is kept when no argument changed, so fully bound types need no
        // wrapper.
        return Arrays.equals(args, substituted) ? type : new ResolvedParameterizedType(parameterizedType, substituted);
    }

    private static Class<?> toClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        // Only Class and ParameterizedType have a raw class to walk; a starting type such as a
        // wildcard or a type variable ends here.
        throw new IllegalArgumentException(String.format("Unsupported type %s", type.getTypeName()));
    }

    /**
     * 替换了类型变量的{@link ParameterizedType}，与JDK的实现互相equals。
     */
    private static class ResolvedParameterizedType implements ParameterizedType {

        /**
         * Keeps the source for its raw and owner types; only the arguments are replaced.
         */
        private final ParameterizedType source;
        private final Type[] args;

        ResolvedParameterizedType(ParameterizedType source, Type[] args) {
            this.source = source;
            this.args = args;
        }

        @Override
        public Type[] getActualTypeArguments() {
            // Returns a copy so callers cannot alter the stored arguments.
            return args.clone();
        }

        @Override
        public Type getRawType() {
            return source.getRawType();
        }

        @Override
        public Type getOwnerType() {
            return source.getOwnerType();
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof ParameterizedType)) {
                return false;
            }
            ParameterizedType that = (ParameterizedType) obj;
            // Compares owner, raw type and arguments against any ParameterizedType, so an instance
            // can equal another implementation with the same parts.
            return Objects.equals(getOwnerType(), that.getOwnerType())
                    && Objects.equals(getRawType(), that.getRawType())
                    && Arrays.equals(args, that.getActualTypeArguments());
        }

        @Override
        public int hashCode() {
            // Built from the same three parts that equals compares, so equal instances hash alike.
            return Arrays.hashCode(args) ^ Objects.hashCode(getOwnerType()) ^ Objects.hashCode(getRawType());
        }

        @Override
        public String toString() {
            // Renders, for example, java.lang.Comparable<java.lang.String>; the owner type is not
            // printed.
            return Arrays.stream(args).map(Type::getTypeName)
                    .collect(Collectors.joining(", ", getRawType().getTypeName() + "<", ">"));
        }
    }

}
