/*
 * Unchecked exception for a message key that has no message; the missing key is kept for callers.
 */
package fun.sollelix.convention.util.message;

/**
 * 本地化消息未找到异常。
 */
public class MessageNotFoundException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final String key;

    /**
     * 构造一个本地化消息未找到异常
     *
     * @param key 未找到的本地化消息键
     */
    public MessageNotFoundException(String key) {
        // A null key is formatted as the text "null".
        super(String.format("Cannot found localized message by %s", key));
        this.key = key;
    }

    /**
     * 获取未找到的本地化消息键。
     *
     * @return 未找到的本地化消息键
     */
    public String getKey() {
        return key;
    }

}
