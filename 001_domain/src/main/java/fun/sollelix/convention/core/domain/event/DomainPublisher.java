/*
 * Wraps any Publisher as a domain object so it can be put in a DomainObjectRegistry; both publish
 * overloads pass the event straight to the wrapped publisher.
 */
package fun.sollelix.convention.core.domain.event;

import fun.sollelix.convention.core.domain.DomainObject;
import fun.sollelix.convention.util.event.Event;
import fun.sollelix.convention.util.event.Publisher;

import java.lang.reflect.Type;

public class DomainPublisher implements Publisher, DomainObject {

    private final Publisher publisher;

    public DomainPublisher(Publisher publisher) {
        this.publisher = publisher;
    }

    @Override
    public void publish(Event event) {
        publisher.publish(event);
    }

    @Override
    public void publish(Event event, Type eventType) {
        publisher.publish(event, eventType);
    }
}
