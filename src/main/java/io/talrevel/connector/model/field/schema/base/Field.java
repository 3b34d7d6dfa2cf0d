/*
 * Contract for a schema field: name, logical type and properties, plus a status that can be both
 * read and replaced through status(...).
 */
package io.talrevel.connector.model.field.schema.base;

import io.talrevel.connector.model.field.schema.enumeration.FieldState;

public interface Field {

    String name();

    String logicalType();

    FieldState status();

    FieldProperties properties();

    void status(FieldState fieldState);

}
