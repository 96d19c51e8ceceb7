package fun.sollelix.convention.util.event;

import java.lang.reflect.Type;

/**
 * 事件发布器。
 */
public interface Publisher {

    /**
     * 发布事件。
     * 
     * @param event 事件
     */
    void publish(Event event);

    /**
     * 以指定的事件类型发布事件。
     * 
     * @param event 事件
     * @param eventType 事件类型，可以是带泛型参数的类型
     */
    void publish(Event event, Type eventType);

}
