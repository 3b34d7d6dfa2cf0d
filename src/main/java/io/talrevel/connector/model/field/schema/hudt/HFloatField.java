/*
 * Represents a single-precision column as a FloatField with the FLOAT logical type. It also
 * records the source column's name and data type. The nested Builder is the only way to create
 * one: it takes name, type, position and state at creation, allows an optional ck ordinal, runs
 * the inherited checks and then calls the private constructor. equals and hashCode build on the
 * parent's and add the two source strings, so a differing source type makes two fields unequal.
 */
package io.talrevel.connector.model.field.schema.hudt;

import io.talrevel.connector.model.field.schema.base.FieldProvider;
import io.talrevel.connector.model.field.schema.base.FloatField;
import io.talrevel.connector.model.field.schema.enumeration.FieldState;

import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.PositiveOrZero;

import java.util.Objects;

public class HFloatField extends FloatField implements HField {

    private final String sourceFieldName;
    private final String sourceDataType;

    private HFloatField(
            final String sourceFieldName,
            final String sourceDataType,
            final Float defaultValue,
            final Integer position,
            final Integer pkPos,
            final FieldState fieldState,
            final Boolean isNullable,
            final Boolean isInternal,
            final FieldProvider fieldProvider,
            final Boolean shouldReplicateToDestination,
            final Boolean isToasted,
            final Integer customPkPos,
            final Integer ckOrdinal) {

        // The source name becomes the field's name, and FLOAT is the logical type whatever
        // sourceDataType says.
        super(sourceFieldName, HDataType.FLOAT.logicalType(), defaultValue, position, pkPos, isNullable,
                fieldState, isInternal, fieldProvider, shouldReplicateToDestination, isToasted,
                customPkPos, ckOrdinal);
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
        // Relies on the parent's equality first; the source strings are compared only when it
        // returns true.
        return super.equals(that)
                && Objects.equals(this.sourceFieldName, ((HFloatField) that).sourceFieldName)
                && Objects.equals(this.sourceDataType, ((HFloatField) that).sourceDataType);
    }

    @Override
    public int hashCode() {
        // Combines the parent hash with the strings equals compares, so fields that are equal hash
        // identically.
        return Objects.hash(super.hashCode(), sourceFieldName, sourceDataType);
    }

    public static class Builder extends
            FloatField.Builder<HFloatField, Builder> {

        private final String sourceFieldName;
        private final String sourceDataType;
        /**
         * Null by default and assigned only through the ckOrdinal setter before build.
         */
        private Integer ckOrdinal;

        public Builder(
                @NotNull String sourceFieldName,
                @NotNull String sourceDataType,
                @NotNull Integer position,
                @NotNull FieldState fieldState) {

            super(sourceFieldName, position, fieldState);
            this.sourceFieldName = sourceFieldName;
            this.sourceDataType = sourceDataType;
        }

        public final Builder ckOrdinal(final @PositiveOrZero Integer ckOrdinal) {
            this.ckOrdinal = ckOrdinal;
            return this;
        }

        @Override
        public final HFloatField build() {
            // The inherited checks run first, so a failing one prevents the private constructor
            // from being reached.
            validate();
            return new HFloatField(sourceFieldName, this.sourceDataType, this.defaultValue,
                    this.position, this.pkPos, this.fieldState,
                    this.isNullable, this.isInternal, this.fieldProvider, this.shouldReplicateToDestination,
                    this.isToasted, this.customPkPos, this.ckOrdinal);
        }
    }
}
