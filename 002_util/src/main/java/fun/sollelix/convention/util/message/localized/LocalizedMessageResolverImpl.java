/*
 * Tags a MessageResolver with a Locale. getLocale reports the tag, and key checks and formatting
 * are passed straight to the wrapped resolver. The locale is never used during lookup.
 */
package fun.sollelix.convention.util.message.localized;

import fun.sollelix.convention.util.message.MessageResolver;

import java.util.Locale;

/**
 * 简单的{@link LocalizedMessageResolver}实现，它只具备标识某{@link Locale}下{@link MessageResolver}。
 */
public class LocalizedMessageResolverImpl implements LocalizedMessageResolver {

    private final Locale locale;
    private final MessageResolver messageResolver;
    
    /**
     * 构造一个简单的{@link LocalizedMessageResolver}。
     *
     * @param locale 本地化的{@link Locale}
     * @param messageResolver {@link MessageResolver}
     */
    public LocalizedMessageResolverImpl(Locale locale, MessageResolver messageResolver) {
        // Both arguments are stored as given, with no null checks.
        this.locale = locale;
        this.messageResolver = messageResolver;
    }

    @Override
    public Locale getLocale() {
        return locale;
    }

    @Override
    public boolean canResolve(String key) {
        return messageResolver.canResolve(key);
    }

    @Override
    public String resolve(String key, Object... args) {
        // The argument array is forwarded as is, so a null or empty args behaves exactly as in the
        // wrapped resolver.
        return messageResolver.resolve(key, args);
    }
    
}
