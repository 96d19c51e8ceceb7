package fun.sollelix.convention.core.domain.context;

import fun.sollelix.convention.core.domain.DomainObject;

/**
 * 领域环境.
 * 
 *
 */
public interface DomainEnvironment extends DomainObject {

    /**
     * 获取属性.
     */
    String getProperty(String key);
}
