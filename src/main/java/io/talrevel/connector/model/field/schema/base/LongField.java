/*
 * Abstract base for fields whose default is a Long. The constructor hands BaseField the default as
 * text along with the remaining settings. The nested builder collects the Long default until a
 * concrete subclass's build uses this constructor.
 */
package io.talrevel.connector.model.field.schema.base;

import io.talrevel.connector.model.field.schema.enumeration.FieldState;

import jakarta.validation.constraints.NotNull;

public abstract class LongField extends BaseField {

    protected LongField(final String name, final String typeName, final Long defaultValue, final Integer ordinal, final Integer pkPos,
                        final Boolean isNullable, final FieldState fieldState, final Boolean isInternal, final FieldProvider fieldProvider,
                        final Boolean shouldReplicateToDestination, final Boolean isToasted, final Integer customPkPos,
                        final Integer ckOrdinal) {

        // String.valueOf writes no suffix, so 9000000000L becomes "9000000000". A null default is
        // kept as null rather than turned into text. The last three arguments, used by StringField
        // for length and precision, are passed as null.
        super(name, typeName, defaultValue != null ? String.valueOf(defaultValue) : null, ordinal, pkPos, isNullable, fieldState, isInternal,
                fieldProvider, shouldReplicateToDestination, isToasted, customPkPos, ckOrdinal, null, null, null);
    }

    /**
     * Casting this to B, the concrete builder type, keeps subclass setters available after each
     * chained call. That cast is why the warning is suppressed.
     */
    @SuppressWarnings("unchecked")
    protected abstract static class Builder<T extends LongField, B extends Builder<T, B>> extends BaseField.Builder<T, Long, B> {

        protected Long defaultValue;

        protected Builder(@NotNull final String name, @NotNull final Integer ordinal, @NotNull final FieldState fieldState) {
            super(name, ordinal, fieldState);
        }

        @Override
        public B defaultValue(final Long defaultValue) {
            this.defaultValue = defaultValue;
            return (B) this;
        }
    }

}
