/*
 * Narrows BaseDatum for the records in this package: struct and array conversions return
 * List<HDatum>, and each default conversion throws the unchecked ConnectorRuntimeException, so
 * callers need no throws clause. A record opts into a conversion by overriding it; HDecimal, for
 * example, overrides asString, asFloat, asDouble and asDecimal, so new HDecimal(x).asLong()
 * throws. Overridden conversions report a null value as Optional.empty(), whereas an inherited one
 * throws even when the value is null.
 */
package io.talrevel.connector.model.field.data.datum.hudt;

import io.talrevel.connector.exceptions.ConnectorRuntimeException;
import io.talrevel.connector.model.field.data.datum.base.BaseDatum;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.OffsetTime;
import java.util.List;
import java.util.Optional;

/**
 * Every conversion is unsupported by default; implementations override
 * only the conversions their value allows.
 */
public interface HDatum extends BaseDatum {

    /**
     * Callers needing text from an arbitrary datum must be ready for this exception, since not
     * every implementation overrides asString; HArray, for one, does not.
     */
    @Override
    default Optional<String> asString() {
        throw new ConnectorRuntimeException("Casting to String is not supported");
    }

    @Override
    default Optional<Boolean> asBoolean() {
        throw new ConnectorRuntimeException("Casting to Boolean is not supported");
    }

    @Override
    default Optional<Long> asLong() {
        throw new ConnectorRuntimeException("Casting to Long is not supported");
    }

    @Override
    default Optional<Integer> asInteger() {
        throw new ConnectorRuntimeException("Casting to Integer is not supported");
    }

    @Override
    default Optional<byte[]> asByteArray() {
        throw new ConnectorRuntimeException("Casting to ByteArray is not supported");
    }

    @Override
    default Optional<Byte> asByte() {
        throw new ConnectorRuntimeException("Casting to Byte is not supported");
    }

    @Override
    default Optional<BigDecimal> asDecimal() {
        throw new ConnectorRuntimeException("Casting to Decimal is not supported");
    }

    @Override
    default Optional<Double> asDouble() {
        throw new ConnectorRuntimeException("Casting to Double is not supported");
    }

    @Override
    default Optional<Float> asFloat() {
        throw new ConnectorRuntimeException("Casting to Float is not supported");
    }

    @Override
    default Optional<Short> asShort() {
        throw new ConnectorRuntimeException("Casting to Short is not supported");
    }

    /**
     * Struct and array both yield List<HDatum>, pinning BaseDatum's element type to HDatum.
     */
    @Override
    default Optional<List<HDatum>> asStruct() {
        throw new ConnectorRuntimeException("Casting to Struct is not supported");
    }

    @Override
    default Optional<List<HDatum>> asArray() {
        throw new ConnectorRuntimeException("Casting to Array is not supported");
    }

    /**
     * Shares its message with asArray, so the message alone does not tell which of the two was
     * called.
     */
    @Override
    default Optional<String[]> asArrayOfString() {
        throw new ConnectorRuntimeException("Casting to Array is not supported");
    }

    /**
     * Among the temporal conversions, HDate overrides only asDate, HDateTime only asDateTime and
     * HDateTimeTZ only asDateTimeTZ; none of them overrides asTime or asTimeTZ.
     */
    @Override
    default Optional<LocalDate> asDate() {
        throw new ConnectorRuntimeException("Casting to DateTime/LocalDate is not supported");
    }

    @Override
    default Optional<LocalTime> asTime() {
        throw new ConnectorRuntimeException("Casting to Time/LocalTime is not supported");
    }

    @Override
    default Optional<LocalDateTime> asDateTime() {
        throw new ConnectorRuntimeException("Casting to DateTime/LocalDateTime is not supported");
    }

    @Override
    default Optional<OffsetTime> asTimeTZ() {
        throw new ConnectorRuntimeException("Casting to TimeStamp/LocalDateTime is not supported");
    }

    @Override
    default Optional<OffsetDateTime> asDateTimeTZ() {
        throw new ConnectorRuntimeException("Casting to TimeStampTZ/ZonedDateTime is not supported");
    }
}
