/*
 * Container that holds the Group annotations repeated on one type, as Repeatable requires.
 */
package io.talrevel.connector.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface GroupSet {
    Group[] value();
}
