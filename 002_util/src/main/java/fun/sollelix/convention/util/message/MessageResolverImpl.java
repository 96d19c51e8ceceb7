/*
 * Resolves message keys from a fixed map and fills ${n} placeholders with positional arguments.
 * resolve looks the template up and throws if it is absent. format then walks each placeholder
 * match and splices in the string form of the matching argument. Any text after the last match is
 * appended.
 */
package fun.sollelix.convention.util.message;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 具有本地化以及参数替换能力{@link MessageResolverImpl}。
 * 
 * 在特定区域下的消息语句中可存在该特定区域下的占位符，具体格式为${index}，代表当前区域下的消息语句用到第{@code index}个参数列表。
 */
public class MessageResolverImpl implements MessageResolver {
    
    /**
     * Only decimal digits are matched, so ${-1} or ${a} stay in the output as literal text.
     */
    private static final Pattern PLACEHOLDER_PATTERN = Pattern.compile("\\$\\{([0-9]+)\\}");
    
    private final Map<String, String> messageMap;
    
    /**
     * 构造一个用于本地化的消息解析器。
     *
     * @param messageMap 消息映射键值对
     */
    public MessageResolverImpl(Map<String, String> messageMap) {
        // Copies the given map, so later changes to the caller's map do not affect lookups; a null
        // map throws an NPE here.
        this.messageMap = new HashMap<>(messageMap);
    }

    @Override
    public boolean canResolve(String key) {
        return messageMap.containsKey(key);
    }

    @Override
    public String resolve(String key, Object ...args) {
        if (key == null) {
            throw new NullPointerException("key cannot be null");
        }
        String localizedMessage = messageMap.get(key);
        if (localizedMessage == null) {
            // A key mapped to a null value is treated the same as an absent key.
            throw new MessageNotFoundException(key);
        }
        return format(localizedMessage, args);
    }
    
    private String format(String localizedMessage, Object[] args) {
        // With no arguments the template is returned untouched, even if it contains placeholders.
        if (args == null || args.length == 0) {
            return localizedMessage;
        }
        StringBuilder sb = new StringBuilder();
        Matcher m = PLACEHOLDER_PATTERN.matcher(localizedMessage);
        int offset = 0;
        while (m.find()) {
            // A digit run too large for an int makes Integer.valueOf throw NumberFormatException
            // rather than MessageFormatException.
            int index = Integer.valueOf(m.group(1));
            sb.append(localizedMessage.substring(offset, m.start()));
            sb.append(getStringArg(args, index));
            offset = m.end();
        }
        // Example: "Hi ${0}, ${1}!" with args ("a", 3) gives "Hi a, 3!". With args ("a") alone,
        // ${1} throws MessageFormatException with index 1.
        if (offset < localizedMessage.length()) {
            sb.append(localizedMessage.substring(offset));
        }
        return sb.toString();
    }
    
    private String getStringArg(Object[] args, int index) {
        if (args == null || index < 0 || index >= args.length) {
            throw new MessageFormatException(args, index);
        }
        // A null argument is rendered as "null".
        return String.valueOf(args[index]);
    }

}
