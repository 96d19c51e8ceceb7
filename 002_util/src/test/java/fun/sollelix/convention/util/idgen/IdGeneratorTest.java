/*
 * Checks that NamedIdGeneratorFactoryImpl hands out one generator per name, each with its own
 * sequence, and that a class and its name share a generator. Also checks that
 * FilterableIdGenerator skips excluded values.
 */
package fun.sollelix.convention.util.idgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.jupiter.api.Test;

class IdGeneratorTest {

    @Test
    void factoryGivesOneGeneratorPerName() {
        // The supplier builds a fresh AtomicLong per call, so each named generator counts from 1
        // on its own.
        NamedIdGeneratorFactory<Long> factory = new NamedIdGeneratorFactoryImpl<>(() -> new AtomicLong()::incrementAndGet);

        NamedIdGenerator<Long> orders = factory.getIdGenerator(IdGeneratorTest.class);
        assertSame(orders, factory.getIdGenerator(IdGeneratorTest.class.getName()));
        assertEquals(1L, orders.next());
        assertEquals(2L, orders.next());

        NamedIdGenerator<Long> users = factory.getIdGenerator("users");
        assertNotSame(orders, users);
        assertEquals(1L, users.next());
    }

    @Test
    void filterableGeneratorSkipsExcludedIds() {
        AtomicLong counter = new AtomicLong();
        IdGenerator<Long> generator = new FilterableIdGenerator<>(counter::incrementAndGet, Arrays.asList(2L, 3L));

        assertEquals(1L, generator.next());
        // 2 and 3 are excluded, so the second call draws 2, 3 and 4 and returns 4.
        assertEquals(4L, generator.next());
    }
}
