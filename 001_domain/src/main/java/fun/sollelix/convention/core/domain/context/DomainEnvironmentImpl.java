/*
 * Serves string properties from a concurrent map fixed at construction.
 */
package fun.sollelix.convention.core.domain.context;

import fun.sollelix.convention.util.MapUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentMap;

public class DomainEnvironmentImpl implements DomainEnvironment {
    
    private final ConcurrentMap<String, String> properties;
    
    public DomainEnvironmentImpl(Map<String, String> properties) {
        // A ConcurrentMap is kept as the same instance, so later writes to it by the caller show
        // up in getProperty; any other map goes through MapUtils.toConcurrent.
        if (properties instanceof ConcurrentMap) {
            this.properties = (ConcurrentMap<String, String>) properties;
        } else {
            this.properties = MapUtils.toConcurrent(properties);
        }
    }
    
    @Override
    public String getProperty(String key) {
        return properties.get(key);
    }
}
