package fun.sollelix.convention.util.idgen;

import java.util.Collection;

/**
 * 具有{@code ID}过滤能力的{@code ID}生成器。
 *
 * @param <ID> {@code ID}类型
 */
public class FilterableIdGenerator<ID> implements IdGenerator<ID> {

    private final IdGenerator<ID> idGenerator;
    private final Collection<ID> excludedIdSet;

    /**
     * 构造一个具有过滤能力的{@code ID}生成器。
     *
     * @param idGenerator 实际使用的{@code ID}生成器
     * @param excludedIds 过滤的{@code ID}集合
     */
    public FilterableIdGenerator(IdGenerator<ID> idGenerator, Collection<ID> excludedIds) {
        this.idGenerator = idGenerator;
        this.excludedIdSet = excludedIds;
    }

    @Override
    public ID next() {
        ID id;
        // Keeps drawing until an ID outside the excluded collection appears. If the inner
        // generator yields only excluded IDs, this loop never returns.
        do {
            id = idGenerator.next();
        } while (excludedIdSet.contains(id));
        return id;
    }

}
