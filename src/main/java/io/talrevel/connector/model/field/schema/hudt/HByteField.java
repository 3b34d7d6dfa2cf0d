/*
 * Single-byte field for the H type family. It is built on ByteArrayField and carries the source
 * column name and source data type. Its logical type is always the one from HDataType.BYTE. The
 * builder holds the default as a Byte, calls validate, and then uses the private constructor.
 * Equality and hashing add the two source values to the parent's.
 */
package io.talrevel.connector.model.field.schema.hudt;

import io.talrevel.connector.model.field.schema.base.ByteArrayField;
import io.talrevel.connector.model.field.schema.base.FieldProvider;
import io.talrevel.connector.model.field.schema.enumeration.FieldState;

import jakarta.validation.constraints.NotNull;

import java.util.Objects;

public class HByteField extends ByteArrayField implements HField {

    private final String sourceFieldName;
    private final String sourceDataType;

    private HByteField(final String sourceFieldName,
                       final String sourceDataType,
                       final Byte defaultValue,
                       final Integer ordinal,
                       final Integer pkPos,
                       final FieldState fieldState,
                       final Boolean isNullable,
                       final Boolean isInternal,
                       final FieldProvider fieldProvider,
                       final Boolean shouldReplicateToDestination,
                       final Boolean isToasted,
                       final Integer customPkPos) {

       // The logical type is always "hudt_byte", and the Byte default is passed on without
       // conversion. Key ordinal, length and the last two slots are passed as null.
       super (sourceFieldName, HDataType.BYTE.logicalType(), defaultValue, ordinal, pkPos, isNullable, fieldState, isInternal, fieldProvider,
                shouldReplicateToDestination, isToasted, customPkPos, null, null, null, null);
        this.sourceFieldName = sourceFieldName;
        this.sourceDataType = sourceDataType;
    }

    @Override
    public boolean equals(Object that) {
        // The cast is reached only after super.equals succeeds, so that check must exclude other
        // types. Two fields are equal only when their source name and source type also match.
        return super.equals(that) &&
                Objects.equals(sourceFieldName, ((HByteField) that).sourceFieldName) &&
                Objects.equals(sourceDataType, ((HByteField) that).sourceDataType);
    }

    @Override
    public int hashCode() {
        // Hashing combines the parent hash with the same two values equals compares.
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

    /**
     * Passing Byte as the middle type argument makes the inherited defaultValue setter take a
     * single Byte instead of an array.
     */
    public static class Builder extends ByteArrayField.Builder<HByteField, Byte, Builder> {

        private final String sourceFieldName;
        private final String sourceDataType;
        /**
         * build reads this Byte, so only defaults set through this builder's setter reach the
         * field.
         */
        private Byte defaultValue;

        public Builder(final @NotNull String sourceFieldName, final @NotNull String sourceDataType, final @NotNull Integer ordinal, final @NotNull FieldState fieldState) {
            super(sourceFieldName, ordinal, fieldState);
            this.sourceFieldName = sourceFieldName;
            this.sourceDataType = sourceDataType;
        }

        @Override
        public Builder defaultValue(final Byte defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }

        @Override
        public final HByteField build() {

            // validate runs before construction, so a builder that fails it never produces a
            // field.
            validate();

            // The inherited position is passed as the ordinal. Byte fields get no length or
            // clustering-key ordinal from this builder.
            return new HByteField(sourceFieldName, sourceDataType, defaultValue, position, pkPos, fieldState, isNullable, isInternal, fieldProvider, 
                    shouldReplicateToDestination, isToasted, customPkPos);
        }
    }
}
