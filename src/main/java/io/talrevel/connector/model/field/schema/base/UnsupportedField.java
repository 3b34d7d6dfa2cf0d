/*
 * Abstract base for source columns whose type is not handled. It fixes every setting except name,
 * type name and ordinal. Its builder also forces the inactive state and ignores any default.
 */
package io.talrevel.connector.model.field.schema.base;

import io.talrevel.connector.model.field.schema.enumeration.FieldState;

import jakarta.validation.constraints.NotNull;

public abstract class UnsupportedField extends BaseField {

    protected UnsupportedField(final String name, final String typeName, final Integer ordinal) {
        // Each such field is nullable, INACTIVE, not internal, provided by SOURCE, not replicated
        // and not toasted, with no default, key position or length.
        super(name, typeName, null, ordinal, null, Boolean.TRUE, FieldState.INACTIVE, Boolean.FALSE, FieldProvider.SOURCE, Boolean.FALSE,
                Boolean.FALSE, null, null, null, null, null);
    }

    @SuppressWarnings("unchecked")
    protected abstract static class Builder<T extends UnsupportedField, B extends Builder<T, B>> extends BaseField.Builder<T, String, B> {

        /**
         * The state is hard-wired to INACTIVE, matching what the constructor passes, so callers
         * cannot choose another.
         */
        protected Builder(@NotNull final String name, @NotNull final Integer ordinal) {
            super(name, ordinal, FieldState.INACTIVE);
        }

        @Override
        public final B defaultValue(final String defaultValue) {
            return (B) this;
        }
    }

}
