/*
 * Placeholder datum with no components, tagged with the UNSUPPORTED logical type. value() is
 * always null and asString is always empty, so any caller converting it to text gets nothing back.
 */
package io.talrevel.connector.model.field.data.datum.hudt;

import io.talrevel.connector.model.field.schema.hudt.HDataType;

import java.util.Optional;

public record HUnsupported() implements HPrimitiveDatum {

    private static final String LOGICAL_TYPE = HDataType.UNSUPPORTED.logicalType();

    @Override
    public Object value() {
        return null;
    }

    @Override
    public String logicalType() {
        return LOGICAL_TYPE;
    }

    @Override
    public Optional<String> asString() {
        return Optional.empty();
    }
}
