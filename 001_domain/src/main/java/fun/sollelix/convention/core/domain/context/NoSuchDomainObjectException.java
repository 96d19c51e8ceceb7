/*
 * Signals that a lookup required exactly one domain object of a type but found none.
 */
package fun.sollelix.convention.core.domain.context;

import fun.sollelix.convention.core.domain.DomainObjectException;

public class NoSuchDomainObjectException extends DomainObjectException {
    
    private static final long serialVersionUID = 1L;

    public NoSuchDomainObjectException(String message) {
        super(message);
    }
}
