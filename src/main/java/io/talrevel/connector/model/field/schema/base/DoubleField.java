/*
 * Base for double-precision schema fields. The constructor turns a Double default into text and
 * passes ckOrdinal through, while length, precision and scale are always null. The nested builder
 * stores a typed Double default until a subclass builds the field.
 */
package io.talrevel.connector.model.field.schema.base;

import io.talrevel.connector.model.field.schema.enumeration.FieldState;

import jakarta.validation.constraints.NotNull;

public abstract class DoubleField extends BaseField {

    protected DoubleField(String name,
                          String logicalType,
                          Double defaultValue,
                          Integer position,
                          Integer pkPos,
                          Boolean isNullable,
                          FieldState fieldState,
                          Boolean isInternal,
                          FieldProvider fieldProvider,
                          Boolean shouldReplicateToDestination,
                          Boolean isToasted,
                          Integer customPkPos,
                          Integer ckOrdinal) {
        // String.valueOf uses Double.toString, so 1.5 is stored as "1.5" but 10000000.0 is stored
        // as "1.0E7". Default comparison in BaseField.equals is on this text.
        super(name, logicalType, defaultValue != null ? String.valueOf(defaultValue) : null, position, pkPos,
                isNullable, fieldState, isInternal, fieldProvider, shouldReplicateToDestination, isToasted,
                customPkPos, ckOrdinal, null, null, null);
    }

    protected abstract static class Builder<T extends DoubleField, B extends DoubleField.Builder<T, B>>
            extends BaseField.Builder<T, Double, B> {

        /**
         * The default is kept as a typed Double on the builder and is converted to text only in
         * the field constructor.
         */
        protected Double defaultValue;

        protected Builder(@NotNull String name, @NotNull Integer position, @NotNull FieldState fieldState) {
            super(name, position, fieldState);
        }

        @Override
        public B defaultValue(Double defaultValue) {
            this.defaultValue = defaultValue;
            return (B) this;
        }

    }

}
