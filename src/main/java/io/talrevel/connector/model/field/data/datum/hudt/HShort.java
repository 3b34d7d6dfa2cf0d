/*
 * Wraps a nullable Short as a primitive datum tagged with the SHORT logical type. asShort returns
 * the boxed value and asString returns its decimal text, for example 12 becomes "12", and both
 * return an empty Optional when the value is null.
 */
package io.talrevel.connector.model.field.data.datum.hudt;

import io.talrevel.connector.model.field.schema.hudt.HDataType;

import java.util.Optional;

public record HShort(Short value) implements HPrimitiveDatum {

    private static final String LOGICAL_TYPE = HDataType.SHORT.logicalType();

    @Override
    public String logicalType() {
        return LOGICAL_TYPE;
    }

    @Override
    public Optional<String> asString() {
        return Optional.ofNullable(value).map(String::valueOf);
    }

    @Override
    public Optional<Short> asShort() {
        return Optional.ofNullable(value);
    }
}
