/*
 * Unchecked exception for a locale that no provider can serve; its message names the locale.
 */
package fun.sollelix.convention.util.message.localized;

import java.util.Locale;

/**
 * {@link LocalizedMessageResolver}未找到异常。
 */
public class LocalizedMessageResolverNotFoundException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * 构造一个{@link LocalizedMessageResolver}未找到异常。
     *
     * @param locale 目标{@link Locale}
     */
    public LocalizedMessageResolverNotFoundException(Locale locale) {
        // The locale itself is not kept, only its text in the message.
        super(String.format("Cannot found localized message manager by %s", locale));
    }
    
}
