/*
 * Tests how localized message resolvers are found. A composite provider chains other providers and
 * returns the first resolver that matches a locale. An SPI provider builds resolvers for a given
 * type. Locale lookups parse either a language tag or a locale string. The composite test compares
 * resolver instances by identity, so it can tell which provider answered.
 */
package fun.sollelix.convention.util.message.localized;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import fun.sollelix.convention.util.message.MessageResolverImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

public class LocalizedProviderTest {

    /**
     * Public, with a public no-argument constructor. Its only message is greeting, whose ${0}
     * takes the first resolve argument, which is the "Bonjour Bo" the SPI test expects for
     * Locale.FRANCE.
     */
    public static class FrenchResolver extends LocalizedMessageResolverImpl {
        public FrenchResolver() {
            super(Locale.FRANCE, new MessageResolverImpl(Collections.singletonMap("greeting", "Bonjour ${0}")));
        }
    }

    /**
     * Builds a resolver with an empty message map, because these tests only use its locale and its
     * identity.
     */
    private static LocalizedMessageResolver resolver(Locale locale) {
        return new LocalizedMessageResolverImpl(locale, new MessageResolverImpl(Collections.emptyMap()));
    }

    @Test
    void compositePicksTheFirstProviderThatHasTheLocale() {
        RegistrableLocalizedMessageResolverProvider<LocalizedMessageResolver> first
                = new RegistrableLocalizedMessageResolverProvider<>();
        RegistrableLocalizedMessageResolverProvider<LocalizedMessageResolver> second
                = new RegistrableLocalizedMessageResolverProvider<>();
        LocalizedMessageResolver firstUs = resolver(Locale.US);
        LocalizedMessageResolver secondUs = resolver(Locale.US);
        LocalizedMessageResolver china = resolver(Locale.CHINA);
        first.register(firstUs);
        second.register(secondUs);
        second.register(china);
        // The empty provider comes first and the lookups still succeed, so the composite moves
        // past a provider that lacks the locale. Both first and second hold a US resolver, and the
        // US lookup must return the one from first.
        CompositeLocalizedMessageResolverProvider<LocalizedMessageResolver> composite
                = new CompositeLocalizedMessageResolverProvider<>(Arrays.asList(
                        EmptyLocalizedMessageResolverProvider.getInstance(), first, second));

        assertSame(firstUs, composite.getLocalizedResolver(Locale.US));
        assertSame(china, composite.getLocalizedResolver(Locale.CHINA));
        // forEach visits resolvers across all three providers: none from the empty one, one from
        // first and two from second, giving 3. Index 0 being firstUs shows that visiting follows
        // the provider list order.
        List<LocalizedMessageResolver> all = new ArrayList<>();
        composite.forEach(all::add);
        assertEquals(3, all.size());
        assertSame(firstUs, all.get(0));
        // No provider holds Germany, so the composite is expected to throw rather than return
        // null.
        assertThrows(LocalizedMessageResolverNotFoundException.class,
                () -> composite.getLocalizedResolver(Locale.GERMANY));
    }

    @Test
    void spiProviderLoadsRegisteredResolvers() {
        SPILocalizedMessageResolverProvider<LocalizedMessageResolver> provider
                = new SPILocalizedMessageResolverProvider<>(LocalizedMessageResolver.class);

        assertEquals("Bonjour Bo", provider.getLocalizedResolver(Locale.FRANCE).resolve("greeting", "Bo"));
    }

    @Test
    void localeLookupsTakeTagOrStringForm() {
        // "zh-CN" is the hyphenated tag form and "zh_CN" the underscore form of Locale.toString.
        // Passing the underscore form to the tag lookup gives null, not an exception.
        assertEquals(Locale.CHINA, LocalizedUtils.findByLanguageTag("zh-CN"));
        assertEquals(Locale.CHINA, LocalizedUtils.findByLocaleString("zh_CN"));
        assertEquals(null, LocalizedUtils.findByLanguageTag("zh_CN"));
    }
}
