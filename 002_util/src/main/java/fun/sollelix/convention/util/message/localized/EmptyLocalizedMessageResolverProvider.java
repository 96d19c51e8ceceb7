/*
 * Provider that never has any resolver. Its one shared instance serves every type parameter.
 */
package fun.sollelix.convention.util.message.localized;

import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

/**
 * 空的{@link LocalizedMessageResolverProvider}实现。
 */
public class EmptyLocalizedMessageResolverProvider<R extends LocalizedMessageResolver> 
        implements LocalizedMessageResolverProvider<R> {

    /**
     * The single instance is typed with a wildcard. getInstance casts it to the requested R, which
     * holds because no R is ever produced.
     */
    private static final LocalizedMessageResolverProvider<?> INSTANCE = new EmptyLocalizedMessageResolverProvider<>();
    
    /**
     * 获取{@link LocalizedMessageResolverProvider}的单例。
     *
     * @return {@link LocalizedMessageResolverProvider}的单例
     */
    @SuppressWarnings("unchecked")
    public static <R extends LocalizedMessageResolver> LocalizedMessageResolverProvider<R> getInstance() {
        return (LocalizedMessageResolverProvider<R>) INSTANCE;
    }
    
    /**
     * The private constructor leaves getInstance as the only way to obtain it.
     */
    private EmptyLocalizedMessageResolverProvider() { }
    
    @Override
    public boolean contains(Locale locale) {
        return false;
    }

    @Override
    public R getLocalizedResolver(Locale locale) {
        // Always throws, consistent with contains always being false.
        throw new LocalizedMessageResolverNotFoundException(locale);
    }

    @Override
    public Iterator<R> iterator() {
        return Collections.emptyIterator();
    }

}
