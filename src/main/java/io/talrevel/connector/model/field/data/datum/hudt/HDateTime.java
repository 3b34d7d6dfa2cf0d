/*
 * Local date-time datum with no zone, convertible to String and LocalDateTime.
 */
package io.talrevel.connector.model.field.data.datum.hudt;

import io.talrevel.connector.model.field.schema.hudt.HDataType;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Optional;

public record HDateTime(LocalDateTime value) implements HDatum {

    private static final String LOGICAL_TYPE = HDataType.DATE_TIME.logicalType();
    /**
     * Joins date and time with 'T'; seconds are always printed, fractional digits only when
     * non-zero, and no offset or zone is added.
     */
    private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ISO_LOCAL_DATE_TIME;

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
    public Optional<LocalDateTime> asDateTime() {
        return Optional.ofNullable(value);
    }
}
