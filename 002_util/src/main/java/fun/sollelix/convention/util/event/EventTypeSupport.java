package fun.sollelix.convention.util.event;

import java.lang.reflect.Type;

/**
 * 用于判断是否支持指定的事件类型。
 */
public interface EventTypeSupport {

    /**
     * 判断是否支持指定的事件类型。
     * 
     * @param eventType 事件类型
     * @return {@code true}表示支持，否则{@code false}
     */
    boolean supportsEventType(Type eventType);

}
