/*
 * Pairs an object with its fields; the fields() accessor hands out a read-only view, so callers
 * cannot modify the set through it.
 */
package io.talrevel.connector.model;

import io.talrevel.connector.model.field.schema.base.Field;

import java.util.Collections;
import java.util.Set;

public record ObjectSchema(ObjectDetails objectDetail, Set<Field> fields) {
    public Set<Field> fields() {
        return Collections.unmodifiableSet(fields);
    }
}
