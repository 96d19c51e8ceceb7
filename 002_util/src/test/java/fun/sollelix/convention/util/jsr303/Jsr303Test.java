/*
 * Checks three jsr303 helpers. CallerValidator validates the constraints of whichever Account
 * member calls it, found by the parameter types it is passed. Proxies from ValidatorProxyFactory
 * return the violations of each call's arguments. LocalizedValidatorManager's locale sets the
 * language of violation messages.
 */
package fun.sollelix.convention.util.jsr303;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Locale;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import org.junit.jupiter.api.Test;

class Jsr303Test {

    static class Account {

        Set<ConstraintViolation<Object>> violations;

        Account(@NotNull String owner, @Min(0) int balance) {
            // The types must match the constructor's declaration exactly, including the primitive
            // int.class for the int parameter.
            violations = CallerValidator.getInstance().validateConstructorParameters(
                    new Class<?>[] {String.class, int.class}, new Object[] {owner, balance});
        }

        Set<ConstraintViolation<Object>> rename(@NotNull String owner) {
            return CallerValidator.getInstance().validateParameters(this, new Class<?>[] {String.class},
                    new Object[] {owner});
        }

        @NotNull
        String nickname(String nickname) {
            // Checks the caller's @NotNull return constraint against the value before returning
            // it; null gives one violation.
            violations = CallerValidator.getInstance().validateReturnValue(this, new Class<?>[] {String.class},
                    nickname);
            return nickname;
        }

        Set<ConstraintViolation<Object>> wrongTypes(String owner) {
            // No wrongTypes(Object) is declared, so the lookup fails with
            // IllegalArgumentException.
            return CallerValidator.getInstance().validateParameters(this, new Class<?>[] {Object.class},
                    new Object[] {owner});
        }
    }

    /**
     * Only an interface is needed: the proxy answers its calls, and the parameter annotations here
     * are the constraints checked.
     */
    interface AccountChecks {
        Set<ConstraintViolation<Object>> open(@NotNull String owner, @Min(0) int balance);
    }

    @Test
    void callerValidatorValidatesItsCallersParametersAndReturnValue() {
        Account account = new Account(null, -1);
        // A null owner and a negative balance each break one constraint.
        assertEquals(2, account.violations.size());
        assertTrue(new Account("Bo", 0).violations.isEmpty());

        assertEquals(1, account.rename(null).size());
        assertTrue(account.rename("Al").isEmpty());

        account.nickname(null);
        assertEquals(1, account.violations.size());
    }

    @Test
    void callerValidatorRefusesTypesThatMatchNoCaller() {
        assertThrows(IllegalArgumentException.class, () -> new Account("Bo", 0).wrongTypes("Al"));
    }

    @Test
    void proxyReturnsTheViolationsOfEachCallsArguments() {
        AccountChecks checks = ValidatorProxyFactory.getInstance().newInstance(AccountChecks.class);

        assertEquals(2, checks.open(null, -1).size());
        assertTrue(checks.open("Bo", 0).isEmpty());
    }

    @Test
    void managerSetsTheLanguageOfViolationMessagesAfterTheUserBundle() {
        AccountChecks checks = ValidatorProxyFactory.getInstance().newInstance(AccountChecks.class);

        // The manager is a shared singleton, so this locale change affects later validations in
        // the same JVM; the test ends on Locale.US.
        LocalizedValidatorManager.getInstance().setLocale(Locale.CHINA);
        assertEquals("不能为null", checks.open(null, 0).iterator().next().getMessage());
        LocalizedValidatorManager.getInstance().setLocale(Locale.US);
        assertEquals("must not be null", checks.open(null, 0).iterator().next().getMessage());
        assertEquals("at least 0", checks.open("Bo", -1).iterator().next().getMessage());
    }
}
