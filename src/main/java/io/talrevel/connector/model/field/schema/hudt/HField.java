/*
 * Exposes the source column's name and data type alongside Field.
 */
package io.talrevel.connector.model.field.schema.hudt;

import io.talrevel.connector.model.field.schema.base.Field;

public interface HField extends Field {

    String sourceFieldName();

    String sourceDataType();
}
