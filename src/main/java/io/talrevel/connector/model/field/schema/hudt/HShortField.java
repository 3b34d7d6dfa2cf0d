/*
 * Describes a short integer column of the source, built the same way as the long field. The nested
 * Builder gathers the source name, source type, position, state and an optional ckOrdinal, calls
 * the inherited validate(), then the private constructor. That constructor sets the logical type
 * to HDataType.SHORT and forwards ckOrdinal to ShortField. equals and hashCode add the source name
 * and source type to the base class's own checks.
 */
package io.talrevel.connector.model.field.schema.hudt;

import io.talrevel.connector.model.field.schema.base.FieldProvider;
import io.talrevel.connector.model.field.schema.base.ShortField;
import io.talrevel.connector.model.field.schema.enumeration.FieldState;

import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.PositiveOrZero;

import java.util.Objects;

/**
 * The HShortField class represents a short integer field in the data model.
 * It encapsulates the details of a short field, including the source field name and data type.
 * It extends the ShortField class from the Core data model.

 */
public class HShortField extends ShortField implements HField {

    /**
     * The same value passed to the base constructor as the field name; returned by
     * sourceFieldName().
     */
    private final String sourceFieldName;
    private final String sourceDataType;

    private HShortField(String sourceFieldName, String sourceDataType, Short defaultValue, Integer position,
                        Integer pkPos, FieldState fieldState, Boolean isNullable, Boolean isInternal,
                        FieldProvider fieldProvider, Boolean shouldReplicateToDestination, Boolean isToasted,
                        Integer customPkPos, Integer ckOrdinal) {
        // The default value is a Short here. ckOrdinal is handed to ShortField as the final
        // argument and is not kept locally.
        super(sourceFieldName, HDataType.SHORT.logicalType(), defaultValue, position, pkPos, isNullable, fieldState,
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
        // The HShortField cast is evaluated only after super.equals(that) has succeeded, because
        // of the short-circuit &&.
        return super.equals(that)
                && Objects.equals(sourceFieldName, ((HShortField) that).sourceFieldName)
                && Objects.equals(sourceDataType, ((HShortField) that).sourceDataType);
    }

    @Override
    public int hashCode() {
        // Uses the same inputs as equals, keeping equal instances at equal hash codes.
        return Objects.hash(super.hashCode(), sourceFieldName, sourceDataType);
    }

    public static class Builder extends ShortField.Builder<HShortField, Builder> {

        private final String sourceFieldName;
        private final String sourceDataType;

        /**
         * Optional ordinal. It is null when the caller never invokes ckOrdinal(...), and null is
         * passed on as is.
         */
        private Integer ckOrdinal;

        public Builder(@NotNull String sourceFieldName, @NotNull String sourceDataType,
                       @NotNull Integer position, @NotNull FieldState fieldState) {
            super(sourceFieldName, position, fieldState);
            this.sourceFieldName = sourceFieldName;
            this.sourceDataType = sourceDataType;
        }

        /**
         * Chainable setter; the annotation documents the non-negative range, and the value is
         * stored without a check here.
         */
        public final Builder ckOrdinal(@PositiveOrZero Integer ckOrdinal) {
            this.ckOrdinal = ckOrdinal;
            return this;
        }

        @Override
        public final HShortField build() {
            // Runs the inherited checks, then builds the field from this builder's values and the
            // inherited ones.
            validate();
            return new HShortField(sourceFieldName, sourceDataType, defaultValue, position,
                    pkPos, fieldState, isNullable, isInternal, fieldProvider, shouldReplicateToDestination,
                    isToasted, customPkPos, ckOrdinal);
        }

    }

}
