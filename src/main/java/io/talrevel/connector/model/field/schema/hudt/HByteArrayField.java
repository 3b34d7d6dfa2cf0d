/*
 * Byte-array field for the H type family. It records source name and type, an optional length and
 * an optional clustering-key position. The builder keeps the default as raw bytes, and the
 * constructor decodes those bytes to text before passing them to ByteArrayField. The length is
 * read back from the parent's properties and also takes part in equality and hashing, beside the
 * two source values.
 */
package io.talrevel.connector.model.field.schema.hudt;

import io.talrevel.connector.model.field.schema.base.ByteArrayField;
import io.talrevel.connector.model.field.schema.base.FieldProvider;
import io.talrevel.connector.model.field.schema.enumeration.FieldState;

import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.PositiveOrZero;

import java.util.Objects;
import java.util.Optional;

public class HByteArrayField extends ByteArrayField implements HField {

    private final String sourceFieldName;
    private final String sourceDataType;

    private HByteArrayField(final String sourceFieldName,
                            final String sourceDataType,
                            final byte[] defaultValue,
                            final Integer ordinal,
                            final Integer pkPos,
                            final FieldState fieldState,
                            final Boolean isNullable,
                            final Boolean isInternal,
                            final FieldProvider fieldProvider,
                            final Boolean shouldReplicateToDestination,
                            final Boolean isToasted,
                            final Integer length,
                            final Integer customPkPos,
                            final Integer ckOrdinal) {

        // new String(byte[]) decodes with the platform's default charset, so the stored text can
        // depend on the JVM's settings. A null default is passed as null. The logical type is
        // always "hudt_byte_array", and the length fills the slot that StringField uses for
        // length.
        super(sourceFieldName, HDataType.BYTE_ARRAY.logicalType(), defaultValue != null ? new String(defaultValue) : null, ordinal, pkPos,
                isNullable, fieldState, isInternal, fieldProvider, shouldReplicateToDestination, isToasted, customPkPos, ckOrdinal, length, null,
                null);
        this.sourceFieldName = sourceFieldName;
        this.sourceDataType = sourceDataType;
    }

    /**
     * This reads back the length passed to the parent rather than keeping its own copy. When no
     * length was set, the Optional can be empty.
     */
    public Optional<Integer> length() {
        return properties().length();
    }

    @Override
    public boolean equals(Object that) {
        // The cast follows a successful super.equals, which must reject other types. Length is
        // compared as well, so two fields that differ only in length are unequal.
        return super.equals(that) &&
                Objects.equals(sourceFieldName, ((HByteArrayField) that).sourceFieldName) &&
                Objects.equals(sourceDataType, ((HByteArrayField) that).sourceDataType) &&
                Objects.equals(length(), ((HByteArrayField) that).length());
    }

    @Override
    public int hashCode() {
        // The hash includes length() because equals compares it.
        return Objects.hash(super.hashCode(), sourceFieldName, sourceDataType, length());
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
     * The middle type argument, byte[], is the builder's default type, so defaultValue takes raw
     * bytes here while the field itself holds text.
     */
    public static class Builder extends ByteArrayField.Builder<HByteArrayField, byte[], Builder> {

        private final String sourceFieldName;
        private final String sourceDataType;
        /**
         * These builder-level fields are the ones build passes on, so only values set through this
         * builder's own setters reach the constructor.
         */
        private byte[] defaultValue;
        private Integer length;
        private Integer ckOrdinal;

        public Builder(final @NotNull String sourceFieldName, final @NotNull String sourceDataType, final @NotNull Integer ordinal,
                       final @NotNull FieldState fieldState) {

            super(sourceFieldName, ordinal, fieldState);
            this.sourceFieldName = sourceFieldName;
            this.sourceDataType = sourceDataType;
        }

        @Override
        public Builder defaultValue(final byte[] defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }

        /**
         * The length is not checked here and is forwarded unchanged to the constructor.
         */
        public Builder length(final Integer length) {
            this.length = length;
            return this;
        }

        /**
         * Position of the column in the clustering key
         */
        public final Builder ckOrdinal(final @PositiveOrZero Integer ckOrdinal) {
            this.ckOrdinal = ckOrdinal;
            return this;
        }

        @Override
        public final HByteArrayField build() {

            // validate has to run before construction, so that a builder failing it never yields a
            // field.
            validate();

            // The inherited position is passed as the ordinal. length, customPkPos and ckOrdinal
            // are passed in that order to match the constructor's parameters.
            return new HByteArrayField(sourceFieldName, sourceDataType, defaultValue, position, pkPos, fieldState, isNullable, isInternal,
                    fieldProvider, shouldReplicateToDestination, isToasted, length, customPkPos, ckOrdinal);
        }
    }
}
