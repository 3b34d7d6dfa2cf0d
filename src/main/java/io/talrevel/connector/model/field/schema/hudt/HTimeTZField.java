/*
 * Describes a time-with-time-zone column of the source, built like the plain time field but with
 * logical type HDataType.TIME_TZ. The Builder takes the precision up front and calls the
 * constructor from build() after the inherited validate(). The constructor forwards the precision
 * to StringField and then requires it to be non-null and within 0 to 9. precision() reads it back
 * from the base properties, and equals and hashCode both depend on it.
 */
package io.talrevel.connector.model.field.schema.hudt;

import io.talrevel.connector.exceptions.ConnectorRuntimeException;
import io.talrevel.connector.model.field.schema.base.FieldProvider;
import io.talrevel.connector.model.field.schema.base.StringField;
import io.talrevel.connector.model.field.schema.enumeration.FieldState;

import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.PositiveOrZero;

import java.util.Objects;

/**
 * Represents a field in the data model that stores time with time zone values.
 * It implements the HField interface and includes specific properties for time fields, such as precision.
 */
public class HTimeTZField extends StringField implements HField {

    private static final String PRECISION = "precision";

    private final String sourceFieldName;
    private final String sourceDataType;

    /**
     * This constructor is public, so callers may skip the builder and its validate(). The
     * precision check at the end still runs on that path.
     */
    public HTimeTZField(String sourceFieldName, String sourceDataType, String defaultValue, Integer position,
                        Integer pkPos, FieldState fieldState, Boolean isNullable, Boolean isInternal,
                        FieldProvider fieldProvider, Boolean shouldReplicateToDestination, Boolean isToasted,
                        Integer precision, Integer customPkPos, Integer ckOrdinal) {
        // Precision goes to StringField as the final argument. Its neighbour, which carries length
        // for varchar fields, is null here.
        super(sourceFieldName, HDataType.TIME_TZ.logicalType(), defaultValue, position, pkPos, isNullable,
                fieldState, isInternal, fieldProvider, shouldReplicateToDestination, isToasted,
                customPkPos, ckOrdinal, null, precision);
        this.sourceFieldName = sourceFieldName;
        this.sourceDataType = sourceDataType;
        // The check runs after construction of the base object and the source fields, which lets
        // the message include name().
        validatePrecision(precision);
    }

    /**
     * Reads the value back through properties().precision(). An empty result throws
     * ConnectorRuntimeException with the logical type and name, instead of returning null.
     */
    public Integer precision() {
        return properties().precision().orElseThrow(
                () -> new ConnectorRuntimeException("Found precision to be null for %s with name %s, expected it to be between 0 and 9 inclusive range."
                        .formatted(logicalType(), name()))
        );
    }

    /**
     * Rejects null before comparing, to avoid unboxing a null Integer. Example: 0 and 9 pass
     * because both bounds are inclusive; 12 throws with 12 in the message.
     */
    private void validatePrecision(Integer precision) {
        if (precision == null) {
            throw new ConnectorRuntimeException("Found precision to be null for HTimeTZField with name %s, expected it to be between 0 and 9 inclusive range."
                    .formatted(name()));
        }
        if (precision < 0 || precision > 9) {
            throw new ConnectorRuntimeException("Found precision to be %d for HTimeTZField with name %s, expected it to be between 0 and 9 inclusive range."
                    .formatted(precision, name()));
        }
    }

    @Override
    public boolean equals(final Object that) {
        // Source name, source type and precision are compared only after super.equals returns
        // true. A missing precision on either side raises the exception from precision().
        return super.equals(that)
                && Objects.equals(sourceFieldName, ((HTimeTZField) that).sourceFieldName)
                && Objects.equals(sourceDataType, ((HTimeTZField) that).sourceDataType)
                && Objects.equals(precision(), ((HTimeTZField) that).precision());
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing the base hash, both source values and the precision.
        return Objects.hash(super.hashCode(), sourceFieldName, sourceDataType, precision());
    }

    @Override
    public String sourceFieldName() {
        return sourceFieldName;
    }

    @Override
    public String sourceDataType() {
        return sourceDataType;
    }

    public static class Builder extends StringField.Builder<HTimeTZField, Builder> {

        private final String sourceFieldName;

        private final String sourceDataType;

        /**
         * Fixed when the builder is created and checked only inside the constructor that build()
         * calls.
         */
        private final Integer precision;

        /**
         * Optional; null unless set through ckOrdinal(...).
         */
        private Integer ckOrdinal;

        public Builder(@NotNull String sourceFieldName, @NotNull String sourceDataType, @NotNull Integer position,
                       @NotNull FieldState fieldState, @NotNull Integer precision) {
            super(sourceFieldName, position, fieldState);
            this.sourceFieldName = sourceFieldName;
            this.sourceDataType = sourceDataType;
            this.precision = precision;
        }

        /**
         * Stores the value without checking it and returns this builder for chaining.
         */
        public final Builder ckOrdinal(@PositiveOrZero Integer ckOrdinal) {
            this.ckOrdinal = ckOrdinal;
            return this;
        }

        @Override
        public final HTimeTZField build() {
            // Inherited validation first, then the public constructor, which repeats the precision
            // check.
            validate();
            return new HTimeTZField(sourceFieldName, sourceDataType, defaultValue, position,
                    pkPos, fieldState, isNullable, isInternal, fieldProvider, shouldReplicateToDestination,
                    isToasted, precision, customPkPos, ckOrdinal);
        }
    }
}
