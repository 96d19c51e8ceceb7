/*
 * A domain context that also exposes the parent context it sits under.
 */
package fun.sollelix.convention.core.domain.context;

/**
 * 树形领域上下文.
 * 树形领域上下文用于构建一颗以parent形成树形结构的领域对象树的组合.
 * 
 *
 */
public interface HierarchicalDomainContext extends DomainContext {
    
    DomainContext getParent();
}
