/*
 * Abstract base for text-valued fields. Unlike the numeric bases, it passes its String default to
 * BaseField unchanged and also forwards length and precision. The nested builder holds the String
 * default for a concrete subclass's build method to pass back into this constructor.
 */
package io.talrevel.connector.model.field.schema.base;

import io.talrevel.connector.model.field.schema.enumeration.FieldState;

import jakarta.validation.constraints.NotNull;

public abstract class StringField extends BaseField {

    protected StringField(final String name, final String typeName, final String defaultValue, final Integer ordinal, final Integer pkPos,
                          final Boolean isNullable, final FieldState fieldState, final Boolean isInternal, final FieldProvider fieldProvider,
                          final Boolean shouldReplicateToDestination, final Boolean isToasted, final Integer customPkPos, final Integer ckOrdinal,
                          final Integer length, final Integer precision) {

        // No conversion is needed because the default is already text, so null stays null. Length
        // and precision fill two of the last three slots, which the numeric bases leave null. The
        // final slot is null here as well.
        super(name, typeName, defaultValue, ordinal, pkPos, isNullable, fieldState, isInternal, fieldProvider, shouldReplicateToDestination,
                isToasted, customPkPos, ckOrdinal, length, precision, null);
    }

    /**
     * B names the concrete builder, so (B) this returns a type whose own setters can be chained
     * next. The unchecked cast explains the suppressed warning.
     */
    @SuppressWarnings("unchecked")
    protected abstract static class Builder<T extends StringField, B extends Builder<T, B>> extends BaseField.Builder<T, String, B> {

        protected String defaultValue;

        protected Builder(@NotNull final String name, @NotNull final Integer ordinal, @NotNull final FieldState fieldState) {
            super(name, ordinal, fieldState);
        }

        @Override
        public B defaultValue(final String defaultValue) {
            this.defaultValue = defaultValue;
            return (B) this;
        }
    }
}
