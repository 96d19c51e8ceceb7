/*
 * Covers CompositeIterator chaining several iterators, PlaceholderFormatter filling a marker with
 * arguments in turn, and ObjectUtils.nullSafe building a default lazily.
 */
package fun.sollelix.convention.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.jupiter.api.Test;

class UtilsTest {

    @Test
    void compositeIteratorSkipsEmptyIteratorsAndEndsOnce() {
        // Empty iterators at the start and between non-empty ones must be skipped without ending
        // the chain early.
        List<Iterator<String>> iterators = Arrays.asList(Collections.<String>emptyIterator(),
                Arrays.asList("a", "b").iterator(), Collections.<String>emptyIterator(),
                Arrays.asList("c").iterator());
        Iterator<String> iterator = new CompositeIterator<>(iterators);

        List<String> all = new ArrayList<>();
        iterator.forEachRemaining(all::add);
        assertEquals(Arrays.asList("a", "b", "c"), all);
        // Once exhausted, the iterator stays exhausted, and next throws NoSuchElementException as
        // the Iterator contract requires.
        assertFalse(iterator.hasNext());
        assertThrows(NoSuchElementException.class, iterator::next);
    }

    @Test
    void placeholderFormatterStopsAtWhicheverRunsOutFirst() {
        PlaceholderFormatter formatter = new PlaceholderFormatter("{}");

        // Three markers and two arguments: the first two markers are filled and the third stays as
        // a literal "{}".
        assertEquals("a1b2c{}", formatter.format("a{}b{}c{}", 1, 2));
        // One marker and three arguments: the surplus arguments are dropped.
        assertEquals("a1b", formatter.format("a{}b", 1, 2, 3));
    }

    @Test
    void nullSafeBuildsTheDefaultOnlyForNull() {
        // The supplier throws if called, proving it runs only for null.
        assertSame("x", ObjectUtils.nullSafe("x", () -> {
            throw new AssertionError("default built for a non-null object");
        }));
        assertEquals("default", ObjectUtils.nullSafe((String) null, () -> "default"));
    }
}
