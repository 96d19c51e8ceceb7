/*
 * Unchecked exception that carries only a message, so a failed lookup needs no throws clause.
 */
package fun.sollelix.convention.core.domain;

/**
 * 领域对象异常，领域上下文查找领域对象失败时抛出。
 */
public class DomainObjectException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public DomainObjectException(String message) {
        super(message);
    }
}
