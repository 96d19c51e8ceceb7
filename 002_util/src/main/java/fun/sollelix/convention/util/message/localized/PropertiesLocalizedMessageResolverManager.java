package fun.sollelix.convention.util.message.localized;

import java.io.IOException;
import java.util.Locale;
import java.util.Objects;

/**
 * Holds the provider filled from properties files plus a switchable current locale. getResolver
 * picks the resolver for that locale on each call.
 */
public class PropertiesLocalizedMessageResolverManager {
    
    private final LocalizedMessageResolverProvider<LocalizedMessageResolver> provider;
    
    /**
     * Volatile so that a locale set by one thread is seen by getResolver in others.
     */
    private volatile Locale locale;

    /**
     * 创建一个基于properties的{@code MessageResolverManager}，properties文件支持{@code Locale#toString()}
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
    public PropertiesLocalizedMessageResolverManager(String propertiesPrefix) throws IOException {
        // Takes the JVM default locale once; later calls to Locale.setDefault do not change it.
        this(propertiesPrefix, Locale.getDefault());
    }
    
    /**
     * 创建一个基于properties的{@code MessageResolverManager}，properties文件支持{@code Locale#toString()}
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
     * @param locale 当前{@link Locale}
     * @throws IOException 加载properties文件失败时抛出
     */
    public PropertiesLocalizedMessageResolverManager(String propertiesPrefix, Locale locale) throws IOException {
        // The classpath scan runs here, once, so files added afterwards are never seen. An
        // IOException from any file aborts construction.
        this.provider = new PropertiesLocalizedMessageResolverProvider(Objects.requireNonNull(propertiesPrefix));
        this.locale = Objects.requireNonNull(locale);
    }
    
    /**
     * 设置当前{@link Locale}。
     * 
     * @param locale 当前{@link Locale}
     */
    public void setLocale(Locale locale) {
        // Only switches which loaded resolver is used; nothing is reloaded.
        this.locale = Objects.requireNonNull(locale);
    }
    
    /**
     * 获取当前{@link Locale}对应的{@link LocalizedMessageResolver}。
     * 
     * @return {@link LocalizedMessageResolver}
     */
    public LocalizedMessageResolver getResolver() {
        // Throws LocalizedMessageResolverNotFoundException when the provider has no resolver for
        // the current locale.
        return provider.getLocalizedResolver(locale);
    }
    
}
