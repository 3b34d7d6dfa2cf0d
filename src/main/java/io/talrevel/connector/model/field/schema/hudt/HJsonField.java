/*
 * Describes a JSON column of the source as a string-based field. The nested Builder takes the
 * source name, source type, position and state, runs the inherited validate(), and passes every
 * collected setting to the private constructor. That constructor fixes the logical type to
 * HDataType.JSON and keeps the source name and type behind the HField accessors. Equality and
 * hashing add those two source values to what the base class compares.
 */
package io.talrevel.connector.model.field.schema.hudt;

import io.talrevel.connector.model.field.schema.base.FieldProvider;
import io.talrevel.connector.model.field.schema.base.StringField;
import io.talrevel.connector.model.field.schema.enumeration.FieldState;

import jakarta.validation.constraints.NotNull;

import java.util.Objects;

/**
 * The HJsonField class represents a JSON field in the data model.
 * It encapsulates the details of a JSON field, including the source field name and source data type.
 * It extends the StringField class from the Core data model.

 */
public class HJsonField extends StringField implements HField {

    /**
     * Holds the same value the base constructor receives as the field name, and backs
     * sourceFieldName().
     */
    private final String sourceFieldName;
    private final String sourceDataType;

    private HJsonField(String sourceFieldName, String sourceDataType, String defaultValue, Integer position,
                       Integer pkPos, FieldState fieldState, Boolean isNullable, Boolean isInternal,
                       FieldProvider fieldProvider, Boolean shouldReplicateToDestination, Boolean isToasted,
                       Integer customPkPos) {
        // The three trailing arguments are the ones the time and varchar fields use for ckOrdinal,
        // length and precision; here all three are null, and the builder has no setter for them.
        super(sourceFieldName, HDataType.JSON.logicalType(), defaultValue, position, pkPos, isNullable, fieldState,
                isInternal, fieldProvider, shouldReplicateToDestination, isToasted, customPkPos, null, null, null);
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
        // Because && short-circuits, the cast to HJsonField is reached only after
        // super.equals(that) has returned true.
        return super.equals(that)
                && Objects.equals(sourceFieldName, ((HJsonField) that).sourceFieldName)
                && Objects.equals(sourceDataType, ((HJsonField) that).sourceDataType);
    }

    @Override
    public int hashCode() {
        // Hashes the same three parts that equals compares, so fields that are equal also hash
        // alike.
        return Objects.hash(super.hashCode(), sourceFieldName, sourceDataType);
    }

    public static class Builder extends StringField.Builder<HJsonField, Builder> {

        private final String sourceFieldName;
        private final String sourceDataType;

        /**
         * The source name doubles as the base builder's field name. Default value, key positions,
         * nullability and the other flags are inherited builder fields that build() reads as they
         * stand.
         */
        public Builder(@NotNull String sourceFieldName, @NotNull String sourceDataType, @NotNull Integer position,
                       @NotNull FieldState fieldState) {
            super(sourceFieldName, position, fieldState);
            this.sourceFieldName = sourceFieldName;
            this.sourceDataType = sourceDataType;
        }

        @Override
        public final HJsonField build() {
            // The inherited checks run before the constructor is reached, so a builder that fails
            // them produces no field.
            validate();
            return new HJsonField(sourceFieldName, sourceDataType, defaultValue, position,
                    pkPos, fieldState, isNullable, isInternal, fieldProvider, shouldReplicateToDestination,
                    isToasted, customPkPos);
        }

    }

}
