/*
 * Double datum converting only to String and Double.
 */
package io.talrevel.connector.model.field.data.datum.hudt;

import io.talrevel.connector.model.field.schema.hudt.HDataType;

import java.util.Optional;

public record HDouble(Double value) implements HPrimitiveDatum {

    private static final String LOGICAL_TYPE = HDataType.DOUBLE.logicalType();

    @Override
    public String logicalType() {
        return LOGICAL_TYPE;
    }

    /**
     * Double.toString switches to exponent form for large or tiny magnitudes: 0.5 gives "0.5" but
     * 1.0E7 gives "1.0E7", unlike HDecimal's plain text.
     */
    @Override
    public Optional<String> asString() {
        return Optional.ofNullable(value)
                .map(String::valueOf);
    }

    @Override
    public Optional<Double> asDouble() {
        return Optional.ofNullable(value);
    }
}
