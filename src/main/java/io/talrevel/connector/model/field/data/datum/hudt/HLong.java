package io.talrevel.connector.model.field.data.datum.hudt;

import io.talrevel.connector.model.field.schema.hudt.HDataType;

import java.util.Optional;

/**
 * Wraps a nullable Long as a primitive datum tagged with the LONG logical type. It can be read as
 * the Long or as its decimal string, so -7 becomes "-7", and a null value yields an empty Optional
 * from both readers.
 */
public record HLong(Long value) implements HPrimitiveDatum {

    private static final String LOGICAL_TYPE = HDataType.LONG.logicalType();

    @Override
    public String logicalType() {
        return LOGICAL_TYPE;
    }

    @Override
    public Optional<String> asString() {
        return Optional.ofNullable(value).map(String::valueOf);
    }

    @Override
    public Optional<Long> asLong() {
        return Optional.ofNullable(value);
    }
}
