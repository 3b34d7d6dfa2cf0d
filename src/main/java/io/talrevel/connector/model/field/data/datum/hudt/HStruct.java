/*
 * Complex datum holding an ordered list of nested datums under the STRUCT logical type. value()
 * returns that list under the record's plural component name, and asStruct exposes the same list
 * reference.
 */
package io.talrevel.connector.model.field.data.datum.hudt;

import io.talrevel.connector.model.field.schema.hudt.HDataType;

import java.util.List;
import java.util.Optional;

public record HStruct(List<HDatum> values) implements HComplexDatum {

    private static final String LOGICAL_TYPE = HDataType.STRUCT.logicalType();

    @Override
    public List<HDatum> value() {
        return values;
    }

    @Override
    public String logicalType() {
        return LOGICAL_TYPE;
    }

    @Override
    public Optional<String[]> asArrayOfString() {
        // Each element is converted through its own asString, and positions are kept. For example,
        // [HInteger(5), HUnsupported()] becomes ["5", null], so the array always has as many slots
        // as the list has elements.
        return  Optional
                .ofNullable(values)
                .map(v -> v
                        .stream()
                        .map(HDatum::asString)
                        .map(s -> s.orElse(null))
                        .toArray(String[]::new));
    }

    @Override
    public Optional<List<HDatum>> asStruct() {
        return  Optional.ofNullable(values);
    }
}
