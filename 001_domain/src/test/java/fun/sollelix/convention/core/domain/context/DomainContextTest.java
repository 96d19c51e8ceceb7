package fun.sollelix.convention.core.domain.context;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import fun.sollelix.convention.core.domain.DomainObject;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

class DomainContextTest {

    interface Service extends DomainObject {}

    static class OrderService implements Service {}

    static class UserService implements Service {}

    static class Repository implements DomainObject {}

    private final DomainObjectRegistryImpl registry = new DomainObjectRegistryImpl();
    private final DomainContextImpl context = new DomainContextImpl(registry,
            new DomainEnvironmentImpl(Collections.emptyMap()));

    @Test
    void findsRegisteredObjectsByClassAndSupertype() {
        OrderService orders = new OrderService();
        registry.register(orders);

        assertSame(orders, context.get(OrderService.class));
        assertSame(orders, context.getRequired(Service.class));
        assertEquals(Arrays.asList(orders), context.list(Service.class));
    }

    @Test
    void noMatchGivesNullOrThrowsAndTwoMatchesThrow() {
        assertNull(context.get(Repository.class));
        assertThrows(NoSuchDomainObjectException.class, () -> context.getRequired(Repository.class));

        registry.register(new OrderService());
        // a registration after a cached lookup is seen
        assertNull(context.get(UserService.class));
        registry.register(new UserService());
        assertEquals(2, context.list(Service.class).size());
        assertThrows(NoUniqueDomainObjectException.class, () -> context.get(Service.class));
    }
}
