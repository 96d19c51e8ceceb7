/*
 * Checks the return value of each ConcurrentCache write form. It also checks that
 * ConcurrentTTLCache treats an expired entry as absent for get, size and every write form.
 */
package fun.sollelix.convention.util.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class CacheTest {

    @Test
    void concurrentCacheKeepsEachWriteForm() {
        Cache<String, Integer> cache = new ConcurrentCache<>();

        assertNull(cache.set("a", 1));
        // The function sees the old 1, and the call returns the new value, 2.
        assertEquals(2, cache.set("a", (k, v) -> v + 1));
        // The key exists, so the existing 2 is returned and 5 is not stored.
        assertEquals(2, cache.setIfAbsent("a", 5));
        assertEquals(7, cache.setIfAbsent("b", k -> 7));
        // "c" is absent, so the function is not applied and null comes back.
        assertNull(cache.setIfPresent("c", (k, v) -> 9));
        // The stored 7 plus 1 gives 8.
        assertEquals(8, cache.setIfPresent("b", (k, v) -> v + 1));
        assertEquals(2, cache.size());
        // delete returns the value it removed.
        assertEquals(2, cache.delete("a"));
        assertNull(cache.get("a"));
        assertEquals(1, cache.size());
        assertThrows(NullPointerException.class, () -> cache.set(null, 1));
    }

    @Test
    void ttlCacheTreatsAnExpiredEntryAsAbsent() throws InterruptedException {
        ConcurrentTTLCache<String, String> cache = new ConcurrentTTLCache<>();
        for (String key : new String[] {"a", "b", "c", "d"}) {
            // Four entries that live 20 ms, beside one that lives an hour.
            cache.set(key, "old", 20, TimeUnit.MILLISECONDS);
        }
        cache.set("kept", "v", 1, TimeUnit.HOURS);
        assertEquals("old", cache.get("a"));
        assertEquals(5, cache.size());

        // Sleeping three times the TTL lets all four expire, leaving only "kept" in the size
        // count.
        Thread.sleep(60);
        assertNull(cache.get("a"));
        assertEquals(1, cache.size());

        // The expired "b" counts as absent, so setIfAbsent stores and returns null, as for a new
        // key.
        assertNull(cache.setIfAbsent("b", "new"));
        assertEquals("new", cache.get("b"));
        assertEquals("new", cache.setIfAbsent("c", k -> "new", 1, TimeUnit.HOURS));
        assertEquals("new", cache.get("c"));
        // The expired "d" reaches the function as null, and string concatenation turns it into
        // "null+x".
        assertEquals("null+x", cache.set("d", (k, v) -> v + "+x"));
        assertEquals("null+x", cache.get("d"));
        // A TTL of 0 plus a 1 ms sleep leaves "a" expired, so setIfPresent skips the function.
        cache.set("a", "old", 0, TimeUnit.MILLISECONDS);
        Thread.sleep(1);
        assertNull(cache.setIfPresent("a", (k, v) -> "called"));
        assertNull(cache.get("a"));
        assertEquals("v+x", cache.setIfPresent("kept", (k, v) -> v + "+x"));
        // The four entries are b, c, d and kept.
        assertEquals(4, cache.size());

        // a reset function that returns null removes the key
        assertNull(cache.setIfPresent("kept", (k, v) -> null));
        assertEquals(3, cache.size());
    }
}
