/*
 * Discovers every service implementation of the given resolver class once, at construction, and
 * answers all queries by delegating to a private registrable provider filled with them. Since that
 * provider is never exposed, the set of resolvers is fixed after the constructor returns.
 */
package fun.sollelix.convention.util.message.localized;

import fun.sollelix.convention.util.ClassUtils;

import java.util.Iterator;
import java.util.Locale;
import java.util.ServiceLoader;

/**
 * {@link LocalizedMessageResolverProvider}的实现，该实现会调用{@link ServiceLoader#load(Class, ClassLoader)}方法加载所有继承了{@link LocalizedMessageResolver}的实现类，无需手动进行注册。
 *
 * @see LocalizedMessageResolverProvider
 */
public class SPILocalizedMessageResolverProvider<R extends LocalizedMessageResolver> implements LocalizedMessageResolverProvider<R> {

    private final RegistrableLocalizedMessageResolverProvider<R> provider;

    public SPILocalizedMessageResolverProvider(Class<R> resolverClass) {
        RegistrableLocalizedMessageResolverProvider<R> provider = new RegistrableLocalizedMessageResolverProvider<>();
        ServiceLoader<R> sl = ServiceLoader.load(resolverClass, ClassUtils.getDefaultClassLoader());
        // Resolvers are registered in service-loader order, so when two report the same locale the
        // later one wins.
        for (R resolver : sl) {
            provider.register(resolver);
        }
        this.provider = provider;
    }

    @Override
    public boolean contains(Locale locale) {
        return provider.contains(locale);
    }

    @Override
    public R getLocalizedResolver(Locale locale) {
        return provider.getLocalizedResolver(locale);
    }

    @Override
    public Iterator<R> iterator() {
        return provider.iterator();
    }

}
