/*
 * Date-time datum carrying a UTC offset, convertible to String and OffsetDateTime.
 */
package io.talrevel.connector.model.field.data.datum.hudt;

import io.talrevel.connector.model.field.schema.hudt.HDataType;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Optional;

public record HDateTimeTZ(OffsetDateTime value) implements HDatum {

    private static final String LOGICAL_TYPE = HDataType.DATE_TIME_TZ.logicalType();
    /**
     * Like the local date-time form but followed by the offset, such as "+05:30", or "Z" for a
     * zero offset.
     */
    private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ISO_OFFSET_DATE_TIME;

    @Override
    public String logicalType() {
        return LOGICAL_TYPE;
    }

    @Override
    public Optional<String> asString() {
        return Optional.ofNullable(value)
                .map(v -> value.format(FORMATTER));
    }

    @Override
    public Optional<OffsetDateTime> asDateTimeTZ() {
        return Optional.ofNullable(value);
    }
}
