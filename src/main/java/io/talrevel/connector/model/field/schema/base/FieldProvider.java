/*
 * Two values for a field's provider. BaseField builders default to SOURCE, and FieldProperties
 * compares the value by identity.
 */
package io.talrevel.connector.model.field.schema.base;

public enum FieldProvider {

    SOURCE, DESTINATION

}
