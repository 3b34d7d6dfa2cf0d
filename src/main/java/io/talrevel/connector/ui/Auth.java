/*
 * Marks a config field as an authentication input, placed by fieldOrder. By default it sits in the
 * connection group, has an undefined type and allows only OAuth.
 */
package io.talrevel.connector.ui;

import io.talrevel.connector.model.AuthType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Auth {
    String name();

    String displayName();

    String defaultValue() default "";

    Group.Type group() default Group.Type.CONNECTION;

    int fieldOrder();

    AuthType type() default AuthType.NOT_DEFINED;

    AuthType[] allowedAuthTypes() default {AuthType.OAUTH};

    RenderExpression renderExpression() default @RenderExpression();
}
