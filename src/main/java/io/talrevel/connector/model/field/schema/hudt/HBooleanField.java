/*
 * Boolean field for the H type family. It keeps the source column name and source data type next
 * to the settings held by BooleanField. The logical type is always the one from HDataType.BOOLEAN.
 * The only way to create one is the builder's build, which calls validate first and then the
 * private constructor. Equality and hashing extend the parent's with the two source values.
 */
package io.talrevel.connector.model.field.schema.hudt;

import io.talrevel.connector.model.field.schema.base.BooleanField;
import io.talrevel.connector.model.field.schema.base.FieldProvider;
import io.talrevel.connector.model.field.schema.enumeration.FieldState;

import jakarta.validation.constraints.NotNull;

import java.util.Objects;

public class HBooleanField extends BooleanField implements HField {

    private final String sourceFieldName;
    private final String sourceDataType;

    private HBooleanField(final String sourceFieldName, 
                          final String sourceDataType, 
                          final Boolean defaultValue, 
                          final Integer ordinal, 
                          final Integer pkPos, 
                          final FieldState fieldState, 
                          final Boolean isNullable, 
                          final Boolean isInternal, 
                          final FieldProvider fieldProvider, 
                          final Boolean shouldReplicateToDestination, 
                          final Boolean isToasted, 
                          final Integer customPkPos) {
        
        // The logical type passed up is always "hudt_boolean", taken from HDataType.BOOLEAN, and
        // the source name also becomes the parent's field name. The Boolean default goes to the
        // parent constructor as given.
        super(sourceFieldName, HDataType.BOOLEAN.logicalType(), defaultValue, ordinal, pkPos, isNullable, fieldState, isInternal, fieldProvider,
                shouldReplicateToDestination, isToasted, customPkPos);
        // Storing the name locally lets sourceFieldName() return it directly.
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
        // This compares the two source values only after super.equals succeeds, which must already
        // have ruled out other types before the cast. Fields that differ only in sourceDataType
        // are unequal.
        return super.equals(that) &&
                Objects.equals(sourceFieldName, ((HBooleanField) that).sourceFieldName)
                && Objects.equals(sourceDataType, ((HBooleanField) that).sourceDataType);
    }

    @Override
    public int hashCode() {
        // The hash is built from the parent hash plus the same two values equals checks.
        return Objects.hash(super.hashCode(), sourceFieldName, sourceDataType);
    }

    public static class Builder extends BooleanField.Builder<HBooleanField, Builder> {

        private final String sourceFieldName;
        private final String sourceDataType;

        public Builder(final @NotNull String sourceFieldName, final @NotNull String sourceDataType,
                       final @NotNull Integer ordinal, final @NotNull FieldState fieldState) {
            super(sourceFieldName, ordinal, fieldState);
            this.sourceFieldName = sourceFieldName;
            this.sourceDataType = sourceDataType;
        }

        @Override
        public final HBooleanField build() {
            // validate runs first, so an invalid builder throws or stops before a field exists.
            validate();

            // The inherited position is passed as the ordinal, and the other optional settings
            // come from the parent builder's fields.
            return new HBooleanField(sourceFieldName, sourceDataType, defaultValue, position, pkPos, fieldState, isNullable, isInternal,
                    fieldProvider, shouldReplicateToDestination, isToasted, customPkPos);
        }
    }
}
