package fun.sollelix.convention.util.idgen;

/**
 * 具有名称的{@code ID}生成器。
 *
 * @param <ID> {@code ID}类型
 */
public class NamedIdGenerator<ID> implements IdGenerator<ID> {

    private final String name;
    private final IdGenerator<ID> idGenerator;

    /**
     * 构造一个具有名称的{@code ID}生成器。
     *
     * @param name {@code ID}生成器名称
     * @param idGenerator 实际用于生成{@code ID}的生成器
     */
    public NamedIdGenerator(String name, IdGenerator<ID> idGenerator) {
        this.name = name;
        this.idGenerator = idGenerator;
    }

    @Override
    public ID next() {
        // The name plays no part in generation; every call goes straight to the wrapped generator.
        return idGenerator.next();
    }

    /**
     * 获取{@code ID}生成器名称。
     *
     * @return 返回{@code ID}生成器名称
     */
    public String getName() {
        return name;
    }

}
