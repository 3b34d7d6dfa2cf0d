/*
 * Describes a variable-length string column of the source with an optional length. The nested
 * Builder collects the source name, source type, position, state, and optionally length and
 * ckOrdinal. build() runs the inherited validate() and calls the private constructor, which fixes
 * the logical type to HDataType.VARCHAR and passes length and ckOrdinal to StringField. length()
 * reads the length back from the base properties as an Optional. equals and hashCode include it
 * alongside the source name and type.
 */
package io.talrevel.connector.model.field.schema.hudt;

import io.talrevel.connector.model.field.schema.base.FieldProvider;
import io.talrevel.connector.model.field.schema.base.StringField;
import io.talrevel.connector.model.field.schema.enumeration.FieldState;

import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.PositiveOrZero;

import java.util.Objects;
import java.util.Optional;

/**
 * Represents a field in the data model that stores string values.
 * It implements the HField interface and includes specific properties for string fields, such as length.
 */
public class HVarcharField extends StringField implements HField {

    public static final String LENGTH = "length";

    private final String sourceFieldName;
    private final String sourceDataType;
    private HVarcharField(String sourceFieldName, String sourceDataType, String defaultValue, Integer position,
                          Integer pkPos, FieldState fieldState, Boolean isNullable, Boolean isInternal,
                          FieldProvider fieldProvider, Boolean shouldReplicateToDestination,
                          Boolean isToasted, Integer length, Integer customPkPos, Integer ckOrdinal) {
        // Length sits in the slot the time fields use for precision's neighbour, and the precision
        // slot is null. Neither length nor ckOrdinal is stored in this class.
        super(sourceFieldName, HDataType.VARCHAR.logicalType(), defaultValue, position, pkPos,
                isNullable, fieldState, isInternal, fieldProvider, shouldReplicateToDestination,
                isToasted, customPkPos, ckOrdinal, length, null);
        this.sourceFieldName = sourceFieldName;
        this.sourceDataType = sourceDataType;
    }

    @Override
    public boolean equals(final Object that) {
        // Adds length() to the comparison after super.equals succeeds. Example: two otherwise
        // identical fields with lengths 50 and 100 are not equal, and two fields without a length
        // compare as equal on this part.
        return super.equals(that)
                && Objects.equals(sourceFieldName, ((HVarcharField) that).sourceFieldName)
                && Objects.equals(sourceDataType, ((HVarcharField) that).sourceDataType)
                && Objects.equals(length(), ((HVarcharField) that).length());
    }

    @Override
    public int hashCode() {
        // Hashes length() as an Optional alongside the other values, matching equals.
        return Objects.hash(super.hashCode(), sourceFieldName, sourceDataType, length());
    }

    @Override
    public String sourceFieldName() {
        return sourceFieldName;
    }

    @Override
    public String sourceDataType() {
        return sourceDataType;
    }

    public static class Builder extends StringField.Builder<HVarcharField, Builder> {

        private final String sourceFieldName;

        private final String sourceDataType;

        /**
         * Optional. It is null unless length(...) is called, and no range check is applied to it
         * anywhere in this class.
         */
        private Integer length;

        private Integer ckOrdinal;

        public Builder(@NotNull String sourceFieldName, @NotNull String sourceDataType, @NotNull Integer position,
                       @NotNull FieldState fieldState) {
            super(sourceFieldName, position, fieldState);
            this.sourceFieldName = sourceFieldName;
            this.sourceDataType = sourceDataType;
        }

        /**
         * Chainable setter that stores any value, including null, as given.
         */
        public final Builder length(Integer length) {
            this.length = length;
            return this;
        }

        /**
         * Stores the ordinal without a check and returns this builder; the annotation marks
         * non-negative as the intended range.
         */
        public final Builder ckOrdinal(@PositiveOrZero Integer ckOrdinal) {
            this.ckOrdinal = ckOrdinal;
            return this;
        }

        @Override
        public final HVarcharField build() {
            // After the inherited validation, the length and ckOrdinal, either of which may be
            // null, go to the constructor.
            validate();
            return new HVarcharField(sourceFieldName, sourceDataType, defaultValue, position,
                    pkPos, fieldState, isNullable, isInternal, fieldProvider, shouldReplicateToDestination,
                    isToasted, length, customPkPos, ckOrdinal);
        }
    }

    /**
     * Returns whatever properties() holds for the length. For a field built without length(...),
     * the Optional is expected to be empty rather than to hold null.
     */
    public Optional<Integer> length() {
        return properties().length();
    }

}
