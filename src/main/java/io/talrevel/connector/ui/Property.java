/*
 * Describes one general config field of the connector form and can be read at runtime. Only name,
 * displayName and fieldOrder have no default. Unless set otherwise, a field is required, has full
 * width and plain string type, and sits in the connection group.
 */
package io.talrevel.connector.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Property {
    enum Size {
        /**
         * Each constant name repeats the percentage it holds, so _50 gives 50.
         */
        _100(100),
        _75(75),
        _50(50),
        _25(25);

        private final int percentage;

        Size(int percentage) {
            this.percentage = percentage;
        }

        public int percentage() {
            return percentage;
        }
    }

    String name(); // UI field name

    String displayName();

    String description() default "";

    String defaultValue() default "";

    String value() default "";

    PropertyType type() default PropertyType.STRING;

    // The default is a single no-validation rule, not an empty array.
    FieldValidatorConfig[] fieldValidatorConfigs() default {@FieldValidatorConfig()};

    Size size() default Size._100;

    Group.Type group() default Group.Type.CONNECTION;

    int fieldOrder();

    String helperText() default "";

    OptionsRef optionsRef() default @OptionsRef();

    RenderExpression renderExpression() default @RenderExpression();

    boolean required() default true;
}
