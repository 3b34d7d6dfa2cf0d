/*
 * Array field for the H type family. It records the source column name and source data type beside
 * the array settings held by ArrayField. The logical type always comes from HDataType.ARRAY,
 * whatever the source type is. The builder gathers settings, runs validate, and then calls the
 * private constructor, which is the only way to create one. Equality and hashing add the two
 * source values to the parent's comparison.
 */
package io.talrevel.connector.model.field.schema.hudt;

import io.talrevel.connector.model.field.schema.base.ArrayField;
import io.talrevel.connector.model.field.schema.base.FieldProvider;
import io.talrevel.connector.model.field.schema.enumeration.FieldState;

import jakarta.validation.constraints.NotNull;

import java.util.Objects;

public class HArrayField extends ArrayField implements HField {

    /**
     * The name is kept here as well as passed to the parent as the field name, so
     * sourceFieldName() can answer without relying on the parent.
     */
    private final String sourceFieldName;
    /**
     * sourceDataType holds the source's own type text and is separate from the fixed logical type
     * sent to the parent.
     */
    private final String sourceDataType;

    private HArrayField(final String sourceFieldName, 
                        final String sourceDataType, 
                        final String defaultValue, 
                        final Integer ordinal, 
                        final Integer pkPos, 
                        final FieldState fieldState, 
                        final Integer length, 
                        final Boolean isNullable, 
                        final Boolean isInternal, 
                        final FieldProvider fieldProvider, 
                        final Boolean shouldReplicateToDestination, 
                        final Boolean isToasted, 
                        final HField items, 
                        final Integer customPkPos) {

        // HDataType.ARRAY.logicalType() gives "hudt_array", so every instance reports that logical
        // type even when sourceDataType differs. items and length are forwarded for the parent to
        // hold.
        super(sourceFieldName, HDataType.ARRAY.logicalType(), defaultValue, ordinal, pkPos, isNullable, fieldState, isInternal, fieldProvider, 
                shouldReplicateToDestination, isToasted, items, customPkPos, length);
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
    public boolean equals(Object that) {
        // The cast is reached only after super.equals succeeds, so that check must already exclude
        // other types. Two arrays with the same parent state but different source types are not
        // equal.
        return super.equals(that) &&
                Objects.equals(sourceFieldName, ((HArrayField) that).sourceFieldName)
                && Objects.equals(sourceDataType, ((HArrayField) that).sourceDataType);
    }

    @Override
    public int hashCode() {
        // The hash includes the same two source values that equals compares, keeping the two
        // methods consistent.
        return Objects.hash(super.hashCode(), sourceFieldName, sourceDataType);
    }

    /**
     * The builder's constructor takes name, source type, ordinal, state and the element field.
     * Everything else is optional and set through inherited setters or length.
     */
    public static class Builder extends ArrayField.Builder<HArrayField, Builder> {

        private final String sourceFieldName;
        private final String sourceDataType;
        private Integer length;

        public Builder(final @NotNull String sourceFieldName, final @NotNull String sourceDataType,
                       final @NotNull Integer ordinal, final @NotNull FieldState fieldState, final @NotNull HField items) {
            super(sourceFieldName, ordinal, fieldState, items);
            this.sourceFieldName = sourceFieldName;
            this.sourceDataType = sourceDataType;
        }

        /**
         * Length is kept on this builder, is not checked here, and reaches the parent only through
         * build.
         */
        public Builder length(final Integer length) {
            this.length = length;
            return this;
        }

        @Override
        public final HArrayField build() {
            // validate runs before construction, so a builder that fails it never produces a
            // field.
            validate();

            // position, an inherited builder field, is passed as the ordinal. items is cast back
            // to HField to match the element type given to this builder's constructor.
            return new HArrayField(sourceFieldName, sourceDataType, defaultValue, position, pkPos, fieldState, length, isNullable, isInternal, 
                    fieldProvider, shouldReplicateToDestination, isToasted, (HField) items, customPkPos);
        }
    }
}
