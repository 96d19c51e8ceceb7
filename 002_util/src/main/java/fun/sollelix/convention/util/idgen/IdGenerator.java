package fun.sollelix.convention.util.idgen;

/**
 * 用于生成{@code ID}的接口
 *
 * @param <ID> {@code ID}类型
 */
public interface IdGenerator<ID> {

    /**
     * 获取下一个唯一{@code ID}。
     * 
     * @return 唯一{@code ID}
     */
    ID next();

}
