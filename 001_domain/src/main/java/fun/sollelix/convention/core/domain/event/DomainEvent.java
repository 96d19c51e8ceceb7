/*
 * Base for events raised by an entity within a domain context; subclasses fix both types, and both
 * values are set at construction.
 */
package fun.sollelix.convention.core.domain.event;

import fun.sollelix.convention.core.domain.DomainObject;
import fun.sollelix.convention.core.domain.context.DomainContext;
import fun.sollelix.convention.core.domain.model.Entity;
import fun.sollelix.convention.util.event.Event;

import java.util.Objects;

/**
 * 领域事件.
 * 
 *
 */
public abstract class DomainEvent<C extends DomainContext, S extends Entity> 
        implements Event, DomainObject {
    
    protected final C context;
    protected final S source;
    
    /**
     * Both arguments are required; a null context or source throws NullPointerException before the
     * event exists.
     */
    public DomainEvent(C context, S source) {
        this.context = Objects.requireNonNull(context);
        this.source = Objects.requireNonNull(source);
    }

    public C getContext() {
        return context;
    }

    public S getSource() {
        return source;
    }
}
