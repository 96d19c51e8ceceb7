package fun.sollelix.convention.util.idgen;

/**
 * 用于获取{@code NamedIdGenerator}的工厂。
 *
 * @param <ID> {@code ID}类型
 */
public interface NamedIdGeneratorFactory<ID> {

    /**
     * 根据指定的{@code name}获取对应的{@code ID}生成器，若{@code ID}生成器不存在则应该惰性创建。
     *
     * @param name 指定的{@code ID}生成器名称
     * @return 指定名称的{@code ID}生成器
     */
    NamedIdGenerator<ID> getIdGenerator(String name);

    /**
     * 根据指定的{@code clazz}全限定名获取对应的{@code ID}生成器，若{@code ID}生成器不存在则应该惰性创建。
     *
     * @param clazz 指定的{@code ID}生成器名称
     * @return 指定名称的{@code ID}生成器
     */
    default NamedIdGenerator<ID> getIdGenerator(Class<?> clazz) {
        // Uses the fully qualified class name, so a class and a string equal to that name share
        // one generator.
        return getIdGenerator(clazz.getName());
    }

}
