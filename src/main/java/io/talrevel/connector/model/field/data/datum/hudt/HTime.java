/*
 * Wraps a nullable LocalTime, a time of day with no offset, as a complex datum under the TIME
 * logical type. It can be read back as the LocalTime or as ISO text, and a null value gives an
 * empty Optional from both readers.
 */
package io.talrevel.connector.model.field.data.datum.hudt;

import io.talrevel.connector.model.field.schema.hudt.HDataType;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Optional;

public record HTime(LocalTime value) implements HComplexDatum {

    private static final String LOGICAL_TYPE = HDataType.TIME.logicalType();

    /**
     * ISO_LOCAL_TIME always prints hours, minutes and seconds, and adds a fraction only when nanos
     * are nonzero, so 10:15 formats as "10:15:00".
     */
    private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ISO_LOCAL_TIME;

    @Override
    public String logicalType() {
        return LOGICAL_TYPE;
    }

    @Override
    public Optional<String> asString() {
        return Optional.ofNullable(value).map(v -> value.format(FORMATTER));
    }

    @Override
    public Optional<LocalTime> asTime() {
        return Optional.ofNullable(value);
    }
}
