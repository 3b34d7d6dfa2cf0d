/*
 * Holds an XML document as a raw nullable string inside a complex datum. asString returns the text
 * unchanged without parsing it, and returns an empty Optional when the value is null.
 */
package io.talrevel.connector.model.field.data.datum.hudt;

import io.talrevel.connector.model.field.schema.hudt.HDataType;

import java.util.Optional;

public record HXML(String value) implements HComplexDatum {

    private static final String LOGICAL_TYPE = HDataType.XML.logicalType();

    @Override
    public String logicalType() {
        return LOGICAL_TYPE;
    }

    @Override
    public Optional<String> asString() {
        return Optional.ofNullable(value);
    }
}
