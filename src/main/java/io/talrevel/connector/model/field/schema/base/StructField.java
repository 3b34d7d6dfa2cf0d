/*
 * Abstract base for a field that contains a list of child fields. It forwards its scalar settings
 * to BaseField and keeps the list itself. The builder collects the list, and the constructor
 * stores it. Callers can then extend it with addField or read it with fields, and equality depends
 * on its contents.
 */
package io.talrevel.connector.model.field.schema.base;

import io.talrevel.connector.model.field.schema.enumeration.FieldState;

import jakarta.validation.constraints.NotNull;

import java.util.List;
import java.util.Objects;

public abstract class StructField extends BaseField {

    /**
     * The list given to the constructor is stored without a copy. Changes made through addField
     * are therefore visible to every holder of that list, and changes made by those holders show
     * up here too.
     */
    private final List<Field> fields;

    protected StructField(final String name,
                          final String typeName,
                          final String defaultValue,
                          final Integer ordinal,
                          final Integer pkPos,
                          final Boolean isNullable,
                          final FieldState fieldState,
                          final Boolean isInternal,
                          final FieldProvider fieldProvider,
                          final Boolean shouldReplicateToDestination,
                          final Boolean isToasted,
                          final List<Field> fields,
                          final Integer customPkPos) {
        // ckOrdinal and the last three arguments are passed as null, so a struct never carries a
        // clustering-key position, a length or a precision.
        super(name, typeName, defaultValue, ordinal, pkPos, isNullable, fieldState, isInternal, fieldProvider, shouldReplicateToDestination,
                isToasted, customPkPos, null, null, null, null);
        this.fields = fields;
    }

    /**
     * This appends to the stored list, so the list must be non-null and allow additions. Because
     * equals and hashCode include the list, adding a field changes both results.
     */
    public void addField(final Field field) {
        fields.add(field);
    }

    /**
     * The live list is returned, not a copy, so the caller's edits change this field.
     */
    public List<Field> fields() {
        return fields;
    }

    @Override
    public boolean equals(Object that) {
        // The cast runs only after super.equals succeeds, so that check must already reject
        // objects that are not a StructField. Two structs are equal only if their child lists are
        // equal in the same order.
        return super.equals(that) && Objects.equals(fields, ((StructField) that).fields);
    }

    @Override
    public int hashCode() {
        // Mixing in the child list keeps hashCode consistent with equals.
        return Objects.hash(super.hashCode(), fields);
    }

    /**
     * Structs take their default as text, so the builder's value type is String.
     */
    @SuppressWarnings("unchecked")
    protected abstract static class Builder<T extends StructField, B extends Builder<T, B>> extends BaseField.Builder<T, String, B> {

        protected String defaultValue;

        protected List<Field> fields;

        protected Builder(@NotNull final String name, @NotNull final Integer ordinal, @NotNull final FieldState fieldState) {
            super(name, ordinal, fieldState);
        }

        @Override
        public B defaultValue(final String defaultValue) {
            this.defaultValue = defaultValue;
            return (B) this;
        }

        /**
         * The builder keeps the caller's list reference, and the constructor later stores that
         * same reference. This setter is final, so subclass builders cannot change how the list is
         * recorded.
         */
        public final B fields(List<Field> fields) {
            this.fields = fields;
            return (B) this;
        }

    }
}
