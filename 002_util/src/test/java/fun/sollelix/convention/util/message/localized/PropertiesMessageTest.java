/*
 * Checks messages read from properties files. A manager switches its locale at run time, a
 * provider reads files found inside jars under a path prefix, and a factory gives a resolver for a
 * class.
 */
package fun.sollelix.convention.util.message.localized;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class PropertiesMessageTest {

    @Test
    void managerResolvesFromTheFileOfItsCurrentLocale() throws Exception {
        PropertiesLocalizedMessageResolverManager manager
                = new PropertiesLocalizedMessageResolverManager("message", Locale.US);
        assertEquals("Hello, Bo!", manager.getResolver().resolve("greeting", "Bo"));

        // After setLocale, getResolver is called again and is expected to read the China file for
        // the same key.
        manager.setLocale(Locale.CHINA);
        assertEquals("你好，Bo！", manager.getResolver().resolve("greeting", "Bo"));

        // a file saved in UTF-8 without unicode escapes
        manager.setLocale(Locale.TAIWAN);
        assertEquals("您好，Bo！", manager.getResolver().resolve("greeting", "Bo"));

        // the plain prefix also finds files below a folder
        manager.setLocale(Locale.FRANCE);
        assertEquals("Bonjour, Bo !", manager.getResolver().resolve("greeting", "Bo"));
    }

    @Test
    void providerLoadsFilesInsideJarsUnderAPathPrefix() throws Exception {
        // The prefix names the message files bundled in Hibernate Validator, so this test needs
        // that library on the test classpath.
        PropertiesLocalizedMessageResolverProvider provider
                = new PropertiesLocalizedMessageResolverProvider("org/hibernate/validator/ValidationMessages");
        assertEquals("不能为null", provider.getLocalizedResolver(Locale.CHINA)
                .resolve("javax.validation.constraints.NotNull.message"));
    }

    @Test
    void classResolverReadsKeysUnderTheClassName() {
        // the factory takes the default locale once, when it is first used
        Locale.setDefault(Locale.US);
        // Resolved for this test class with the default locale set to US just before. The expected
        // "Messages" is the value of title.
        assertEquals("Messages", CPLocalizedMessageResolverFactory.getResolver(PropertiesMessageTest.class)
                .resolve("title"));
    }
}
