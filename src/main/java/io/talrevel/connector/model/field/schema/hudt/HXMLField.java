/*
 * Describes a schema field whose logical type always comes from the XML entry of HDataType, while
 * the source column name and source data type are kept beside it. Instances come only through the
 * nested Builder. Its constructor fixes name, source type, position and state, and the other
 * values come from fields inherited from StringField.Builder. build then calls the private
 * constructor, which hands everything up to StringField and copies the name into sourceFieldName.
 */
package io.talrevel.connector.model.field.schema.hudt;

import io.talrevel.connector.model.field.schema.base.FieldProvider;
import io.talrevel.connector.model.field.schema.base.StringField;
import io.talrevel.connector.model.field.schema.enumeration.FieldState;

import jakarta.validation.constraints.NotNull;

import java.util.Objects;

public class HXMLField extends StringField implements HField {

    private final String sourceFieldName;

    private final String sourceDataType;

    private HXMLField(String name,
                      String sourceDataType,
                      String defaultValue,
                      Integer position,
                      Integer pkPos,
                      FieldState fieldState,
                      Boolean isNullable,
                      Boolean isInternal,
                      FieldProvider fieldProvider,
                      Boolean shouldReplicateToDestination,
                      Boolean isToasted,
                      Integer customPkPos) {

        // The logical type is fixed here, so sourceDataType never decides it, and the three
        // trailing arguments are always passed as null.
        super(name,
                HDataType.XML.logicalType(),
                defaultValue,
                position,
                pkPos,
                isNullable,
                fieldState,
                isInternal,
                fieldProvider,
                shouldReplicateToDestination,
                isToasted,
                customPkPos,
                null,
                null,
                null
        );
        // Set after super, so sourceFieldName always starts equal to the name passed in.
        this.sourceFieldName = name;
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
        // Fields are equal only when the inherited comparison holds and both source values match.
        // hashCode mixes the same values, so equal fields hash alike.
        return super.equals(that) &&
                Objects.equals(this.sourceFieldName, ((HXMLField) that).sourceFieldName) &&
                Objects.equals(this.sourceDataType, ((HXMLField) that).sourceDataType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), sourceFieldName, sourceDataType);
    }

    public static class Builder extends StringField.Builder<HXMLField, Builder> {

        private final String sourceFieldName;

        private final String sourceDataType;

        /**
         * Only these four values are taken at construction, and name feeds both the field name and
         * sourceFieldName.
         */
        public Builder(@NotNull String name, @NotNull String sourceDataType, @NotNull Integer position, @NotNull FieldState fieldState) {
            super(name, position, fieldState);
            this.sourceFieldName = name;
            this.sourceDataType = sourceDataType;
        }

        @Override
        public final HXMLField build() {
            // If validate throws, no field is built, so the checks run before any instance exists.
            validate();
            return new HXMLField(
                    this.sourceFieldName,
                    this.sourceDataType,
                    this.defaultValue,
                    this.position,
                    this.pkPos,
                    this.fieldState,
                    this.isNullable,
                    this.isInternal,
                    this.fieldProvider,
                    this.shouldReplicateToDestination,
                    this.isToasted,
                    this.customPkPos
            );
        }
    }
}
