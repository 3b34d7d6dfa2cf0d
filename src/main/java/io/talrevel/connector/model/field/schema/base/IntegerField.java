/*
 * Abstract base for fields whose default is an Integer. The constructor passes the default on to
 * BaseField as text and keeps every other setting unchanged. The nested builder holds the typed
 * default until a concrete subclass builds the field through this constructor.
 */
package io.talrevel.connector.model.field.schema.base;

import io.talrevel.connector.model.field.schema.enumeration.FieldState;

import jakarta.validation.constraints.NotNull;

public abstract class IntegerField extends BaseField {

    protected IntegerField(final String name, final String typeName, final Integer defaultValue, final Integer ordinal, final Integer pkPos,
                           final Boolean isNullable, final FieldState fieldState, final Boolean isInternal, final FieldProvider fieldProvider,
                           final Boolean shouldReplicateToDestination, final Boolean isToasted, final Integer customPkPos,
                           final Integer ckOrdinal) {

        // String.valueOf gives the decimal form, so 42 becomes "42" and -7 becomes "-7". A null
        // default is passed as null. The last three arguments, which StringField uses for length
        // and precision, stay null.
        super(name, typeName, defaultValue != null ? String.valueOf(defaultValue) : null, ordinal, pkPos, isNullable, fieldState, isInternal,
                fieldProvider, shouldReplicateToDestination, isToasted, customPkPos, ckOrdinal, null, null, null);
    }

    /**
     * The self-typed B parameter makes (B) this return the subclass builder, so its own setters
     * stay reachable during chaining. Only that cast needs the suppressed warning.
     */
    @SuppressWarnings("unchecked")
    protected abstract static class Builder<T extends IntegerField, B extends Builder<T, B>> extends BaseField.Builder<T, Integer, B> {

        protected Integer defaultValue;

        protected Builder(@NotNull final String name, @NotNull final Integer ordinal, @NotNull final FieldState fieldState) {
            super(name, ordinal, fieldState);
        }

        @Override
        public B defaultValue(final Integer defaultValue) {
            this.defaultValue = defaultValue;
            return (B) this;
        }
    }

}
