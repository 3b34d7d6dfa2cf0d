/*
 * Represents a decimal column as a byte-array-backed field with the DECIMAL logical type. Its
 * optional precision and scale live in the inherited properties. The Builder accepts precision and
 * scale through its six-argument constructor or through setters, keeps its own Float default
 * value, runs the inherited checks and calls the private constructor. That constructor passes no
 * maximum length to the parent and requires precision and scale to be both null or both set. When
 * set, precision must be positive, scale non-negative, and precision not below scale. Equality and
 * hashing extend the parent's with the source strings, scale and precision.
 */
package io.talrevel.connector.model.field.schema.hudt;

import io.talrevel.connector.exceptions.ConnectorRuntimeException;
import io.talrevel.connector.model.field.schema.base.ByteArrayField;
import io.talrevel.connector.model.field.schema.base.FieldProvider;
import io.talrevel.connector.model.field.schema.enumeration.FieldState;

import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.PositiveOrZero;

import java.util.Objects;
import java.util.Optional;

public class HDecimalField extends ByteArrayField implements HField {

    private final String sourceFieldName;
    private final String sourceDataType;

    private HDecimalField(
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
            final Integer scale,
            final Integer precision,
            final Integer customPkPos,
            final Integer ckOrdinal) {

        // The parent receives precision before scale, the reverse of this constructor's parameter
        // order, and null for the maximum length.
        super(sourceFieldName, HDataType.DECIMAL.logicalType(), defaultValue, position, pkPos, isNullable,
                fieldState, isInternal, fieldProvider, shouldReplicateToDestination, isToasted,
                customPkPos, ckOrdinal,
                null, // no maxLength for HDecimalField
                precision, scale);
        this.sourceFieldName = sourceFieldName;
        this.sourceDataType = sourceDataType;
        // Validation follows super so the messages can include this.name(). A failure throws out
        // of the constructor, so no field with a bad pair is returned.
        validatePrecisionAndScale(precision, scale);
    }

    @Override
    public String sourceFieldName() {
        return sourceFieldName;
    }

    @Override
    public String sourceDataType() {
        return sourceDataType;
    }

    /**
     * Empty when the field was built without precision. Unlike the date-time fields, this returns
     * an Optional and does not throw.
     */
    public Optional<Integer> precision() {
        return this.properties().precision();
    }

    public Optional<Integer> scale() {
        return this.properties().scale();
    }

    private void validatePrecisionAndScale(Integer precision, Integer scale) {
        // Compares the nullness of the two values: precision 10 with a null scale throws, while
        // both null goes on to the early return.
        if ((precision == null) != (scale == null)) {
            throw new ConnectorRuntimeException(
                    ("Found precision as %d and scale value as %d on HDecimalField with name: %s. "
                            + "require both of them to be either null or non-null together.")
                            .formatted(precision, scale, this.name()));
        }
        // From here both values are non-null, because the check above rejected mixed nullness, so
        // unboxing scale below cannot meet null.
        if (precision == null) {
            return;
        }

        // Zero is rejected, so the smallest accepted pair is precision 1 with scale 0.
        if (precision <= 0) {
            throw new ConnectorRuntimeException(
                    "Found precision value as %d on HDecimalField with name: %s. expected it to be positive."
                            .formatted(precision, this.name()));
        }
        if (scale < 0) {
            throw new ConnectorRuntimeException(
                    "Found scale value as %d on HDecimalField with name: %s. expected it to be non-negative."
                            .formatted(scale, this.name()));
        }
        // Only a strictly smaller precision fails. Precision 10 with scale 2 passes, 5 with 5
        // passes, and 5 with 7 throws.
        if (precision < scale) {
            throw new ConnectorRuntimeException(
                    ("Found precision value as %d lesser than scale value %d on HDecimalField with name: %s, "
                            + "Expected precision to be greater than scale.")
                            .formatted(precision, scale, this.name()));
        }
    }

    @Override
    public boolean equals(final Object that) {
        // Scale and precision are compared as Optionals, so two fields that both lack them match
        // on these members.
        return super.equals(that)
                && Objects.equals(this.sourceFieldName, ((HDecimalField) that).sourceFieldName)
                && Objects.equals(this.sourceDataType, ((HDecimalField) that).sourceDataType)
                && Objects.equals(this.scale(), ((HDecimalField) that).scale())
                && Objects.equals(this.precision(), ((HDecimalField) that).precision());
    }

    @Override
    public int hashCode() {
        // Hashes the Optionals from scale() and precision() along with the source strings,
        // mirroring equals.
        return Objects.hash(super.hashCode(),
                this.sourceFieldName,
                this.sourceDataType,
                this.scale(),
                this.precision());
    }

    /**
     * Builder for HDecimalField.
     */
    public static class Builder extends
            ByteArrayField.Builder<HDecimalField, Float, Builder> {

        private final String sourceFieldName;
        private final String sourceDataType;
        /**
         * Mutable so the setters can change it after construction. It is only checked against
         * precision once build runs.
         */
        private Integer scale;
        private Integer precision;
        /**
         * This builder keeps its own Float default. The defaultValue override below writes here,
         * and build reads this field when it calls the constructor.
         */
        private Float defaultValue;
        private Integer ckOrdinal;

        /**
         * @param sourceFieldName Name of the field in the source that has been coerced to state it represents
         * @param sourceDataType  Data type of the field in the source that has been coerced to state it represents.
         * @param position        Position of the field in the schema
         * @param fieldState      State of field, i.e. if active/deleted/missing
         */
        public Builder(
                @NotNull String sourceFieldName,
                @NotNull String sourceDataType,
                @NotNull Integer position,
                @NotNull FieldState fieldState) {
            // Delegates with null precision and scale, which pass validation as long as later
            // setters either leave both null or set both.
            this(sourceFieldName, sourceDataType, position, fieldState, null, null);
        }

        /**
         * @param sourceFieldName Name of the field in the source that has been coerced to state it represents
         * @param sourceDataType  Data type of the field in the source that has been coerced to state it represents.
         * @param position        Position of the field in the schema
         * @param fieldState      State of field, i.e. if active/deleted/missing
         * @param precision       Precision value of the HDecimalField.
         * @param scale           Scale value of the HDecimalField.
         */
        public Builder(
                @NotNull String sourceFieldName,
                @NotNull String sourceDataType,
                @NotNull Integer position,
                @NotNull FieldState fieldState,
                Integer precision,
                Integer scale) {

            super(sourceFieldName, position, fieldState);
            this.sourceFieldName = sourceFieldName;
            this.sourceDataType = sourceDataType;
            this.precision = precision;
            this.scale = scale;
        }

        /**
         * The setters may run in any order, and an invalid pair is reported only when build
         * constructs the field.
         */
        public final Builder scale(Integer scale) {
            this.scale = scale;
            return this;
        }

        public final Builder precision(Integer precision) {
            this.precision = precision;
            return this;
        }

        public final Builder ckOrdinal(final @PositiveOrZero Integer ckOrdinal) {
            this.ckOrdinal = ckOrdinal;
            return this;
        }

        @Override
        public Builder defaultValue(Float defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }

        @Override
        public final HDecimalField build() {
            validate();
            // Scale is passed before precision here, matching the private constructor's parameter
            // order.
            return new HDecimalField(this.sourceFieldName, this.sourceDataType, this.defaultValue,
                    this.position, this.pkPos, this.fieldState,
                    this.isNullable, this.isInternal, this.fieldProvider, this.shouldReplicateToDestination,
                    this.isToasted, this.scale, this.precision, this.customPkPos, this.ckOrdinal);
        }
    }
}
