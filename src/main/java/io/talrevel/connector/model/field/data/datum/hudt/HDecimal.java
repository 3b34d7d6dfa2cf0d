/*
 * Arbitrary-precision decimal datum convertible to String, Float, Double and BigDecimal.
 */
package io.talrevel.connector.model.field.data.datum.hudt;

import io.talrevel.connector.model.field.schema.hudt.HDataType;

import java.math.BigDecimal;
import java.util.Optional;

public record HDecimal(BigDecimal value) implements HDatum {

    private static final String LOGICAL_TYPE = HDataType.DECIMAL.logicalType();

    @Override
    public String logicalType() {
        return LOGICAL_TYPE;
    }

    /**
     * toPlainString avoids exponent notation: a value of 1E+3 gives "1000", not "1E+3".
     */
    @Override
    public Optional<String> asString() {
        return Optional.ofNullable(value)
                .map(BigDecimal::toPlainString);
    }

    /**
     * floatValue, like doubleValue below, may round, and a magnitude beyond the target's range
     * becomes infinity rather than failing.
     */
    @Override
    public Optional<Float> asFloat() {
        return Optional.ofNullable(value)
                .map(BigDecimal::floatValue);
    }

    @Override
    public Optional<Double> asDouble() {
        return Optional.ofNullable(value)
                .map(BigDecimal::doubleValue);
    }

    @Override
    public Optional<BigDecimal> asDecimal() {
        return Optional.ofNullable(value);
    }
}
