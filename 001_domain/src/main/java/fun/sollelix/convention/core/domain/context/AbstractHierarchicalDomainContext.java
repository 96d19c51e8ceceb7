/*
 * Layers a context over a required, non-null parent, so that each lookup sees this context's own
 * objects plus every object the parent chain can see.
 */
package fun.sollelix.convention.core.domain.context;

import fun.sollelix.convention.core.domain.DomainObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract class AbstractHierarchicalDomainContext extends AbstractDomainContext
        implements HierarchicalDomainContext {
    
    protected final DomainContext parent;
    
    public AbstractHierarchicalDomainContext(DomainContext parent) {
        this.parent = Objects.requireNonNull(parent);
    }

    @Override
    public DomainContext getParent() {
        return parent;
    }

    /**
     * Own matches come first, then parent.list, which recurses up the chain. So one match here and
     * one in the parent make the inherited get throw NoUniqueDomainObjectException rather than
     * pick the nearer one.
     */
    @Override
    protected <T extends DomainObject> List<T> doList(Class<T> clazz) {
        List<T> currentList = doListCurrentContext(clazz);
        List<T> parentList = parent.list(clazz);
        
        List<T> result = new ArrayList<>(
                currentList.size() + parentList.size());
        result.addAll(currentList);
        result.addAll(parentList);
        
        return result;
    }
    
    protected abstract <T extends DomainObject> List<T> doListCurrentContext(Class<T> clazz); 
}
