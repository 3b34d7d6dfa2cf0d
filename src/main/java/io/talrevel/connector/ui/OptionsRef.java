/*
 * Tells where a field's selectable options come from. By default the source is static and the list
 * holds one empty string.
 */
package io.talrevel.connector.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface OptionsRef {
    OptionsRefType type() default OptionsRefType.STATIC;

    String[] allowedValues() default {""};
}
