/*
 * Checks that MessageResolverImpl fills ${n} placeholders by argument index, that a placeholder
 * may repeat, and that a missing key or argument throws an exception naming it.
 */
package fun.sollelix.convention.util.message;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Collections;

import org.junit.jupiter.api.Test;

class MessageResolverImplTest {

    private final MessageResolver resolver = new MessageResolverImpl(
            Collections.singletonMap("hi", "Hi ${0}, ${0} and ${1}!"));

    @Test
    void fillsIndexedPlaceholders() {
        assertEquals("Hi Bo, Bo and Al!", resolver.resolve("hi", "Bo", "Al"));
    }

    @Test
    void throwsForAMissingKeyOrArgument() {
        assertEquals("nope", assertThrows(MessageNotFoundException.class, () -> resolver.resolve("nope")).getKey());
        // The template uses ${1} but only one argument is given, so index 1 is reported.
        assertEquals(1, assertThrows(MessageFormatException.class, () -> resolver.resolve("hi", "Bo")).getIndex());
    }
}
