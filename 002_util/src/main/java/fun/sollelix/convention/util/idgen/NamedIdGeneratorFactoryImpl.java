/*
 * Lazily creates and caches one NamedIdGenerator per name. getIdGenerator is the only entry point:
 * it finds the name in a concurrent map or builds a new generator from the supplier. Later calls
 * with the same name then return that same instance.
 */
package fun.sollelix.convention.util.idgen;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.function.Supplier;

/**
 * 用于获取{@code NamedIdGenerator}的默认工厂。
 *
 * @param <ID> {@code ID}类型
 */
public class NamedIdGeneratorFactoryImpl<ID> implements NamedIdGeneratorFactory<ID> {

    /**
     * The map is keyed by generator name. Entries are added but never removed, so every named
     * generator lives as long as this factory.
     */
    private final ConcurrentMap<String, NamedIdGenerator<ID>> registry = new ConcurrentHashMap<>();
    private final Supplier<IdGenerator<ID>> idGeneratorSupplier;

    /**
     * 构造一个用于获取{@code NamedIdGenerator}的默认工厂。
     *
     * @param idGeneratorSupplier 用于创建底层{@code IdGenerator}的提供者
     */
    public NamedIdGeneratorFactoryImpl(Supplier<IdGenerator<ID>> idGeneratorSupplier) {
        this.idGeneratorSupplier = idGeneratorSupplier;
    }

    @Override
    public NamedIdGenerator<ID> getIdGenerator(String name) {
        Objects.requireNonNull(name);
        // Rejects a null name with an NPE before the map is touched. computeIfAbsent runs create
        // at most once for an absent key, so two threads asking for a new name get the same
        // instance. Each distinct name gets its own underlying generator from the supplier.
        return registry.computeIfAbsent(name, key -> create(key));
    }

    private NamedIdGenerator<ID> create(String name) {
        IdGenerator<ID> idGenerator = idGeneratorSupplier.get();
        return new NamedIdGenerator<>(name, idGenerator);
    }

}
