/*
 * Marks a config field as an SSH option. By default it is a boolean, off, in the additional
 * settings group, and name, label and order must be given.
 */
package io.talrevel.connector.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface SSH {
    String name();

    String displayName();

    PropertyType type() default PropertyType.BOOLEAN;

    boolean defaultValue() default false;

    Group.Type group() default Group.Type.ADDITIONAL_SETTINGS;

    int fieldOrder();
}
