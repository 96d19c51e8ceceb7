/*
 * Checks that a DomainPublisher, registered in a context and fetched back through getRequired,
 * hands both publish forms to the Publisher it wraps. The stub routes the one-argument form
 * through a DomainListener that records the event's source. It records the type passed to the
 * two-argument form, so received ends up holding the order and then OrderPlaced.class.
 */
package fun.sollelix.convention.core.domain.event;

import static org.junit.jupiter.api.Assertions.assertEquals;

import fun.sollelix.convention.core.domain.context.DomainContext;
import fun.sollelix.convention.core.domain.context.DomainContextImpl;
import fun.sollelix.convention.core.domain.context.DomainEnvironmentImpl;
import fun.sollelix.convention.core.domain.context.DomainObjectRegistryImpl;
import fun.sollelix.convention.core.domain.model.Entity;
import fun.sollelix.convention.util.event.Event;
import fun.sollelix.convention.util.event.Publisher;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class DomainPublisherTest {

    static class Order implements Entity {}

    /**
     * Binds the context type to DomainContext and the source type to Order, so getSource yields
     * the Order given to the constructor.
     */
    static class OrderPlaced extends DomainEvent<DomainContext, Order> {
        OrderPlaced(DomainContext context, Order source) {
            super(context, source);
        }
    }

    @Test
    void forwardsBothPublishFormsToTheCallersPublisher() {
        List<Object> received = new ArrayList<>();
        DomainListener<OrderPlaced> listener = event -> received.add(event.getSource());
        Publisher publisher = new Publisher() {
            @Override
            public void publish(Event event) {
                // Only OrderPlaced events are published in this test, so the cast holds.
                listener.onEvent((OrderPlaced) event);
            }

            @Override
            public void publish(Event event, Type eventType) {
                received.add(eventType);
            }
        };
        DomainObjectRegistryImpl registry = new DomainObjectRegistryImpl();
        DomainContext context = new DomainContextImpl(registry, new DomainEnvironmentImpl(Collections.emptyMap()));
        registry.register(new DomainPublisher(publisher));
        Order order = new Order();
        OrderPlaced event = new OrderPlaced(context, order);

        DomainPublisher domainPublisher = context.getRequired(DomainPublisher.class);
        domainPublisher.publish(event);
        domainPublisher.publish(event, OrderPlaced.class);

        // The list order proves each call reached the wrapped publisher in call order, with the
        // source and the explicit type unchanged.
        assertEquals(Arrays.asList(order, OrderPlaced.class), received);
    }
}
