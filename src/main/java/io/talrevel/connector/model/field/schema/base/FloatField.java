/*
 * Abstract base for numeric fields whose default is a Float. The constructor turns that default
 * into text and hands it, with the other settings, to BaseField. The nested builder keeps the
 * default typed as Float until a concrete subclass's build method passes it back into this
 * constructor.
 */
package io.talrevel.connector.model.field.schema.base;

import io.talrevel.connector.model.field.schema.enumeration.FieldState;

import jakarta.validation.constraints.NotNull;

public abstract class FloatField extends BaseField {

    protected FloatField(final String name, final String typeName, final Float defaultValue, final Integer ordinal, final Integer pkPos,
                         final Boolean isNullable, final FieldState fieldState, final Boolean isInternal, final FieldProvider fieldProvider,
                         final Boolean shouldReplicateToDestination, final Boolean isToasted, final Integer customPkPos,
                         final Integer ckOrdinal) {

        // A null default stays null and does not become the text "null", while 1.5f becomes "1.5".
        // Of the last three arguments, StringField fills two with length and precision; here all
        // three are left null.
        super(name, typeName, defaultValue != null ? String.valueOf(defaultValue) : null, ordinal, pkPos, isNullable, fieldState, isInternal,
                fieldProvider, shouldReplicateToDestination, isToasted, customPkPos, ckOrdinal, null, null, null);
    }

    /**
     * B is the concrete builder type, so returning (B) this lets chained calls keep the subclass's
     * own setters. That unchecked cast is why the warning is suppressed.
     */
    @SuppressWarnings("unchecked")
    protected abstract static class Builder<T extends FloatField, B extends Builder<T, B>> extends BaseField.Builder<T, Float, B> {

        protected Float defaultValue;

        protected Builder(@NotNull final String name, @NotNull final Integer ordinal, @NotNull final FieldState fieldState) {
            super(name, ordinal, fieldState);
        }

        @Override
        public B defaultValue(final Float defaultValue) {
            this.defaultValue = defaultValue;
            return (B) this;
        }
    }
}
