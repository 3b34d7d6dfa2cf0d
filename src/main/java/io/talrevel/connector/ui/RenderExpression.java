/*
 * Expresses a display condition for a config field as dependsOn, operator and value. By default it
 * uses EQUALS with empty strings, and Property, Auth and Group each embed one.
 */
package io.talrevel.connector.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface RenderExpression {

    enum OperatorType {
        EQUALS,
        NOT_EQUALS,
        OR,
        AND,
        GREATER_THAN,
        LESS_THAN,
        GREATER_THAN_OR_EQUALS,
        LESS_THAN_OR_EQUALS,
        EXISTS,
        NOT_EXISTS;

        /**
         * Only EXISTS and NOT_EXISTS count as unary. Every other operator, OR and AND included,
         * returns false.
         */
        public boolean isUnary() {
            return this == EXISTS || this == NOT_EXISTS;
        }
    }

    String dependsOn() default "";

    OperatorType operator() default OperatorType.EQUALS;

    String value() default "";
}
