/*
 * Byte datum converting only to String and Byte; other conversions throw through HDatum.
 */
package io.talrevel.connector.model.field.data.datum.hudt;

import io.talrevel.connector.model.field.schema.hudt.HDataType;

import java.util.Optional;

public record HByte(Byte value) implements HPrimitiveDatum {

    private static final String LOGICAL_TYPE = HDataType.BYTE.logicalType();

    @Override
    public String logicalType() {
        return LOGICAL_TYPE;
    }

    /**
     * Decimal text of the signed byte, so -1 gives "-1", not a hex form.
     */
    @Override
    public Optional<String> asString() {
        return Optional.ofNullable(value)
                .map(Object::toString);
    }

    @Override
    public Optional<Byte> asByte() {
        return Optional.ofNullable(value);
    }
}
