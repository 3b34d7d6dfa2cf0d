/*
 * Abstract base for fields whose default is a Short. The constructor converts that default to text
 * for BaseField and forwards the other settings as given. The nested builder holds the Short until
 * a concrete subclass builds the field through this constructor.
 */
package io.talrevel.connector.model.field.schema.base;

import io.talrevel.connector.model.field.schema.enumeration.FieldState;

import jakarta.validation.constraints.NotNull;

public abstract class ShortField extends BaseField {

    protected ShortField(final String name, final String typeName, final Short defaultValue, final Integer ordinal, final Integer pkPos,
                         final Boolean isNullable, final FieldState fieldState, final Boolean isInternal, final FieldProvider fieldProvider,
                         final Boolean shouldReplicateToDestination, final Boolean isToasted, final Integer customPkPos,
                         final Integer ckOrdinal) {

        // A default of (short) 7 reaches BaseField as "7", and a null default reaches it as null.
        // The last three arguments, which StringField fills with length and precision, stay null
        // here.
        super(name, typeName, defaultValue != null ? String.valueOf(defaultValue) : null, ordinal, pkPos, isNullable, fieldState, isInternal,
                fieldProvider, shouldReplicateToDestination, isToasted, customPkPos, ckOrdinal, null, null, null);
    }

    /**
     * Returning (B) this, where B is the concrete builder, lets chained calls keep the subclass's
     * methods. The cast is unchecked, so its warning is suppressed.
     */
    @SuppressWarnings("unchecked")
    protected abstract static class Builder<T extends ShortField, B extends Builder<T, B>> extends BaseField.Builder<T, Short, B> {

        protected Short defaultValue;

        protected Builder(@NotNull final String name, @NotNull final Integer ordinal, @NotNull final FieldState fieldState) {
            super(name, ordinal, fieldState);
        }

        @Override
        public B defaultValue(final Short defaultValue) {
            this.defaultValue = defaultValue;
            return (B) this;
        }
    }
}
