/*
 * Keeps one resolver per locale in a concurrent map, filled by explicit register calls and read
 * through contains, lookup and iteration.
 */
package fun.sollelix.convention.util.message.localized;

import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * {@link LocalizedMessageResolverProvider}实现，可以对{@link LocalizedMessageResolver}进行手动注册。
 *
 * @see LocalizedMessageResolverProvider
 */
public class RegistrableLocalizedMessageResolverProvider<R extends LocalizedMessageResolver> implements LocalizedMessageResolverProvider<R> {

    private final ConcurrentMap<Locale, R> registry = new ConcurrentHashMap<>();

    @Override
    public boolean contains(Locale locale) {
        return registry.containsKey(locale);
    }

    @Override
    public R getLocalizedResolver(Locale locale) {
        R resolver = registry.get(locale);
        if (resolver == null) {
            // Lookup of an unregistered locale fails with an exception instead of returning null.
            throw new LocalizedMessageResolverNotFoundException(locale);
        }
        return resolver;
    }

    public void register(R resolver) {
        // The key is the resolver's own locale, so a second resolver for the same locale replaces
        // the first; a null locale makes ConcurrentHashMap throw NullPointerException.
        registry.put(resolver.getLocale(), resolver);
    }

    @Override
    public Iterator<R> iterator() {
        return registry.values().iterator();
    }

}
