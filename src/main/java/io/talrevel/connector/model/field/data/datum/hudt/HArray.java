/*
 * Array datum holding a list of HDatum elements, tagged complex through HComplexDatum.
 */
package io.talrevel.connector.model.field.data.datum.hudt;

import io.talrevel.connector.model.field.schema.hudt.HDataType;

import java.util.List;
import java.util.Optional;

public record HArray(List<HDatum> value) implements HComplexDatum {

    private static final String LOGICAL_TYPE = HDataType.ARRAY.logicalType();

    @Override
    public String logicalType() {
        return LOGICAL_TYPE;
    }

    /**
     * Converts each element with its own asString; an element whose asString is empty becomes a
     * null entry, and an element type lacking asString throws ConnectorRuntimeException. A null
     * list gives Optional.empty().
     */
    @Override
    public Optional<String[]> asArrayOfString() {
        return Optional.ofNullable(value)
                .map(v -> v.stream()
                        .map(HDatum::asString)
                        .map(s -> s.orElse(null))
                        .toArray(String[]::new));
    }

    @Override
    public Optional<List<HDatum>> asArray() {
        return Optional.ofNullable(value);
    }
}
