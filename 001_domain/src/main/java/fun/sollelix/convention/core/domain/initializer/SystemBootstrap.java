/*
 * Runs each system initializer once against one shared domain context, in the order Ordered.sort
 * gives, between a start log line and a completion log line.
 */
package fun.sollelix.convention.core.domain.initializer;

import fun.sollelix.convention.core.domain.context.DomainContext;
import fun.sollelix.convention.util.Ordered;

import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SystemBootstrap {

    private static final Logger LOGGER = LoggerFactory.getLogger(SystemBootstrap.class);
    
    private final DomainContext context;
    private final List<SystemInitializer> initializers;
    
    public SystemBootstrap(DomainContext context, List<SystemInitializer> initializers) {
        this.context = Objects.requireNonNull(context);
        this.initializers = Objects.requireNonNull(initializers);
    }
    
    public void start() {
        LOGGER.info("Domain system initializing...");
        doStart();
        LOGGER.info("Domain system initialization is completed");
    }
    
    private void doStart() {
        // An exception from any initializer leaves forEach at once, so later initializers are
        // skipped and the completion message is not logged.
        Ordered.sort(initializers).forEach(initializer -> initializer.initSystem(context));
    }

}
