/*
 * Combines several providers into one, checking them in list order. contains is true if any
 * provider has the locale. getLocalizedResolver returns the answer of the first provider that
 * claims the locale. iterator chains the providers' iterators in that same order.
 */
package fun.sollelix.convention.util.message.localized;

import fun.sollelix.convention.util.CompositeIterator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * 复合{@link LocalizedMessageResolverProvider}实现，可用来组合多个{@link LocalizedMessageResolverProvider}。
 * 
 * <p>
 * <b>注意：多个{@link LocalizedMessageResolverProvider}之间存在优先级关系，排在列表前面的优先级最高。
 * 当检索指定{@link Locale}的{@link LocalizedMessageResolver}时，会按照优先级从高到低依次检索，并返回第一个
 * 命中的资源。
 * </p>
 */
public class CompositeLocalizedMessageResolverProvider<R extends LocalizedMessageResolver> 
        implements LocalizedMessageResolverProvider<R> {

    private final List<LocalizedMessageResolverProvider<R>> providers;
    
    /**
     * 构造一个复合的{@link LocalizedMessageResolverProvider}。
     * <p>
     * <b>注意：多个{@link LocalizedMessageResolverProvider}之间存在优先级关系，排在列表前面的优先级最高。
     * 当检索指定{@link Locale}的{@link LocalizedMessageResolver}时，会按照优先级从高到低依次检索，并返回第一个
     * 命中的资源。
     * </p>
     * @param providers {@link LocalizedMessageResolverProvider}集合
     */
    public CompositeLocalizedMessageResolverProvider(Collection<LocalizedMessageResolverProvider<R>> providers) {
        // Copies the collection into a list at construction, so priority is fixed by the
        // collection's iteration order at that moment. Later changes to the original collection
        // are not seen.
        this.providers = new ArrayList<>(providers);
    }

    @Override
    public Iterator<R> iterator() {
        List<Iterator<R>> iterList = providers.stream()
                .map(Iterable::iterator)
                .collect(Collectors.toList());
        // The per-provider iterators are collected eagerly, in priority order, before being
        // combined.
        return new CompositeIterator<>(iterList);
    }

    @Override
    public boolean contains(Locale locale) {
        // An empty provider list makes this return false.
        for (LocalizedMessageResolverProvider<R> provider : providers) {
            if (provider.contains(locale)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public R getLocalizedResolver(Locale locale) {
        for (LocalizedMessageResolverProvider<R> provider : providers) {
            // Only the first provider that reports the locale is asked. If two providers both
            // contain it, the later one is never used for that locale.
            if (provider.contains(locale)) {
                return provider.getLocalizedResolver(locale);
            }
        }
        
        // Reached when no provider contains the locale, which includes the empty-list case.
        throw new LocalizedMessageResolverNotFoundException(locale);
    }

}
