/*
 * Declares the contract for reaching a domain environment and for looking up domain objects by
 * type, either one at a time or as a list.
 */
package fun.sollelix.convention.core.domain.context;

import fun.sollelix.convention.core.domain.DomainObject;
import fun.sollelix.convention.core.domain.DomainObjectException;

import java.util.List;

/**
 * 领域上下文.
 * 
 *
 */
public interface DomainContext extends DomainObject {
    
    DomainEnvironment getEnvironment();
    
    <T extends DomainObject> T get(Class<T> clazz) throws DomainObjectException;
    
    <T extends DomainObject> T getRequired(Class<T> clazz) throws DomainObjectException;
    
    <T extends DomainObject> List<T> list(Class<T> clazz);
}
