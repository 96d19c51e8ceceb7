/*
 * Checks that SystemBootstrap.start calls every initializer once, with the context it was built
 * with, in ascending getOrder, keeping list order on ties.
 */
package fun.sollelix.convention.core.domain.initializer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import fun.sollelix.convention.core.domain.context.DomainContext;
import fun.sollelix.convention.core.domain.context.DomainContextImpl;
import fun.sollelix.convention.core.domain.context.DomainEnvironmentImpl;
import fun.sollelix.convention.core.domain.context.DomainObjectRegistryImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class SystemBootstrapTest {

    private final List<String> calls = new ArrayList<>();

    private SystemInitializer initializer(String name, int order) {
        return new SystemInitializer() {
            @Override
            public int getOrder() {
                return order;
            }

            @Override
            public void initSystem(DomainContext context) {
                // Recording the environment property shows that the bootstrap's own context
                // reached each initializer.
                calls.add(name + ":" + context.getEnvironment().getProperty("app"));
            }
        };
    }

    @Test
    void runsEveryInitializerOnTheContextInOrder() {
        DomainContext context = new DomainContextImpl(new DomainObjectRegistryImpl(),
                new DomainEnvironmentImpl(Collections.singletonMap("app", "shop")));
        // The input is unmodifiable, so start must order a copy; sorting this list in place would
        // throw UnsupportedOperationException.
        List<SystemInitializer> initializers = Collections.unmodifiableList(Arrays.asList(
                initializer("late", 2), initializer("first", 1), initializer("tie", 2)));

        new SystemBootstrap(context, initializers).start();

        // "late" and "tie" share order 2 and keep their input order, so the sort must be stable.
        assertEquals(Arrays.asList("first:shop", "late:shop", "tie:shop"), calls);
    }
}
