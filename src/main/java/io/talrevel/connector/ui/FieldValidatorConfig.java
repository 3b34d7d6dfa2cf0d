/*
 * Attaches one validation rule to a config field. value carries the rule's argument as text, and
 * by default there is no check and an empty message.
 */
package io.talrevel.connector.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface FieldValidatorConfig {
    enum Type {
        NO_VALIDATION,
        IP,
        MIN,
        MAX,
        MIN_LENGTH,
        MAX_LENGTH,
        MATCHES
    }

    Type type() default Type.NO_VALIDATION;

    String value() default "";

    String errorMessage() default "";
}
