/*
 * Holds a character string as a primitive datum under the VARCHAR logical type. asString returns
 * the string unchanged, and returns an empty Optional when the value is null.
 */
package io.talrevel.connector.model.field.data.datum.hudt;

import io.talrevel.connector.model.field.schema.hudt.HDataType;

import java.util.Optional;

public record HVarchar(String value) implements HPrimitiveDatum {

    private static final String LOGICAL_TYPE = HDataType.VARCHAR.logicalType();

    @Override
    public String logicalType() {
        return LOGICAL_TYPE;
    }

    @Override
    public Optional<String> asString() {
        return Optional.ofNullable(value);
    }
}
