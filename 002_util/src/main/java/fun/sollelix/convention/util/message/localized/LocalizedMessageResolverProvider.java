package fun.sollelix.convention.util.message.localized;

import java.util.Locale;

/**
 * 本地化消息解析器的提供者，用于提供多语言消息解析器{@link LocalizedMessageResolver}。
 *
 */
public interface LocalizedMessageResolverProvider<R extends LocalizedMessageResolver> 
        extends Iterable<R> {
    
    /**
     * 判断是否包含指定{@link Locale}的{@link LocalizedMessageResolver}。
     *
     * @param locale 指定{@link Locale}
     * @return {@code true}表示包含指定{@link Locale}的{@link LocalizedMessageResolver}，否则{@code false}
     */
    boolean contains(Locale locale);

    /**
     * 获取本地化消息解析器。
     *
     * @param locale 用于作为查找依据的本地化区域，使用方应当传递一个具体的区域，例如
     *               {@code Locale.CHINA}、{@code Locale.ENGLISH}、{@code Locale.US}等。
     *               <p>实现方可以根据实际需求进行区域层次化，例如，在中国不区分省份的情况下，指定{@code Locale.CHINA}可能返回{@code zh-hans-cn}的
     *               {@link LocalizedMessageResolver}，这是一种惯例。如果实现方具体支持到省份，则需要使用方指定更加具体的{@link Locale}而不能
     *               使用{@code Locale.CHINA}这样模糊的标识。</p>
     *
     * @return 指定本地化的消息解析器
     * @throws LocalizedMessageResolverNotFoundException 未找到指定区域的解析器时抛出
     */
    R getLocalizedResolver(Locale locale);

}
