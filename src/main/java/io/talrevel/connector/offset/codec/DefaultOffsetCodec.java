package io.talrevel.connector.offset.codec;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.talrevel.connector.exceptions.ConnectorRuntimeException;
import io.talrevel.connector.model.field.data.datum.hudt.HDateTime;
import io.talrevel.connector.model.field.data.datum.hudt.HDatum;
import io.talrevel.connector.model.field.schema.base.Field;
import io.talrevel.connector.offset.Offset;
import io.talrevel.connector.offset.codec.enums.CategoryType;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Default implementation of the {@link OffsetCodec} interface. Uses JSON as the default codec.
 * Assumes that the offset is a timestamp and only serializes/deserializes that part of the offset.
 *
 */
public class DefaultOffsetCodec implements OffsetCodec {
    private static final Logger log = LoggerFactory.getLogger(DefaultOffsetCodec.class);
    /**
     * Singleton created by double-checked locking. volatile makes the published instance visible,
     * fully built, to other threads.
     */
    private static volatile DefaultOffsetCodec instance;

    public static DefaultOffsetCodec getInstance() {
        if (instance == null) {
            synchronized (DefaultOffsetCodec.class) {
                if (instance == null) {
                    instance = new DefaultOffsetCodec();
                }
            }
        }

        return instance;
    }

    /**
     * Encodes the given timestamp based offset to a byte array.
     *
     * @param offset the timestamp based offset
     * @return encoded offset as a byte array
     */
    @Override
    public byte[] encode(final Map<CategoryType, Offset> offset) {
        // Yields zero bytes when the map is null, has neither category, or no present category
        // holds an entry. decode turns zero bytes back into two empty offsets.
        if (isOffsetEmpty(offset)) {
            return new byte[0];
        }
        Map<String, Map<String, String>> jsonOffset = new HashMap<>();
        for (Map.Entry<CategoryType, Offset> entry : offset.entrySet()) {
            // Null category offsets are dropped rather than written as JSON null.
            if (entry.getValue() != null) {
                jsonOffset.put(entry.getKey().toString(), getSimplifiedOffset(entry.getValue()));
            }
        }
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            // Output shape is {"INCREMENTAL": {"<field name>": "<LocalDateTime.toString()>"},
            // ...}, encoded as UTF-8.
            return objectMapper.writeValueAsString(jsonOffset).getBytes(StandardCharsets.UTF_8);
        } catch (JsonProcessingException e) {
            log.error("Failed to encode offset {}", offset);
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * Decodes the given timestamp based offset in byte array form to a map of {@link Field}
     * key and {@link HDatum} values.
     *
     * @param encoded the timestamp based offset as byte array
     * @param fields  the key schema for the offset
     * @return decoded offset as a map of {@link Field} key and {@link HDatum}
     */
    @Override
    public Map<CategoryType, Offset> decode(final byte[] encoded, final List<Field> fields) {
        // Null or zero-length input means there is no saved position, so both categories come back
        // with an empty offset.
        if (Objects.isNull(encoded) || encoded.length == 0) {
            return new EnumMap<>(Map.of(CategoryType.INCREMENTAL, Offset.empty(), CategoryType.HISTORICAL, Offset.builder().build()));
        }
        ObjectMapper objectMapper = new ObjectMapper();
        String encodedOffset = new String(encoded, StandardCharsets.UTF_8);
        try {
            Map<CategoryType, Offset> finalOffset = new EnumMap<>(CategoryType.class);
            // Expects the shape written by encode. Any other JSON shape fails here as a
            // JsonProcessingException.
            Map<String, Map<String, String>> offsetMap = objectMapper.readValue(encodedOffset, new TypeReference<>() {
            });
            for (Map.Entry<String, Map<String, String>> entry : offsetMap.entrySet()) {
                Offset.Builder offset = Offset.builder();
                Map<String, String> simplifiedOffset = entry.getValue();
                for (Map.Entry<String, String> offsetEntry : simplifiedOffset.entrySet()) {
                    // Every value must be ISO-8601 local date-time text. Anything else throws
                    // DateTimeParseException, which is not caught below.
                    LocalDateTime localDateTime = LocalDateTime.parse(offsetEntry.getValue());
                    HDatum hDatum = new HDateTime(localDateTime);
                    // Names are matched against the given key schema. A name absent from fields
                    // fails the whole decode.
                    Field field = fields.stream().filter(f -> f.name().equals(offsetEntry.getKey())).findFirst()
                            .orElseThrow(() -> new RuntimeException("Field not found in offset."));
                    offset.set(field, hDatum);
                }
                // Category keys must match CategoryType constant names exactly, or valueOf throws
                // IllegalArgumentException.
                finalOffset.put(CategoryType.valueOf(entry.getKey()), offset.build());
            }
            log.debug("Offset decoded:{}", finalOffset);
            return finalOffset;
        } catch (JsonProcessingException e) {
            log.error("Failed to decode offset {}", encodedOffset);
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * Keeps only values readable as a date-time. Other datum types are dropped, so their fields do
     * not survive an encode/decode round trip.
     */
    private Map<String, String> getSimplifiedOffset(Offset offset) {
        Map<String, String> simplifiedOffset = new HashMap<>();
        for (Map.Entry<Field, HDatum> entry : offset.getOffset().entrySet()) {
            if (entry.getValue() != null) {
                Optional<LocalDateTime> timeStampOptional = entry.getValue().asDateTime();
                timeStampOptional.ifPresent(localDateTime -> simplifiedOffset.put(entry.getKey().name(), localDateTime.toString()));
            }
        }
        return simplifiedOffset;
    }

    /**
     * True when no present category holds an entry, so one empty category beside a filled one
     * still gets encoded.
     */
    private boolean isOffsetEmpty(Map<CategoryType, Offset> offset) {
        if (Objects.isNull(offset)) return true;

        Offset incrementalOffset = offset.get(CategoryType.INCREMENTAL);
        Offset historicalOffset = offset.get(CategoryType.HISTORICAL);

        if (Objects.isNull(incrementalOffset) && Objects.isNull(historicalOffset)) return true;

        return (Objects.isNull(incrementalOffset) ||
                (Objects.isNull(incrementalOffset.getOffset()) || incrementalOffset.getOffset().isEmpty()))
                && (Objects.isNull(historicalOffset) ||
                (Objects.isNull(historicalOffset.getOffset()) || historicalOffset.getOffset().isEmpty()));
    }
}
