/*
 * Boolean datum supporting only string and boolean conversions; all other asX calls fall through
 * to HDatum's throwing defaults.
 */
package io.talrevel.connector.model.field.data.datum.hudt;

import io.talrevel.connector.model.field.schema.hudt.HDataType;

import java.util.Optional;

public record HBoolean(Boolean value) implements HPrimitiveDatum {

    private static final String LOGICAL_TYPE = HDataType.BOOLEAN.logicalType();

    @Override
    public String logicalType() {
        return LOGICAL_TYPE;
    }

    /**
     * true gives "true"; a null value gives Optional.empty().
     */
    @Override
    public Optional<String> asString() {
        return Optional.ofNullable(value)
                .map(String::valueOf);
    }

    @Override
    public Optional<Boolean> asBoolean() {
        return Optional.ofNullable(value);
    }
}
