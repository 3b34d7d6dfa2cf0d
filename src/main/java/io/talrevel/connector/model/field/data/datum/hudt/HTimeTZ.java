/*
 * Wraps a nullable OffsetTime, a time of day with its UTC offset, as a complex datum under the
 * TIME_TZ logical type. It can be read as the OffsetTime or as ISO text that includes the offset,
 * and a null value gives an empty Optional from both readers.
 */
package io.talrevel.connector.model.field.data.datum.hudt;

import io.talrevel.connector.model.field.schema.hudt.HDataType;

import java.time.OffsetTime;
import java.time.format.DateTimeFormatter;
import java.util.Optional;

public record HTimeTZ(OffsetTime value) implements HComplexDatum {

    private static final String LOGICAL_TYPE = HDataType.TIME_TZ.logicalType();
    /**
     * ISO_OFFSET_TIME appends the offset after the local time, so 10:15 at +02:00 becomes
     * "10:15:00+02:00", and a zero offset prints as "Z".
     */
    private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ISO_OFFSET_TIME;

    @Override
    public String logicalType() {
        return LOGICAL_TYPE;
    }

    @Override
    public Optional<String> asString() {
        return Optional.ofNullable(value).map(v -> value.format(FORMATTER));
    }

    @Override
    public Optional<OffsetTime> asTimeTZ() {
        return Optional.ofNullable(value);
    }
}
