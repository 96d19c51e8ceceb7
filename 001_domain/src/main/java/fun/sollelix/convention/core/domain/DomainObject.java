package fun.sollelix.convention.core.domain;

/**
 * 领域对象.
 * 
 *
 */
public interface DomainObject {

}
