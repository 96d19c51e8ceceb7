/*
 * Keeps one process-wide Validator whose messages are interpolated for a chosen locale. Starts
 * with the JVM default locale. setLocale replaces the whole validator, and getValidator returns
 * whichever one is current.
 */
package fun.sollelix.convention.util.jsr303;

import java.util.Collections;
import java.util.Locale;

import javax.validation.Validation;
import javax.validation.Validator;

import org.hibernate.validator.messageinterpolation.ResourceBundleMessageInterpolator;
import org.hibernate.validator.resourceloading.PlatformResourceBundleLocator;

/**
 * 默认本地化校验器管理器，错误信息从{@code validator}资源文件中插值生成。
 */
public class LocalizedValidatorManager {

    private static final LocalizedValidatorManager INSTANCE = new LocalizedValidatorManager();

    private static final String LOCALIZED_PROPERTIES_PREFIX = "validator";

    /**
     * volatile so that a validator swapped in by setLocale on one thread is seen by getValidator
     * on others without locking.
     */
    private volatile Validator validator;

    private LocalizedValidatorManager() {
        // The singleton is created during class initialization, so the first getInstance call
        // already builds a validator factory for Locale.getDefault().
        setLocale(Locale.getDefault());
    }

    public static LocalizedValidatorManager getInstance() {
        return INSTANCE;
    }

    public void setLocale(Locale locale) {
        // Builds a new factory on every call. Messages are interpolated in the given locale from the
        // "validator" resource bundle, then from Hibernate Validator's own.
        validator = Validation.byDefaultProvider().configure()
                .messageInterpolator(new ResourceBundleMessageInterpolator(new PlatformResourceBundleLocator(LOCALIZED_PROPERTIES_PREFIX),
                        Collections.singleton(locale), locale, context -> locale, false))
                .buildValidatorFactory()
                .getValidator();
    }

    /**
     * Returns the validator of the most recent setLocale. Callers that keep the result keep the
     * old locale.
     */
    public Validator getValidator() {
        return validator;
    }

}
