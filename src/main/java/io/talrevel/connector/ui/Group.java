/*
 * Declares a titled, ordered section of the config form on a type. Because it is repeatable,
 * several on one class are held in GroupSet, and fields refer to a section by its type.
 */
package io.talrevel.connector.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@Repeatable(GroupSet.class)
public @interface Group {
    enum Type {CONNECTION, ADDITIONAL_SETTINGS}

    Type type();

    int order();

    String title();

    String subTitle() default "";

    RenderExpression renderExpression() default @RenderExpression();

    boolean isCollapsible() default false;
}
