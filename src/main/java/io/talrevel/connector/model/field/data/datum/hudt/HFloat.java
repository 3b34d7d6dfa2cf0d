/*
 * Float datum converting only to String and Float.
 */
package io.talrevel.connector.model.field.data.datum.hudt;

import io.talrevel.connector.model.field.schema.hudt.HDataType;

import java.util.Optional;

public record HFloat(Float value) implements HPrimitiveDatum {

    private static final String LOGICAL_TYPE = HDataType.FLOAT.logicalType();

    @Override
    public String logicalType() {
        return LOGICAL_TYPE;
    }

    /**
     * Float.toString prints just enough digits to identify the float, so 0.1f gives "0.1", and
     * 1.0E7f gives "1.0E7".
     */
    @Override
    public Optional<String> asString() {
        return Optional.ofNullable(value)
                .map(String::valueOf);
    }

    @Override
    public Optional<Float> asFloat() {
        return Optional.ofNullable(value);
    }
}
