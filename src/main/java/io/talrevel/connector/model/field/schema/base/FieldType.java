/*
 * Contract exposing a name, a logical-type string and, through schemaClass(), a Field subclass.
 */
package io.talrevel.connector.model.field.schema.base;

public interface FieldType {

    String name();

    String logicalType();

    Class<? extends Field> schemaClass();

}
