/*
 * Date-only datum convertible to String and LocalDate, with an ISO-8601 string form.
 */
package io.talrevel.connector.model.field.data.datum.hudt;

import io.talrevel.connector.model.field.schema.hudt.HDataType;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Optional;

public record HDate(LocalDate value) implements HDatum {

    private static final String LOGICAL_TYPE = HDataType.DATE.logicalType();
    /**
     * Shared by all instances, as DateTimeFormatter is immutable and thread-safe.
     */
    private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ISO_LOCAL_DATE;

    @Override
    public String logicalType() {
        return LOGICAL_TYPE;
    }

    /**
     * ISO_LOCAL_DATE prints year-month-day with two-digit month and day and at least four year
     * digits; a null value gives Optional.empty().
     */
    @Override
    public Optional<String> asString() {
        return Optional.ofNullable(value)
                .map(v -> value.format(FORMATTER));
    }

    @Override
    public Optional<LocalDate> asDate() {
        return Optional.ofNullable(value);
    }

}
