/*
 * Turns one type-based lookup, doList, into three queries: list returns every match, get allows at
 * most one, and getRequired demands exactly one. Subclasses supply only doList, and get and
 * getRequired build on it, so what counts as a match is decided entirely by the subclass.
 */
package fun.sollelix.convention.core.domain.context;

import fun.sollelix.convention.core.domain.DomainObject;
import fun.sollelix.convention.core.domain.DomainObjectException;
import fun.sollelix.convention.util.CollectionUtils;

import java.util.List;
import java.util.Objects;

public abstract class AbstractDomainContext implements DomainContext {

    /**
     * A null type fails at once with NullPointerException. No match gives null, and two or more
     * matches raise NoUniqueDomainObjectException, whose message lists them.
     */
    @Override
    public <T extends DomainObject> T get(Class<T> clazz) throws DomainObjectException {
        Objects.requireNonNull(clazz);
        
        List<T> list = doList(clazz);
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        
        if (list.size() > 1) {
            throw new NoUniqueDomainObjectException(String.format(
                    "No qualifying domain object of type '%s' available, " 
                    + "expected single matching bean but found %d: %s",
                    clazz.getSimpleName(), list.size(), list));
        }
        
        return CollectionUtils.getFirst(list);
    }

    /**
     * Goes through get, so several matches still raise NoUniqueDomainObjectException; only a null
     * result becomes NoSuchDomainObjectException.
     */
    @Override
    public <T extends DomainObject> T getRequired(Class<T> clazz) throws DomainObjectException {
        T domainObject = get(clazz);
        if (domainObject == null) {
            throw new NoSuchDomainObjectException(String.format(
                    "No qualifying domain object of type '%s' available",
                    clazz.getSimpleName()));
        }
        return domainObject;
    }

    @Override
    public <T extends DomainObject> List<T> list(Class<T> clazz) {
        return doList(clazz);
    }

    protected abstract <T extends DomainObject> List<T> doList(Class<T> clazz); 
}
