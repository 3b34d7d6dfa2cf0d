/*
 * Describes a time-of-day column of the source as a string-based field with a required precision.
 * The nested Builder takes the precision as a constructor argument, runs the inherited validate()
 * in build(), and calls the constructor. The constructor passes the precision to StringField,
 * stores the source name and type, and then rejects a null precision or one outside 0 to 9.
 * precision() reads the value back from the base class's properties. equals and hashCode both call
 * precision(), so they also compare and hash it.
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
 * Represents a field in the data model that stores time values.
 * It implements the HField interface and includes specific properties for time fields, such as precision.
 */
public class HTimeField extends StringField implements HField {

    private static final String PRECISION = "precision";

    private final String sourceFieldName;
    private final String sourceDataType;

    /**
     * Protected rather than private, so subclasses can also reach it; the precision check below
     * still runs for them.
     */
    protected HTimeField(String sourceFieldName, String sourceDataType, String defaultValue, Integer position,
                         Integer pkPos, FieldState fieldState, Boolean isNullable, Boolean isInternal,
                         FieldProvider fieldProvider, Boolean shouldReplicateToDestination,
                         Boolean isToasted, Integer precision, Integer customPkPos, Integer ckOrdinal) {
        // The precision is the last argument to StringField and is not stored in this class; the
        // slot before it, which the varchar field uses for length, is null.
        super(sourceFieldName, HDataType.TIME.logicalType(), defaultValue, position, pkPos,
                isNullable, fieldState, isInternal, fieldProvider, shouldReplicateToDestination,
                isToasted, customPkPos, ckOrdinal, null, precision);
        this.sourceFieldName = sourceFieldName;
        this.sourceDataType = sourceDataType;

        // The range check runs after the base class is built, so name() is available for the error
        // message. An invalid precision throws ConnectorRuntimeException, and no HTimeField is
        // returned.
        validatePrecision(precision);
    }

    /**
     * Reads the precision from properties() instead of from a field here. If that Optional is
     * empty, it throws a ConnectorRuntimeException naming the logical type and field name.
     */
    public Integer precision() {
        return properties().precision().orElseThrow(
                () -> new ConnectorRuntimeException("Found precision to be null for %s with name %s, expected it to be between 0 and 9 inclusive range."
                        .formatted(logicalType(), name()))
        );
    }

    /**
     * The null test comes first, so the comparisons below never unbox null. Example: 6 passes; -1
     * fails the first bound and 10 fails the second; both throw with the value in the message.
     */
    private void validatePrecision(Integer precision) {
        if (precision == null) {
            throw new ConnectorRuntimeException("Found precision to be null for HTimeField with name %s, expected it to be between 0 and 9 inclusive range."
                    .formatted(name()));
        }
        if (precision < 0 || precision > 9) {
            throw new ConnectorRuntimeException("Found precision to be %d for HTimeField with name %s, expected it to be between 0 and 9 inclusive range."
                    .formatted(precision, name()));
        }
    }

    @Override
    public boolean equals(final Object that) {
        // Adds precision to the comparison. Each precision() call can throw if the properties hold
        // no precision, and that exception would come out of equals.
        return super.equals(that)
                && Objects.equals(sourceFieldName, ((HTimeField) that).sourceFieldName)
                && Objects.equals(sourceDataType, ((HTimeField) that).sourceDataType)
                && Objects.equals(precision(), ((HTimeField) that).precision());
    }

    @Override
    public int hashCode() {
        // Includes precision() so the hash covers the same parts that equals compares.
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

    public static class Builder extends StringField.Builder<HTimeField, Builder> {

        private final String sourceFieldName;

        private final String sourceDataType;

        /**
         * Required and final. It is not range-checked here; the check happens when build() reaches
         * the constructor.
         */
        private final Integer precision;

        /**
         * Stays null unless ckOrdinal(...) is called, and is passed on to the base class
         * unchanged.
         */
        private Integer ckOrdinal;

        /**
         * Precision is the fifth argument. The builder has no setter for it, so every builder
         * carries one precision for its whole life.
         */
        public Builder(@NotNull String sourceFieldName, @NotNull String sourceDataType, @NotNull Integer position,
                       @NotNull FieldState fieldState, @NotNull Integer precision) {
            super(sourceFieldName, position, fieldState);
            this.sourceFieldName = sourceFieldName;
            this.sourceDataType = sourceDataType;
            this.precision = precision;
        }

        /**
         * Chainable setter. The value is stored as given, and the annotation states the intended
         * non-negative range.
         */
        public final Builder ckOrdinal(@PositiveOrZero Integer ckOrdinal) {
            this.ckOrdinal = ckOrdinal;
            return this;
        }

        @Override
        public final HTimeField build() {
            // validate() covers the inherited settings. A precision outside 0 to 9 still makes the
            // constructor throw after this call.
            validate();
            return new HTimeField(sourceFieldName, sourceDataType, defaultValue, position,
                    pkPos, fieldState, isNullable, isInternal, fieldProvider, shouldReplicateToDestination,
                    isToasted, precision, customPkPos, ckOrdinal);
        }
    }
}
