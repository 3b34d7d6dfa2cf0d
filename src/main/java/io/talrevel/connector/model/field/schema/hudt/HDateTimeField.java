/*
 * Represents a timestamp column without zone as a string-backed field with the DATE_TIME logical
 * type. It holds a source name, a source type and a time precision. The nested Builder requires
 * precision as a constructor argument, runs the inherited checks and calls the private
 * constructor. That constructor passes precision to the super constructor and then rejects values
 * outside 0 to 9. precision() reads the value back from properties(), and equals and hashCode both
 * go through it, so they throw if the properties hold no precision.
 */
package io.talrevel.connector.model.field.schema.hudt;

import io.talrevel.connector.exceptions.ConnectorRuntimeException;
import io.talrevel.connector.model.field.schema.base.FieldProvider;
import io.talrevel.connector.model.field.schema.base.StringField;
import io.talrevel.connector.model.field.schema.enumeration.FieldState;

import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.PositiveOrZero;

import java.util.Objects;

public class HDateTimeField extends StringField implements HField {

    private static final String PRECISION = "precision";
    private final String sourceFieldName;
    private final String sourceDataType;

    /**
     * @param defaultValue Default value for the field
     * @param sourceFieldName Name of the field in the source that has been coerced to state it represents
     * @param isNullable If field can be null or not
     * @param position Position of the field in the schema
     * @param pkPos Position of field in primary key
     * @param fieldState State of field, i.e. if active/deleted/missing
     * @param isInternal If field is internal
     * @param shouldReplicateToDestination If this field should be replicated to destination
     * @param precision Time precision of the DateTime field.
     */
    private HDateTimeField(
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
            final Integer precision,
            final Integer customPkPos,
            final Integer ckOrdinal) {

        // Precision goes in the super constructor's last slot, so precision() later reads it from
        // properties() rather than from a field of this class.
        super(sourceFieldName, HDataType.DATE_TIME.logicalType(), defaultValue, position, pkPos, isNullable, fieldState,
                isInternal, fieldProvider, shouldReplicateToDestination, isToasted, customPkPos, ckOrdinal,
                null, // no pattern for HDateTimeField so passing it as null
                precision);

        this.sourceFieldName = sourceFieldName;
        this.sourceDataType = sourceDataType;
        // The check runs after super so that this.name() can appear in the message. A null, -1 or
        // 10 throws, while any value from 0 through 9, such as 6, passes.
        validatePrecision(precision);
    }

    /**
     * If properties() holds no precision, this throws ConnectorRuntimeException naming the logical
     * type and the field, instead of returning null.
     */
    public Integer precision() {
        return this.properties()
                .precision()
                .orElseThrow(() -> new ConnectorRuntimeException("Precision is not set for %s field %s".formatted(logicalType(), name())));
    }

    private void validatePrecision(Integer precision) {
        // Null is tested first, so the range comparisons never unbox a null Integer.
        if (precision == null || precision < 0 || precision > 9) {
            throw new ConnectorRuntimeException(
                    "Found precision to be %d for HDateTimeField with name %s, expected it to be between 0 and 9 inclusive range."
                            .formatted(precision, this.name()));
        }
    }

    @Override
    public boolean equals(final Object that) {
        // Precision is compared through precision(), so a field whose properties lack a precision
        // makes equals throw instead of returning false.
        return super.equals(that)
                && Objects.equals(this.sourceFieldName, ((HDateTimeField) that).sourceFieldName)
                && Objects.equals(this.sourceDataType, ((HDateTimeField) that).sourceDataType)
                && Objects.equals(this.precision(), ((HDateTimeField) that).precision());
    }

    @Override
    public int hashCode() {
        // Hashes the same members that equals compares, precision included, which keeps equal
        // fields hashing alike.
        return Objects.hash(super.hashCode(),
                this.sourceFieldName,
                this.sourceDataType,
                this.precision());
    }

    @Override
    public String sourceFieldName() {
        return sourceFieldName;
    }

    @Override
    public String sourceDataType() {
        return sourceDataType;
    }

    public static class Builder extends StringField.Builder<HDateTimeField, Builder> {
        private final String sourceFieldName;
        private final String sourceDataType;
        /**
         * Final and set only in the constructor, so there is no setter. The range check happens
         * only when build reaches the field constructor, not here.
         */
        private final Integer precision;
        /**
         * It is null unless ckOrdinal is called, and it is passed to the field unchanged.
         */
        private Integer ckOrdinal;

        public Builder(
                @NotNull String sourceFieldName,
                @NotNull String sourceDataType,
                @NotNull Integer position,
                @NotNull FieldState fieldState,
                @NotNull Integer precision) {

            super(sourceFieldName, position, fieldState);
            this.sourceFieldName = sourceFieldName;
            this.sourceDataType = sourceDataType;
            this.precision = precision;
        }

        public final Builder ckOrdinal(final @PositiveOrZero Integer ckOrdinal) {
            this.ckOrdinal = ckOrdinal;
            return this;
        }

        @Override
        public final HDateTimeField build() {
            // The inherited checks run first. The precision range is checked afterwards, inside
            // the field constructor.
            validate();
            return new HDateTimeField(sourceFieldName, this.sourceDataType, this.defaultValue, this.position,
                    this.pkPos, this.fieldState,
                    this.isNullable, this.isInternal, this.fieldProvider, this.shouldReplicateToDestination,
                    this.isToasted, this.precision, this.customPkPos, this.ckOrdinal);
        }
    }
}
