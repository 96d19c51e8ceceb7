package fun.sollelix.convention.core.domain.event;

import fun.sollelix.convention.core.domain.context.DomainContext;
import fun.sollelix.convention.core.domain.model.Entity;
import fun.sollelix.convention.util.event.Listener;

/**
 * 领域事件监听器.
 * 
 *
 */
public interface DomainListener<E extends DomainEvent<? extends DomainContext, ? extends Entity>>
        extends Listener<E> {
}
