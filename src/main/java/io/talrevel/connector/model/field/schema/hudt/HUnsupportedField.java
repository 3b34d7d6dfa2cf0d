/*
 * Describes a source column whose type has no dedicated field class, keeping only its name, source
 * type and position. The nested Builder takes just those three values, runs the inherited
 * validate(), and calls the private constructor with logical type HDataType.UNSUPPORTED. Equality
 * and hashing add the source name and type to UnsupportedField's own checks.
 */
package io.talrevel.connector.model.field.schema.hudt;

import io.talrevel.connector.model.field.schema.base.UnsupportedField;

import jakarta.validation.constraints.NotNull;

import java.util.Objects;

/**
 * This class represents a field in a schema for the unsupported data types
 * It extends the UnsupportedField class and implements the HField interface.
 * It contains the source field name and source data type.

 */
public class HUnsupportedField extends UnsupportedField implements HField {

    private final String sourceFieldName;
    private final String sourceDataType;

    /**
     * Takes no state, default, key or nullability settings; UnsupportedField receives only the
     * name, logical type and position.
     */
    private HUnsupportedField(String sourceFieldName, String sourceDataType, Integer position) {
        super(sourceFieldName, HDataType.UNSUPPORTED.logicalType(), position);
        this.sourceFieldName = sourceFieldName;
        this.sourceDataType = sourceDataType;
    }

    @Override
    public String sourceFieldName() {
        return sourceFieldName;
    }

    @Override
    public String sourceDataType() {
        return sourceDataType;
    }

    @Override
    public boolean equals(final Object that) {
        // The cast to HUnsupportedField happens only after the base equality has returned true.
        return super.equals(that)
                && Objects.equals(sourceFieldName, ((HUnsupportedField) that).sourceFieldName)
                && Objects.equals(sourceDataType, ((HUnsupportedField) that).sourceDataType);
    }

    @Override
    public int hashCode() {
        // Hashes the same values equals compares, beyond the base hash.
        return Objects.hash(super.hashCode(), sourceFieldName, sourceDataType);
    }

    public static class Builder extends UnsupportedField.Builder<HUnsupportedField, Builder> {

        private final String sourceFieldName;
        private final String sourceDataType;

        /**
         * Has no FieldState argument, unlike the other field builders in this package; the
         * position is the only other required value.
         */
        public Builder(@NotNull String sourceFieldName, @NotNull String sourceDataType, @NotNull Integer position) {
            super(sourceFieldName, position);
            this.sourceFieldName = sourceFieldName;
            this.sourceDataType = sourceDataType;
        }

        @Override
        public final HUnsupportedField build() {
            // The inherited checks run first. Only the three stored values reach the constructor;
            // other inherited builder state is not passed.
            validate();
            return new HUnsupportedField(sourceFieldName, sourceDataType, position);
        }

    }

}
