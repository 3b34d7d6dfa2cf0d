/*
 * Marks a config field as an SSL option. It defaults to an unset boolean in the additional
 * settings group, and name, display name and fieldOrder are required.
 */
package io.talrevel.connector.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface SSL {
    String name();

    String displayName();

    boolean defaultValue() default false;

    PropertyType type() default PropertyType.BOOLEAN;

    Group.Type group() default Group.Type.ADDITIONAL_SETTINGS;

    int fieldOrder();
}
