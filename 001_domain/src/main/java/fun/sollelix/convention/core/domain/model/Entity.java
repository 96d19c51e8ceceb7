package fun.sollelix.convention.core.domain.model;

import fun.sollelix.convention.core.domain.DomainObject;

/**
 * 实体，领域事件的来源.
 * 
 *
 */
public interface Entity extends DomainObject {

}
