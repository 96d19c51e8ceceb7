/*
 * Answers type lookups straight from a registry and hands out a fixed environment; both are
 * required to be non-null at construction.
 */
package fun.sollelix.convention.core.domain.context;

import fun.sollelix.convention.core.domain.DomainObject;

import java.util.List;
import java.util.Objects;

public class DomainContextImpl extends AbstractDomainContext {
    
    private final DomainObjectRegistry registry;
    private final DomainEnvironment environment;
    
    public DomainContextImpl(DomainObjectRegistry registry, DomainEnvironment environment) {
        this.registry = Objects.requireNonNull(registry);
        this.environment = Objects.requireNonNull(environment);
    }

    @Override
    public DomainEnvironment getEnvironment() {
        return environment;
    }

    /**
     * Whatever registry.find returns is used as is, so get fails whenever two registered objects
     * are assignable to the requested type.
     */
    @Override
    protected <T extends DomainObject> List<T> doList(Class<T> clazz) {
        return registry.find(clazz);
    }
}
