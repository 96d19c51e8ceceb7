/*
 * Signals that a lookup for a single domain object of a type matched more than one.
 */
package fun.sollelix.convention.core.domain.context;

import fun.sollelix.convention.core.domain.DomainObjectException;

public class NoUniqueDomainObjectException extends DomainObjectException {
    
    private static final long serialVersionUID = 1L;

    public NoUniqueDomainObjectException(String message) {
        super(message);
    }
}
