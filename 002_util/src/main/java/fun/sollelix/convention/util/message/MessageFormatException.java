/*
 * Unchecked exception raised when a message template references a ${n} placeholder whose index
 * falls outside the supplied arguments.
 */
package fun.sollelix.convention.util.message;

import java.util.Arrays;

/**
 * 本地化消息语句中命中的参数列表索引不存在。
 */
public class MessageFormatException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final Object[] args;
    private final int index;

    /**
     * 构造本地化消息语句中命中的参数列表索引不存在异常。
     *
     * @param args 实际参数列表
     * @param index 命中的参数列表索引
     */
    public MessageFormatException(Object[] args, int index) {
        // The index appears twice in the text, and args is shown through Arrays.toString, which
        // prints "null" for a null array.
        super(String.format("Localized message contain ${%d}, but can not found index %d in args[%s]",
                index, index, Arrays.toString(args)));
        // Keeps the caller's array itself, not a copy, so getArgs returns that same array.
        this.args = args;
        this.index = index;
    }

    /**
     * 获取实际参数列表。
     *
     * @return 实际参数列表
     */
    public Object[] getArgs() {
        return args;
    }

    /**
     * 获取命中的参数列表索引。
     *
     * @return 命中的参数列表索引
     */
    public int getIndex() {
        return index;
    }

}
