/*
 * Stores domain objects grouped by exact runtime class and answers find by gathering every group
 * whose class is assignable to the requested type. Results are cached per requested type; register
 * and cache misses serialize on one lock, while cache hits read without locking.
 */
package fun.sollelix.convention.core.domain.context;

import fun.sollelix.convention.core.domain.DomainObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class DomainObjectRegistryImpl implements DomainObjectRegistry {
    
    /**
     * Maps an exact runtime class to its objects in registration order; each list is replaced
     * whole, never changed in place.
     */
    private final ConcurrentMap<Class<? extends DomainObject>, List<? extends DomainObject>> registry;
    /**
     * Cached find results per requested type. register drops them, so a lookup after a
     * registration sees the new object. A concurrent map, since find reads it outside the lock.
     */
    private volatile Map<Class<? extends DomainObject>, List<? extends DomainObject>> findCache;
    private final Object findCacheLock;
    
    public DomainObjectRegistryImpl() {
        this.registry = new ConcurrentHashMap<>();
        this.findCache = new ConcurrentHashMap<>();
        this.findCacheLock = new Object();
    }

    @Override
    public <T extends DomainObject> void register(T domainObject) {
        Objects.requireNonNull(domainObject);
        
        synchronized (findCacheLock) {
            // Swapping in a new map, rather than clearing the old one, leaves readers holding the
            // old snapshot untouched; an empty cache needs no swap.
            if (!findCache.isEmpty()) {
                findCache = new ConcurrentHashMap<>();
            }
            registry.compute(domainObject.getClass(), (key, value) -> {
                if (value == null) {
                    return Arrays.asList(domainObject);
                } else {
                    // Copy-on-write: with two objects already stored, a third makes a three-slot
                    // array holding the old two plus the new one at index 2.
                    T[] copy = (T[]) new DomainObject[value.size() + 1];
                    ((List<T>) value).toArray(copy);
                    copy[copy.length - 1] = domainObject;
                    return Arrays.asList(copy);
                }
            });
        }
    }

    @Override
    public <T extends DomainObject> List<T> find(Class<T> clazz) {
        Map<Class<? extends DomainObject>, List<? extends DomainObject>> findCache = this.findCache;
        
        List<T> list = (List<T>) findCache.get(clazz);
        // Checked again under the lock so that two threads missing at the same time compute the
        // list only once per cache map.
        if (list == null) {
            synchronized (findCacheLock) {
                list = (List<T>) findCache.get(clazz);
                if (list == null) {
                    list = doFind(clazz);
                    findCache.put(clazz, list);
                }
            }
        }
        
        return list;
    }
    
    private <T> List<T> doFind(Class<T> clazz) {

        List<T> result = new ArrayList<>();

        for (Map.Entry<Class<? extends DomainObject>, List<? extends DomainObject>> e : registry.entrySet()) {
            // Matches by assignability, so asking for an interface gathers every registered class
            // implementing it, in the map's iteration order.
            if (clazz.isAssignableFrom(e.getKey())) {
                for (DomainObject o : e.getValue()) {
                    result.add((T) o);
                }
            }
        }

        return result;
    }
}
