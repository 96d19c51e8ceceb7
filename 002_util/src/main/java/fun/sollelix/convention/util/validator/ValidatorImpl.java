/*
 * Runs every constraint on each validate call and keeps the failure messages in a per-thread list,
 * so the message getters report the last validation made on the calling thread.
 */
package fun.sollelix.convention.util.validator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 该实现是线程安全的，多线程对于同一个{@link Validator#validate}方法调用不会互相影响。
 *
 * @see Validator
 * @see Constraint
 */
public class ValidatorImpl<T> implements Validator<T> {

    @SuppressWarnings("unchecked")
    private final List<Constraint<? extends T>> constraints;
    private final ThreadLocal<List<String>> threadLocalErrorMessages = new ThreadLocal<>();
    
    @SuppressWarnings("unchecked")
    public ValidatorImpl(List<Constraint<? extends T>> constraints) {
        this.constraints = constraints;
    }

    @Override
    public boolean validate(T obj) {
        // Clearing first makes a passing run leave no messages, so getFirstErrorMessage returns
        // null and getErrorMessages an empty list.
        threadLocalErrorMessages.remove();
        boolean result = true;
        for (Constraint<?> constraint : constraints) {
            @SuppressWarnings({ "rawtypes", "unchecked" })
            Constraint c = constraint;
            // Every constraint runs even after a failure, so all messages are gathered; the list
            // is created only on the first failure.
            if (!c.validate(obj)) {
                List<String> errorMessages = threadLocalErrorMessages.get();
                if (errorMessages == null) {
                    errorMessages = new ArrayList<>();
                    threadLocalErrorMessages.set(errorMessages);
                }
                errorMessages.add(c.getErrorMessage(obj));
                result = false;
            }
        }
        return result;
    }

    @Override
    public String getFirstErrorMessage() {
        List<String> errorMessages = threadLocalErrorMessages.get();
        return errorMessages != null && !errorMessages.isEmpty() 
                ? errorMessages.get(0) 
                : null;
    }

    @Override
    public List<String> getErrorMessages() {
        List<String> errorMessages = threadLocalErrorMessages.get();
        // The thread's own list is returned as is, not a copy.
        return errorMessages == null ? Collections.emptyList() : errorMessages;
    }

}
