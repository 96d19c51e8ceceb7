package fun.sollelix.convention.core.domain.event;

import fun.sollelix.convention.core.domain.context.DomainContext;
import fun.sollelix.convention.core.domain.model.Entity;
import fun.sollelix.convention.util.event.EventTypeSupport;

/**
 * 领域智能事件监听器.
 * 
 *
 */
public interface DomainSmartListener<E extends DomainEvent<? extends DomainContext, ? extends Entity>> 
        extends DomainListener<E>, EventTypeSupport {
}
