package fun.sollelix.convention.util.event;

/**
 * 事件标记接口，由{@link Publisher}发布，由{@link Listener}处理。
 */
public interface Event {

}
