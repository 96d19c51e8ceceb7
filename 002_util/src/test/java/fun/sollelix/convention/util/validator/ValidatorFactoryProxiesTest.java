/*
 * Tests ValidatorFactoryProxies.newInstance, which implements an interface whose methods carry
 * constraint annotations and return validators. The nested factories build the NotBlank, MaxLength
 * and NotEmptyList constraints. The tests check that an annotation carried on another annotation
 * (Name carries NotBlank) is applied, and that a constraint whose value type does not fit the
 * validator's type is refused when the proxy is built. They also check that a constraint typed as
 * List<String> accepts plain List values.
 */
package fun.sollelix.convention.util.validator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

public class ValidatorFactoryProxiesTest {

    /**
     * Only NotBlank allows ANNOTATION_TYPE, which is what lets Name carry it.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD, ElementType.ANNOTATION_TYPE})
    public @interface NotBlank {}

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface MaxLength {
        int value();
    }

    /** Carries NotBlank as a meta-annotation. */
    @NotBlank
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface Name {}

    /**
     * Typed for CharSequence, so it fits Validator<String> but not the Validator<Integer> in
     * BadValidators.
     */
    public static class NotBlankFactory implements AnnotationConstraintFactory<NotBlank, CharSequence> {
        @Override
        public Constraint<CharSequence> createConstraint(NotBlank annotation) {
            return new AbstractConstraint<CharSequence>("must not be blank") {
                @Override
                protected boolean doValidate(CharSequence obj) {
                    // Null fails, and trim makes a whitespace-only value such as "    " fail as
                    // well.
                    return obj != null && obj.toString().trim().length() > 0;
                }
            };
        }
    }

    public static class MaxLengthFactory implements AnnotationConstraintFactory<MaxLength, String> {
        @Override
        public Constraint<String> createConstraint(MaxLength annotation) {
            // The message is built from the failing value. For MaxLength(3) and four spaces it
            // reads "longer than 3:     ".
            return new AbstractConstraint<String>(obj -> "longer than " + annotation.value() + ": " + obj) {
                @Override
                protected boolean doValidate(String obj) {
                    // Null passes here, so a null value only fails through other constraints.
                    return obj == null || obj.length() <= annotation.value();
                }
            };
        }
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface NotEmptyList {}

    public static class NotEmptyListFactory implements AnnotationConstraintFactory<NotEmptyList, List<String>> {
        @Override
        public Constraint<List<String>> createConstraint(NotEmptyList annotation) {
            return new NotEmptyListConstraint();
        }
    }

    /**
     * A named subclass whose type argument is List<String>. The last test expects it to accept
     * ordinary list instances, such as emptyList and an Arrays.asList result.
     */
    static class NotEmptyListConstraint extends AbstractConstraint<List<String>> {
        NotEmptyListConstraint() {
            super("must not be empty");
        }

        @Override
        protected boolean doValidate(List<String> obj) {
            return obj != null && !obj.isEmpty();
        }
    }

    /**
     * name gets two constraints, NotBlank through Name and MaxLength(3), both checked by one
     * validator.
     */
    interface UserValidators {
        @Name
        @MaxLength(3)
        Validator<String> name();

        @NotEmptyList
        Validator<List<String>> tags();
    }

    /**
     * age pairs a CharSequence constraint with Validator<Integer>.
     */
    interface BadValidators {
        @NotBlank
        Validator<Integer> age();
    }

    @Test
    void buildsValidatorsFromMetaAnnotations() {
        Validator<String> name = ValidatorFactoryProxies.newInstance(UserValidators.class).name();

        assertTrue(name.validate("Bo"));
        // After a passing validate there is no error message.
        assertEquals(null, name.getFirstErrorMessage());
        // Four spaces fail both constraints: the value is blank, and its length of 4 is over 3.
        assertFalse(name.validate("    "));
        // every failing constraint adds its message, in no fixed order
        assertEquals(new HashSet<>(Arrays.asList("must not be blank", "longer than 3:     ")),
                new HashSet<>(name.getErrorMessages()));
    }

    @Test
    void refusesAConstraintThatDoesNotSupportTheValidatedType() {
        // The exception is thrown by newInstance itself, not later by a validate call.
        assertThrows(IllegalArgumentException.class, () -> ValidatorFactoryProxies.newInstance(BadValidators.class));
    }

    @Test
    void parameterizedConstraintValidatesInstancesOfItsRawClass() {
        Validator<List<String>> tags = ValidatorFactoryProxies.newInstance(UserValidators.class).tags();

        // An empty list fails and a one-element list passes.
        assertFalse(tags.validate(Collections.emptyList()));
        assertTrue(tags.validate(Arrays.asList("a")));
    }
}
