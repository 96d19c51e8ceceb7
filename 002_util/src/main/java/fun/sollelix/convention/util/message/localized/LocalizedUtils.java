/*
 * Turns locale strings into Locale objects. One form is Locale.toString output such as "en_US",
 * looked up in a table built once from the JVM's available locales. The other is a language tag
 * such as "en-US", found by scanning those locales and caching each hit.
 */
package fun.sollelix.convention.util.message.localized;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用于辅助本地化工具的一些实用方法。
 */
public class LocalizedUtils {

    // 默认的Locale映射，主要用于解析properties文件后缀
    private static final Map<String, Locale> STRING_LOCALE_MAP;

    // 针对LocalizedUtils的LanguageTag到Locale的缓存，先在锁外读取，所以是并发的Map
    private static final Map<String, Locale> LOCALE_CACHE = new ConcurrentHashMap<>();

    static {
        Map<String, Locale> stringLocaleMap = new HashMap<>();
        for (Locale locale : Locale.getAvailableLocales()) {
            stringLocaleMap.put(locale.toString(), locale);
        }
        // The map is filled in the static initializer and only read afterwards, so a plain HashMap
        // is enough. Class initialization makes it visible to all threads.
        STRING_LOCALE_MAP = stringLocaleMap;
    }

    private LocalizedUtils() { }

    /**
     * 使用{@code locale.toString()}的形式获取{@link Locale}，不同于{@link #findByLanguageTag(String)}。
     *
     * @param localeString {@link Locale#toString()}形式的{@link Locale}字符串
     * @return 返回{@link Locale}
     */
    public static Locale findByLocaleString(String localeString) {
        // Returns null when no available locale prints as localeString, including for a null
        // argument.
        return STRING_LOCALE_MAP.get(localeString);
    }

    /**
     * 使用{@code locale.toLanguageTag()}的形式查找{@link Locale}。
     *
     * @param languageTag {@link Locale}的LanguageTag
     * @return 返回{@link Locale}
     */
    public static Locale findByLanguageTag(String languageTag) {
        if (languageTag == null) {
            // The null check comes first because ConcurrentHashMap rejects null keys.
            return null;
        }
        Locale locale = LOCALE_CACHE.get(languageTag);
        // Double-checked lookup: hits are read without locking, and the lock ensures one scan per
        // new tag. Example: "en-US" scans the available locales once, then comes from the cache.
        if (locale == null) {
            synchronized (LOCALE_CACHE) {
                locale = LOCALE_CACHE.get(languageTag);
                if (locale == null) {
                    locale = doFindByLanguageTag(languageTag);
                    // Misses are not cached, so an unknown tag is rescanned under the lock on
                    // every call.
                    if (locale != null) {
                        LOCALE_CACHE.put(languageTag, locale);
                    }
                }
            }
        }
        return locale;
    }

    private static Locale doFindByLanguageTag(String languageTag) {
        Locale[] locales = Locale.getAvailableLocales();
        for (Locale locale : locales) {
            if (languageTag.equals(locale.toLanguageTag())) {
                return locale;
            }
        }
        return null;
    }
    
}
