/*
 * Builds locale-specific message resolvers from class-path properties files. At construction it
 * scans for files named with the prefix, an underscore, a Locale.toString suffix and
 * ".properties". Each suffix is turned into a Locale, each file is loaded into a key-to-message
 * map, and each map is registered under its locale in a
 * RegistrableLocalizedMessageResolverProvider. After that, contains, getLocalizedResolver and
 * iterator all delegate to that inner provider. The file set is fixed once the constructor
 * returns.
 */
package fun.sollelix.convention.util.message.localized;

import fun.sollelix.convention.util.classpath.ClassPathScanner;
import fun.sollelix.convention.util.classpath.Resource;
import fun.sollelix.convention.util.message.MessageResolverImpl;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 基于{@code properties}文件的本地化消息处理器提供者。
 * <p>
 * 可以通过传递不同的{@code propertiesPrefix}构建多套不同的国际化语言。
 * properties文件支持{@code Locale#toString()}
 * 形式的后缀，例如：
 * 
 * <pre>
 * message_en_US.properties
 * message_zh_CN.properties
 * </pre>
 * 
 * 该properties文件必须在classpath下面，当前类初始化时会扫描classpath下所有符合上述格式的properties文件。
 * </p>
 */
public class PropertiesLocalizedMessageResolverProvider
        implements LocalizedMessageResolverProvider<LocalizedMessageResolver> {

    /**
     * Logs skipped files at debug level and loaded files at info level.
     */
    private static final Logger LOG = LoggerFactory.getLogger(PropertiesLocalizedMessageResolverProvider.class);

    /**
     * Joins the prefix to the locale suffix. Keeping it inside prefix makes the suffix start right
     * after it, which the index arithmetic below relies on.
     */
    private static final String SEPARATOR = "_";

    /**
     * Filled only in the constructor and never replaced.
     */
    private final LocalizedMessageResolverProvider<LocalizedMessageResolver> provider;

    /**
     * 创建一个基于properties的{@link LocalizedMessageResolverProvider}，properties文件支持{@code Locale#toString()}
     * 形式的后缀，例如：
     * 
     * <pre>
     * message_en_US.properties
     * message_zh_CN.properties
     * </pre>
     * 
     * 该properties文件必须在classpath下面，当前类初始化时会扫描classpath下所有符合上述格式的properties文件。
     * 
     * @param propertiesPrefix 用于指定properties文件的名称前缀，配合{@code Locale}形成properties名称后缀。
     *                         若指定classpath结构如下：
     * 
     *                         <pre>
     *                         classpath/
     *                                  - foo
     *                                    - bar
     *                                      - message_en_US.properties
     *                                  - message_zh_CN.properties
     *                         </pre>
     * 
     *                         可以调用{@code PropertiesLocalizedMessageResolverManager("message")}匹配到classpath
     *                         下的所有文件，也可以调用{@code PropertiesLocalizedMessageResolverManager("foo/bar/message")}
     *                         指定更加精确的local message。
     * @throws IOException 加载properties文件失败时抛出
     */
    public PropertiesLocalizedMessageResolverProvider(String propertiesPrefix) throws IOException {
        // Any IOException from scanning or reading a file escapes here, so no provider is built
        // from a partial set.
        this.provider = initProvider(propertiesPrefix);
    }

    private LocalizedMessageResolverProvider<LocalizedMessageResolver> initProvider(String propertiesPrefix)
            throws IOException {
        RegistrableLocalizedMessageResolverProvider<LocalizedMessageResolver> provider 
                = new RegistrableLocalizedMessageResolverProvider<>();
        ClassPathScanner scanner = new ClassPathScanner();
        String prefix = propertiesPrefix + SEPARATOR;
        List<Resource> resources = scanner.scan(String.format("**/%s*.properties", prefix));
        for (Resource resource : resources) {
            String name = resource.getName();
            // Strips the prefix's last path segment from the file name, and the extension. For example,
            // "foo/bar/message_en_US.properties" with "message_" or "foo/bar/message_" yields "en_US".
            int start = name.lastIndexOf('/') + prefix.length() - prefix.lastIndexOf('/');
            // Removes the ".properties" extension, 11 characters, from the end.
            String localeString = name.substring(start, name.length() - ".properties".length());
            Locale locale = LocalizedUtils.findByLocaleString(localeString);
            // Example: a matching file whose suffix is not the toString of any available locale is
            // logged at debug level and skipped.
            if (locale == null) {
                LOG.debug("{} does not matched locale {}", name, localeString);
                continue;
            }

            // Opening or parsing this file can throw IOException, which ends the loop and fails
            // construction.
            LocalizedMessageResolver resolver = load(locale, resource.getURL());
            // load already returns a LocalizedMessageResolverImpl, and it is wrapped again here
            // with the same locale.
            provider.register(new LocalizedMessageResolverImpl(locale, resolver));
            LOG.info("Successfully loaded {}", name);
        }

        return provider;
    }

    private LocalizedMessageResolver load(Locale locale, URL url) throws IOException {
        // The Properties are copied into a plain String map because MessageResolverImpl takes a
        // Map of String to String.
        Properties properties = new Properties();
        Map<String, String> localizedMessageMap = new HashMap<>();
        // try-with-resources closes the stream even when parsing fails. The IOException propagates
        // and aborts the whole scan. Files are read as UTF-8; unicode escapes work as well.
        try (InputStream input = url.openStream()) {
            properties.load(new InputStreamReader(input, StandardCharsets.UTF_8));
            // stringPropertyNames yields only entries whose key and value are both Strings, which
            // is always the case for entries read by load.
            for (String k : properties.stringPropertyNames()) {
                localizedMessageMap.put(k, properties.getProperty(k));
            }
        }

        // The resolver keeps its own copy of the map. Example: a line "a.b=Hi ${0}" becomes key
        // "a.b" with template "Hi ${0}".
        return new LocalizedMessageResolverImpl(locale, new MessageResolverImpl(localizedMessageMap));
    }

    @Override
    public boolean contains(Locale locale) {
        return provider.contains(locale);
    }

    @Override
    public LocalizedMessageResolver getLocalizedResolver(Locale locale) {
        // Whether a missing locale throws or returns a resolver is decided by the inner provider.
        return provider.getLocalizedResolver(locale);
    }

    @Override
    public Iterator<LocalizedMessageResolver> iterator() {
        // Yields the registered resolvers in whatever order the inner provider keeps them.
        return provider.iterator();
    }

}
