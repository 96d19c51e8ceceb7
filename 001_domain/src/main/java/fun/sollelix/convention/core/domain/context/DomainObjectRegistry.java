/*
 * Contract for storing domain objects and later retrieving all of them that fit a requested type.
 */
package fun.sollelix.convention.core.domain.context;

import fun.sollelix.convention.core.domain.DomainObject;

import java.util.List;

public interface DomainObjectRegistry extends DomainObject {

    /**
     * 注册领域对象.
     */
    <T extends DomainObject> void register(T domainObject);
    
    /**
     * 查找领域对象.
     */
    <T extends DomainObject> List<T> find(Class<T> clazz);
}
