/*
 * A startup step that receives the domain context and is ordered through Ordered.
 */
package fun.sollelix.convention.core.domain.initializer;

import fun.sollelix.convention.core.domain.context.DomainContext;
import fun.sollelix.convention.util.Ordered;

public interface SystemInitializer extends Ordered {
    
    void initSystem(DomainContext context);
    
}
