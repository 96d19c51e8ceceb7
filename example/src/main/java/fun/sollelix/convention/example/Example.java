/*
 * Starts a small domain system. A registry is registered in itself and wrapped, with an
 * environment map, into a context. A bootstrap then runs initializers that fetch that registry
 * from the context and register services. Afterwards main looks objects up by type, reads an
 * environment property and passes it to a localized message.
 */
package fun.sollelix.convention.example;

import fun.sollelix.convention.core.domain.DomainObject;
import fun.sollelix.convention.core.domain.context.DomainContext;
import fun.sollelix.convention.core.domain.context.DomainContextImpl;
import fun.sollelix.convention.core.domain.context.DomainEnvironmentImpl;
import fun.sollelix.convention.core.domain.context.DomainObjectRegistry;
import fun.sollelix.convention.core.domain.context.DomainObjectRegistryImpl;
import fun.sollelix.convention.core.domain.initializer.SystemBootstrap;
import fun.sollelix.convention.core.domain.initializer.SystemInitializer;
import fun.sollelix.convention.util.message.localized.PropertiesLocalizedMessageResolverManager;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

/**
 * 示例：启动领域系统，按类型查找领域对象，读取环境属性并解析本地化消息。
 */
public class Example {

    interface Service extends DomainObject {}

    static class OrderService implements Service {}

    static class PaymentService implements Service {}

    /**
     * Builds an initializer that reports the given order and, when run, registers domainObject
     * into the registry it gets from the context.
     */
    static SystemInitializer initializer(int order, DomainObject domainObject) {
        return new SystemInitializer() {
            @Override
            public int getOrder() {
                return order;
            }

            @Override
            public void initSystem(DomainContext context) {
                System.out.println("initializer " + order + " registers " + domainObject.getClass().getSimpleName());
                context.getRequired(DomainObjectRegistry.class).register(domainObject);
            }
        };
    }

    public static void main(String[] args) throws IOException {
        DomainObjectRegistry registry = new DomainObjectRegistryImpl();
        // This self-registration is what lets the initializers'
        // getRequired(DomainObjectRegistry.class) find the registry.
        registry.register(registry);
        DomainContext context = new DomainContextImpl(registry,
                new DomainEnvironmentImpl(Collections.singletonMap("shop.name", "Sollelix Shop")));

        // The order-2 initializer is listed before the order-1 one, so the printed lines show the
        // sequence in which the bootstrap runs them.
        new SystemBootstrap(context, Arrays.asList(initializer(2, new PaymentService()),
                initializer(1, new OrderService()))).start();

        System.out.println("get(OrderService): " + context.get(OrderService.class).getClass().getSimpleName());
        // The registered objects that implement Service are OrderService and PaymentService; the
        // registry does not implement it.
        System.out.println("list(Service) size: " + context.list(Service.class).size());
        String shopName = context.getEnvironment().getProperty("shop.name");
        System.out.println("shop.name: " + shopName);

        PropertiesLocalizedMessageResolverManager messages
                = new PropertiesLocalizedMessageResolverManager("message", Locale.US);
        // Resolves welcome from the US "message" file, with the shop name as its first argument.
        System.out.println(messages.getResolver().resolve("welcome", shopName));
    }
}
