/*
 * Gives each class a resolver that prefixes message keys with that class's fully qualified name
 * and a dot. All resolvers share one PropertiesLocalizedMessageResolverManager, built once when
 * this class initializes. Every call goes through the manager's current resolver, so lookups
 * follow the manager's locale. That locale is the JVM default at initialization time, since
 * nothing here changes it.
 */
package fun.sollelix.convention.util.message.localized;

import java.io.IOException;
import java.util.Locale;

/**
 * 默认的类路径本地{@link LocalizedMessageResolver}工厂，用于快速定位目标类对应的{@link LocalizedMessageResolver}。
 * 
 * 具体使用方法见{@link #getResolver(Class)}
 *
 */
public class CPLocalizedMessageResolverFactory {
    
    /**
     * Shared by every context resolver. Its file prefix comes from the convention.message system
     * property, defaulting to "message", and is read only once.
     */
    private static final PropertiesLocalizedMessageResolverManager MANAGER;
    
    static {
        try {
            MANAGER = new PropertiesLocalizedMessageResolverManager(System.getProperty("convention.message", "message"));
        } catch (IOException e) {
            // A failed properties load aborts class initialization. The JVM then fails every later
            // use of this class.
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * 获取一个指定上下文的解析器，
     * 在上下文中{@link LocalizedMessageResolver#resolve(String, Object...)}方法中传入的{@code key}
     * 会以上下文类全限定名作为前缀，例如：
     * <li>
     *  {@code CPLocalizedMessageResolverFactory.getResolver(Foo.class).resolve("key")}实际解析的消息
     *  键为{@code fun.sollelix.convention.util.message.localized.Foo.key}
     * </li>
     * 
     * <p>请注意：
     * 在{@link PropertiesLocalizedMessageResolverProvider}加载
     * {@code properties}文件时会以{@code convention.message}系统属性为前缀，若不存在则默认为
     * {@code message}。properties文件具有国际化约定格式，目前仅支持从类路径下加载，例如
     * {@code messge_zh_CN.properties}、{@code message_en_US.properties}。</p>
     * 
     * <p>当本地化资源文件并非通过{@link PropertiesLocalizedMessageResolverProvider}方式载入时，
     * 请以系统属性{@code convention.message}来指定其他资源文件路径，例如：
     * 
     * <pre>
     *          System.setProperty("convention.message", "META-INF/msgs/message");
     * </pre></p>
     *
     * @param contextClass 上下文Class
     * @return 该上下文的本地消息解析器
     */
    public static LocalizedMessageResolver getResolver(Class<?> contextClass) {
        // Each call returns a new lightweight resolver. Example: for class p.Foo, resolve("title")
        // looks up "p.Foo.title".
        return new ContextLocalizedMessageResolver(contextClass.getName() + ".");
    }
    
    /**
     * Stores only the key prefix. Every method fetches the manager's resolver on each call, so
     * nothing about the locale is cached here.
     */
    static class ContextLocalizedMessageResolver implements LocalizedMessageResolver {
        
        private final String context;
        
        ContextLocalizedMessageResolver(String context) {
            this.context = context;
        }

        @Override
        public boolean canResolve(String key) {
            return MANAGER.getResolver().canResolve(getKey(key));
        }

        @Override
        public String resolve(String key, Object... args) {
            return MANAGER.getResolver().resolve(getKey(key), args);
        }

        @Override
        public Locale getLocale() {
            // Reports the locale of the underlying resolver rather than one stored in this object.
            return MANAGER.getResolver().getLocale();
        }
        
        private String getKey(String key) {
            // context already ends with a dot, so the key is appended directly.
            return context + key;
        }
        
    }
        
}
