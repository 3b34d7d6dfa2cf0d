/*
 * Places a config field in a form group. Unless set, that is the connection group at order 1.
 */
package io.talrevel.connector.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface GroupEntry {
    Group.Type type() default Group.Type.CONNECTION;

    int fieldOrder() default 1;
}
