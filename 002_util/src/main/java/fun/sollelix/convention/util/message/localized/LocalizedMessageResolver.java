package fun.sollelix.convention.util.message.localized;

import fun.sollelix.convention.util.message.MessageResolver;

import java.util.Locale;

/**
 * 本地化的消息解析器，用于标识{@code MessageResolver}的区域。
 * 
 * <p>
 * 使用{@link LocalizedMessageResolverProvider}可以动态的根据目标{@link Locale}筛选{@link LocalizedMessageResolver}。
 * </p>
 */
public interface LocalizedMessageResolver extends MessageResolver {
    
    /**
     * 获取本地化的{@link Locale}。
     *
     * @return 区域
     */
    Locale getLocale();
    
}
