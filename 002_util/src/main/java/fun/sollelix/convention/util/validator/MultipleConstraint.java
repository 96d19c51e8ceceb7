/*
 * Combines a list of constraints into one that accepts a type if any member does and, when
 * validating, runs only the members whose types fit the value's runtime class.
 */
package fun.sollelix.convention.util.validator;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 一个{@link Constraint}和多个{@link Constraint}组合。
 *
 * @see Constraint
 */
public class MultipleConstraint implements Constraint<Object> {

    private final List<Constraint<?>> constraints;

    public MultipleConstraint(List<Constraint<?>> constraints) {
        this.constraints = constraints;
    }

    @Override
    public boolean supported(Type type) {
        for (Constraint<?> constraint : constraints) {
            if (constraint.supported(type)) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public boolean validate(Object obj) {
        for (Constraint<?> constraint : constraints) {
            // Members that do not support the value's class are skipped rather than failing, while
            // null reaches every member. The first failure stops the loop, so with no applicable
            // members the result is true.
            if (obj != null && !constraint.supported(obj.getClass())) {
                continue;
            }
            Constraint c = constraint;
            if (!c.validate(obj)) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public String getErrorMessage(Object obj) {
        // The message comes from the first applicable member that fails validation and returns
        // non-null.
        for (Constraint<?> constraint : constraints) {
            if (obj != null && !constraint.supported(obj.getClass())) {
                continue;
            }
            Constraint c = constraint;
            // Each applicable member is validated again here, so its message is produced only if
            // it fails now; a value every member accepts yields null.
            String errorMessage = c.validate(obj) ? null : c.getErrorMessage(obj);
            if (errorMessage != null) {
                return errorMessage;
            }
        }
        return null;
    }

}
