/*
 * Describes a long integer column of the source. The nested Builder collects the source name,
 * source type, position, state and an optional ckOrdinal, runs the inherited validate(), and calls
 * the private constructor. That constructor fixes the logical type to HDataType.LONG and forwards
 * ckOrdinal to LongField. Equality and hashing extend the base comparison with the source name and
 * source type.
 */
package io.talrevel.connector.model.field.schema.hudt;

import io.talrevel.connector.model.field.schema.base.FieldProvider;
import io.talrevel.connector.model.field.schema.base.LongField;
import io.talrevel.connector.model.field.schema.enumeration.FieldState;

import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.PositiveOrZero;

import java.util.Objects;

/**
 * The HLongField class represents a long integer field in the data model.
 * It encapsulates the details of a long field, including the source field name and data type.
 * It extends the LongField class from the Core data model.

 */
public class HLongField extends LongField implements HField {

    /**
     * Same string the base class gets as the field name, kept here for sourceFieldName().
     */
    private final String sourceFieldName;
    private final String sourceDataType;

    private HLongField(String sourceFieldName, String sourceDataType, Long defaultValue, Integer position,
                       Integer pkPos, FieldState fieldState, Boolean isNullable, Boolean isInternal,
                       FieldProvider fieldProvider, Boolean shouldReplicateToDestination, Boolean isToasted,
                       Integer customPkPos, Integer ckOrdinal) {
        // ckOrdinal goes to LongField as the last argument and is not stored in this class. A null
        // ckOrdinal is passed through unchanged.
        super(sourceFieldName, HDataType.LONG.logicalType(), defaultValue, position, pkPos, isNullable, fieldState,
                isInternal, fieldProvider, shouldReplicateToDestination, isToasted, customPkPos, ckOrdinal);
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
        // The cast runs only when super.equals has already returned true. ckOrdinal is not
        // compared here beyond whatever the base class compares.
        return super.equals(that)
                && Objects.equals(sourceFieldName, ((HLongField) that).sourceFieldName)
                && Objects.equals(sourceDataType, ((HLongField) that).sourceDataType);
    }

    @Override
    public int hashCode() {
        // Mirrors equals: the base hash plus the two source values.
        return Objects.hash(super.hashCode(), sourceFieldName, sourceDataType);
    }

    public static class Builder extends LongField.Builder<HLongField, Builder> {

        private final String sourceFieldName;
        private final String sourceDataType;
        /**
         * Stays null unless ckOrdinal(...) is called before build().
         */
        private Integer ckOrdinal;

        public Builder(@NotNull String sourceFieldName, @NotNull String sourceDataType, @NotNull Integer position,
                       @NotNull FieldState fieldState) {
            super(sourceFieldName, position, fieldState);
            this.sourceFieldName = sourceFieldName;
            this.sourceDataType = sourceDataType;
        }

        public final HLongField.Builder ckOrdinal(@PositiveOrZero Integer ckOrdinal) {
            this.ckOrdinal = ckOrdinal;
            return this;
        }

        @Override
        public final HLongField build() {
            // Inherited validation runs first, then every collected value, including a possibly
            // null ckOrdinal, goes to the private constructor.
            validate();
            return new HLongField(sourceFieldName, sourceDataType, defaultValue, position,
                    pkPos, fieldState, isNullable, isInternal, fieldProvider, shouldReplicateToDestination,
                    isToasted, customPkPos, ckOrdinal);
        }

    }
}
