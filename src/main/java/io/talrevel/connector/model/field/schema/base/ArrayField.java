/*
 * Base for array-typed schema fields. Besides the common field metadata, it keeps items, the Field
 * that describes each element. Subclass builders take the name, position, state and element field
 * up front, hold a string default, and pass everything to this constructor, which forwards the
 * shared attributes to BaseField.
 */
package io.talrevel.connector.model.field.schema.base;

import io.talrevel.connector.model.field.schema.enumeration.FieldState;

import jakarta.validation.constraints.NotNull;

import java.util.Objects;

public abstract class ArrayField extends BaseField {

    private final Field items;

    protected ArrayField(String name,
                         String logicalType,
                         String defaultValue,
                         Integer position,
                         Integer pkPos,
                         Boolean isNullable,
                         FieldState fieldState,
                         Boolean isInternal,
                         FieldProvider fieldProvider,
                         Boolean shouldReplicateToDestination,
                         Boolean isToasted,
                         Field items,
                         Integer customPkPos,
                         Integer length) {
        // ckOrdinal, precision and scale are fixed to null, so isCK() is false for an array field
        // and its precision and scale read as empty.
        super(name, logicalType, defaultValue, position, pkPos, isNullable, fieldState, isInternal, fieldProvider,
                shouldReplicateToDestination, isToasted, customPkPos, null, length, null, null);
        this.items = items;
    }

    public Field items() {
        return items;
    }

    @Override
    public boolean equals(Object that) {
        // super.equals has already rejected null and any object of a different concrete class, so
        // the cast here only runs on a matching ArrayField. The element schemas must then match as
        // well.
        return super.equals(that) && Objects.equals(items, ((ArrayField) that).items);
    }

    @Override
    public int hashCode() {
        // items is folded into the hash alongside the base hash, matching the extra check made in
        // equals.
        return Objects.hash(super.hashCode(), items);
    }

    protected abstract static class Builder<T extends ArrayField,
            B extends ArrayField.Builder<T, B>> extends BaseField.Builder<T, String, B> {

        /**
         * BaseField.Builder declares no default field, so each typed builder keeps its own
         * default. Here it is kept as raw text.
         */
        protected String defaultValue;
        protected Field items;

        protected Builder(@NotNull String name, @NotNull Integer position, @NotNull FieldState fieldState,
                          @NotNull Field items) {
            super(name, position, fieldState);
            this.items = items;
        }

        @Override
        public B defaultValue(String defaultValue) {
            this.defaultValue = defaultValue;
            return (B) this;
        }

    }

}
