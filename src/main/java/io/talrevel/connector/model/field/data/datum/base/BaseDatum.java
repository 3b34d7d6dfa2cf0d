/*
 * Contract for a typed value: value() gives the raw object, logicalType() names its type, and each
 * asX method returns the value viewed as one Java type, wrapped in Optional. T is the element type
 * of the lists returned by asStruct and asArray; HDatum's overrides return List<HDatum>.
 */
package io.talrevel.connector.model.field.data.datum.base;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.OffsetTime;
import java.util.List;
import java.util.Optional;

public interface BaseDatum<T> {

    Object value();

    String logicalType();

    Optional<String> asString();

    Optional<Boolean> asBoolean();

    Optional<Long> asLong();

    Optional<Integer> asInteger();

    Optional<byte[]> asByteArray();

    Optional<Byte> asByte();

    Optional<BigDecimal> asDecimal();

    Optional<Double> asDouble();

    Optional<Float> asFloat();

    Optional<Short> asShort();

    Optional<List<T>> asStruct();

    Optional<List<T>> asArray();

    Optional<String[]> asArrayOfString();

    Optional<LocalDate> asDate();

    Optional<LocalTime> asTime();

    Optional<OffsetTime> asTimeTZ();

    Optional<LocalDateTime> asDateTime();

    Optional<OffsetDateTime> asDateTimeTZ();



}
