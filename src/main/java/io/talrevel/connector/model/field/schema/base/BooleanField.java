/*
 * Base for boolean schema fields. The constructor turns a Boolean default into text and leaves
 * ckOrdinal, length, precision and scale unset before handing off to BaseField. The nested builder
 * keeps the default typed as Boolean until a subclass builds the field.
 */
package io.talrevel.connector.model.field.schema.base;

import io.talrevel.connector.model.field.schema.enumeration.FieldState;

import jakarta.validation.constraints.NotNull;

public abstract class BooleanField extends BaseField {

    protected BooleanField(String name,
                           String logicalType,
                           Boolean defaultValue,
                           Integer position,
                           Integer pkPos,
                           Boolean isNullable,
                           FieldState fieldState,
                           Boolean isInternal,
                           FieldProvider fieldProvider,
                           Boolean shouldReplicateToDestination,
                           Boolean isToasted,
                           Integer customPkPos) {
        // The explicit null check keeps a missing default as null. Without it, String.valueOf
        // would store the four-letter text "null". True becomes "true".
        super(name, logicalType, defaultValue != null ? String.valueOf(defaultValue) : null, position, pkPos,
                isNullable, fieldState, isInternal, fieldProvider, shouldReplicateToDestination, isToasted,
                customPkPos, null, null, null, null);
    }

    protected abstract static class Builder<T extends BooleanField,
            B extends BooleanField.Builder<T, B>> extends BaseField.Builder<T, Boolean, B> {

        /**
         * The default stays a typed Boolean on the builder. Conversion to text happens only in the
         * field constructor.
         */
        protected Boolean defaultValue;

        protected Builder(@NotNull String name, @NotNull Integer position, @NotNull FieldState fieldState) {
            super(name, position, fieldState);
        }

        @Override
        public B defaultValue(Boolean defaultValue) {
            this.defaultValue = defaultValue;
            return (B) this;
        }

    }

}
