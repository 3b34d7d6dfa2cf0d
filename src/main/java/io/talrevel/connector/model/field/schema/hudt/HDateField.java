/*
 * Represents a date column as a string-backed field with the DATE logical type. It keeps the
 * source column's name and type beside the inherited field metadata. Instances come only from the
 * nested Builder: it takes name, type, position and state up front, accepts optional settings and
 * a ck ordinal, runs the inherited checks, then calls the private constructor. Equality and
 * hashing extend the parent's with the two source strings, so fields that differ only in source
 * type are unequal.
 */
package io.talrevel.connector.model.field.schema.hudt;

import io.talrevel.connector.model.field.schema.base.FieldProvider;
import io.talrevel.connector.model.field.schema.base.StringField;
import io.talrevel.connector.model.field.schema.enumeration.FieldState;

import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.PositiveOrZero;

import java.util.Objects;

public class HDateField extends StringField implements HField {

    /**
     * The super constructor also receives this value as the field's name, so a new field's name
     * and source name are the same string.
     */
    private final String sourceFieldName;
    private final String sourceDataType;

    private HDateField(
            final String sourceFieldName,
            final String sourceDataType,
            final String defaultValue,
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

        // Both trailing arguments are null, so a date field carries neither a pattern nor a time
        // precision in its properties.
        super(sourceFieldName, HDataType.DATE.logicalType(), defaultValue, position, pkPos, isNullable, fieldState,
                isInternal, fieldProvider, shouldReplicateToDestination, isToasted, customPkPos, ckOrdinal,
                null /* no pattern for HDate field */,
                null);
        this.sourceFieldName = sourceFieldName;
        this.sourceDataType = sourceDataType;
    }

    @Override
    public boolean equals(final Object that) {
        // The source name and type are compared only after the parent reports equality, because &&
        // short-circuits.
        return super.equals(that)
                && Objects.equals(this.sourceFieldName, ((HDateField) that).sourceFieldName)
                && Objects.equals(this.sourceDataType, ((HDateField) that).sourceDataType);
    }

    @Override
    public int hashCode() {
        // Hashes the same two strings that equals compares on top of the parent hash, so equal
        // fields produce equal hashes.
        return Objects.hash(super.hashCode(), sourceFieldName, sourceDataType);
    }

    @Override
    public String sourceFieldName() {
        return sourceFieldName;
    }

    @Override
    public String sourceDataType() {
        return sourceDataType;
    }

    public static class Builder extends StringField.Builder<HDateField, Builder> {

        private final String sourceFieldName;
        private final String sourceDataType;

        /**
         * Unlike the two source strings this is not final, because the ckOrdinal setter assigns it
         * after construction; it stays null if never set.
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

        public final Builder pattern(final String pattern) {
            // override default string field's pattern behaviour and make it no-op as
            // there's no pattern required for HDateField types
            return this;
        }

        public final Builder ckOrdinal(final @PositiveOrZero Integer ckOrdinal) {
            this.ckOrdinal = ckOrdinal;
            return this;
        }

        @Override
        public final HDateField build() {
            // The inherited checks run before the private constructor, so a failing check stops
            // the build before any field object exists.
            validate();
            return new HDateField(sourceFieldName, sourceDataType, this.defaultValue, this.position, this.pkPos,
                    this.fieldState, this.isNullable, this.isInternal, this.fieldProvider,
                    this.shouldReplicateToDestination, this.isToasted, this.customPkPos, this.ckOrdinal);
        }
    }
}
