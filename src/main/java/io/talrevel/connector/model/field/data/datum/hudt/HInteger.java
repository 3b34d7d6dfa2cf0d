/*
 * Wraps a nullable Integer as a primitive datum tagged with the INTEGER logical type. It can be
 * read back as the Integer itself or as its decimal text, for example 42 becomes "42", and a null
 * value gives an empty Optional from both.
 */
package io.talrevel.connector.model.field.data.datum.hudt;

import io.talrevel.connector.model.field.schema.hudt.HDataType;

import java.util.Optional;

public record HInteger(Integer value) implements HPrimitiveDatum {

    private static final String LOGICAL_TYPE = HDataType.INTEGER.logicalType();

    @Override
    public String logicalType() {
        return LOGICAL_TYPE;
    }

    @Override
    public Optional<Integer> asInteger() {
        return Optional.ofNullable(value);
    }

    @Override
    public Optional<String> asString() {
        return Optional.ofNullable(value).map(String::valueOf);
    }
}
