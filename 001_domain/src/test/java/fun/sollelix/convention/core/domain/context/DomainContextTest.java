/*
 * Exercises DomainContextImpl over a DomainObjectRegistryImpl. It checks lookup by exact class or
 * by any supertype, null or NoSuchDomainObjectException when nothing matches, and
 * NoUniqueDomainObjectException when two objects match. It also checks that objects registered
 * after a lookup are still found. A child context built on AbstractHierarchicalDomainContext is
 * checked to list its own objects ahead of its parent's, and DomainEnvironmentImpl is checked to
 * copy a plain map but read a ConcurrentMap as it changes.
 */
package fun.sollelix.convention.core.domain.context;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import fun.sollelix.convention.core.domain.DomainObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.jupiter.api.Test;

class DomainContextTest {

    /**
     * Shared supertype of OrderService and UserService, so a single lookup by Service can match
     * both.
     */
    interface Service extends DomainObject {}

    static class OrderService implements Service {}

    static class UserService implements Service {}

    static class Repository implements DomainObject {}

    /**
     * JUnit creates a new test instance per method by default, so each test starts with an empty
     * registry and a context bound to it.
     */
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
        // get and getRequired differ only when nothing matches: get returns null, getRequired
        // throws.
        assertThrows(NoSuchDomainObjectException.class, () -> context.getRequired(Repository.class));

        registry.register(new OrderService());
        // a registration after a cached lookup is seen
        assertNull(context.get(UserService.class));
        registry.register(new UserService());
        // list returns every match, while get on the next line refuses two matches.
        assertEquals(2, context.list(Service.class).size());
        assertThrows(NoUniqueDomainObjectException.class, () -> context.get(Service.class));
    }

    /**
     * Supplies only its own registry's objects and borrows the parent's environment; merging with
     * the parent is left to the base class, which the test below checks.
     */
    static class ChildContext extends AbstractHierarchicalDomainContext {

        private final DomainObjectRegistry own = new DomainObjectRegistryImpl();

        ChildContext(DomainContext parent) {
            super(parent);
        }

        @Override
        public DomainEnvironment getEnvironment() {
            return parent.getEnvironment();
        }

        @Override
        protected <T extends DomainObject> List<T> doListCurrentContext(Class<T> clazz) {
            return own.find(clazz);
        }
    }

    @Test
    void childContextFindsItsOwnObjectsThenItsParents() {
        Repository repository = new Repository();
        registry.register(repository);
        OrderService parentOrders = new OrderService();
        registry.register(parentOrders);
        ChildContext child = new ChildContext(context);
        UserService users = new UserService();
        child.own.register(users);

        assertSame(users, child.get(UserService.class));
        assertSame(repository, child.getRequired(Repository.class));
        // The child's own object comes before the parent's.
        assertEquals(Arrays.asList(users, parentOrders), child.list(Service.class));
        child.own.register(new OrderService());
        // The child's OrderService does not hide the parent's; together they are two matches, so
        // get fails.
        assertThrows(NoUniqueDomainObjectException.class, () -> child.get(OrderService.class));
    }

    @Test
    void environmentReadsPropertiesLiveFromAConcurrentMap() {
        Map<String, String> plain = new HashMap<>(Collections.singletonMap("name", "shop"));
        DomainEnvironment copied = new DomainEnvironmentImpl(plain);
        plain.put("name", "changed");
        // A plain map is copied at construction, so the later put is not seen.
        assertEquals("shop", copied.getProperty("name"));

        Map<String, String> concurrent = new ConcurrentHashMap<>();
        DomainEnvironment live = new DomainEnvironmentImpl(concurrent);
        concurrent.put("name", "shop");
        // The put happens after construction yet is visible, so a ConcurrentMap is read directly.
        assertEquals("shop", live.getProperty("name"));
    }
}
