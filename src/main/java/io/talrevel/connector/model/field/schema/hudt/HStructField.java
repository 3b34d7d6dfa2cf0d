/*
 * Describes a struct column of the source, a field that carries a list of child Field objects. The
 * nested Builder gathers the source name, source type, position and state, and inherits the child
 * list and other settings from StructField.Builder. build() validates and passes them all to the
 * private constructor, which fixes the logical type to HDataType.STRUCT. Equality adds the source
 * name and type; hashing also mixes in the child list.
 */
package io.talrevel.connector.model.field.schema.hudt;

import io.talrevel.connector.model.field.schema.base.Field;
import io.talrevel.connector.model.field.schema.base.FieldProvider;
import io.talrevel.connector.model.field.schema.base.StructField;
import io.talrevel.connector.model.field.schema.enumeration.FieldState;

import jakarta.validation.constraints.NotNull;

import java.util.List;
import java.util.Objects;

/**
 * The HStructField class represents a struct field in the data model.
 * It encapsulates the details of a struct field, including the source field name, source data type,
 * and a list of fields that make up the struct.
 * It extends the StructField class from the Core data model.

 */
public class HStructField extends StructField implements HField {

    /**
     * Repeats the base field name so sourceFieldName() can return it from this class.
     */
    private final String sourceFieldName;
    private final String sourceDataType;

    private HStructField(String sourceFieldName, String sourceDataType, String defaultValue,
                         Integer position, Integer pkPos, FieldState fieldState, Boolean isNullable,
                         Boolean isInternal, FieldProvider fieldProvider,
                         Boolean shouldReplicateToDestination, Boolean isToasted,
                         List<Field> fields, Integer customPkPos) {
        // The child field list travels to StructField unchanged; this class keeps no copy and
        // later reads it back through fields().
        super(sourceFieldName, HDataType.STRUCT.logicalType(), defaultValue, position, pkPos,
                isNullable, fieldState, isInternal, fieldProvider, shouldReplicateToDestination,
                isToasted, fields, customPkPos);
        this.sourceFieldName = sourceFieldName;
        this.sourceDataType = sourceDataType;
    }

    @Override
    public boolean equals(final Object that) {
        // super.equals must return true before the right-hand side casts that to HStructField.
        // Only the source name and source type are compared here.
        return super.equals(that)
                && Objects.equals(sourceFieldName, ((HStructField) that).sourceFieldName)
                && Objects.equals(sourceDataType, ((HStructField) that).sourceDataType);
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
    public int hashCode() {
        // Besides the base hash and the two source values, the child list from fields() is part of
        // the hash.
        return Objects.hash(super.hashCode(), sourceFieldName, sourceDataType, fields());
    }

    public static class Builder extends StructField.Builder<HStructField, Builder> {

        private final String sourceFieldName;
        private final String sourceDataType;

        /**
         * Takes only the identifying values. The child fields, default value, key positions and
         * flags come from inherited builder state read in build().
         */
        public Builder(@NotNull String sourceFieldName, @NotNull String sourceDataType, @NotNull Integer position,
                       @NotNull FieldState fieldState) {
            super(sourceFieldName, position, fieldState);
            this.sourceFieldName = sourceFieldName;
            this.sourceDataType = sourceDataType;
        }

        @Override
        public final HStructField build() {
            // After the inherited validate(), the inherited fields list is handed to the
            // constructor along with the other settings.
            validate();
            return new HStructField(sourceFieldName, sourceDataType, defaultValue, position,
                    pkPos, fieldState, isNullable, isInternal, fieldProvider, shouldReplicateToDestination,
                    isToasted, fields, customPkPos);
        }

    }

}
