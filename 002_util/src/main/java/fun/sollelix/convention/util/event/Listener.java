package fun.sollelix.convention.util.event;

/**
 * 事件监听器。
 *
 * @param <E> 监听的事件类型
 */
public interface Listener<E extends Event> {

    /**
     * 处理事件。
     * 
     * @param event 事件
     */
    void onEvent(E event);

}
