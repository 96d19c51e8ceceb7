package fun.sollelix.convention.util.message;

/**
 * 消息解析器，用于解析具有特定格式的消息语句。
 */
public interface MessageResolver {

    /**
     * 判断{@link MessageResolver}是否可以解析指定的{@code key}。
     *
     * @param key 尝试解析的{@code key}
     * @return {@code true}表示解析器可以解析指定{@code key}，否则{@code false}
     */
    boolean canResolve(String key);

    /**
     * 将{@code key}解析为消息，并根据{@code args}中的实际参数进行适当的格式化。
     *
     * @param key 目标键
     * @param args 用于格式化的实际参数列表
     * @return 格式化后消息语句
     */
    String resolve(String key, Object... args);

}
