/*
 * Checks offset encoding and how the codec is found. With no provider registered, the framework
 * returns DefaultOffsetCodec. Incremental offsets round-trip through that codec when the same key
 * fields are given on decode, and a stored field name missing from those fields makes decode fail.
 * A provider listed under META-INF/services on the context class loader replaces the default, and
 * the factory then returns an instance of that class.
 */
package io.talrevel.connector.offset;

import io.talrevel.connector.model.field.data.datum.hudt.HDateTime;
import io.talrevel.connector.model.field.schema.base.Field;
import io.talrevel.connector.model.field.schema.enumeration.FieldState;
import io.talrevel.connector.model.field.schema.hudt.HDateTimeField;
import io.talrevel.connector.offset.codec.DefaultOffsetCodec;
import io.talrevel.connector.offset.codec.OffsetCodec;
import io.talrevel.connector.offset.codec.enums.CategoryType;
import io.talrevel.connector.utils.ConnectorFrameworkUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

class OffsetTest {
    /**
     * Key field for every offset here; decode is given it to turn stored values back into
     * date-times.
     */
    private final Field updatedAt = new HDateTimeField.Builder("updated_at", "timestamp", 0, FieldState.ACTIVE, 6).build();

    @Test
    void incrementalOffsetRoundTripsThroughTheFoundCodec() {
        Class<? extends OffsetCodec> type = ConnectorFrameworkUtils.getInstance().getOffsetCodecClassType();
        OffsetCodec codec = OffsetCodecFactory.getInstance().getOffsetCodecAccToOffsetCodecType(type);
        // Without a registered provider the factory hands out the shared default instance.
        assertSame(DefaultOffsetCodec.getInstance(), codec);

        // Empty input decodes to empty offsets for both categories, which is what a first run
        // sees.
        Map<CategoryType, Offset> offsets = codec.decode(new byte[0], List.of(updatedAt));
        assertEquals("{INCREMENTAL={}, HISTORICAL={}}", offsets.toString());
        offsets.put(CategoryType.INCREMENTAL, Offset.get(updatedAt, new HDateTime(LocalDateTime.of(2026, 1, 2, 3, 4, 5))));
        byte[] encoded = codec.encode(offsets);

        Map<CategoryType, Offset> decoded = codec.decode(encoded, List.of(updatedAt));
        assertEquals("{INCREMENTAL={updated_at=2026-01-02T03:04:05}, HISTORICAL={}}", decoded.toString());
        // The decoded map equals the original, so the offset survives encode and decode unchanged.
        assertEquals(offsets, decoded);
        // Encoding only empty offsets gives empty bytes, the same input a first run would decode.
        assertArrayEquals(new byte[0], codec.encode(Map.of(CategoryType.HISTORICAL, Offset.empty())));
    }

    @Test
    void decodeFailsOnAFieldTheKeySchemaLacks() {
        // The stored field name "created_at" does not match the only key field, "updated_at".
        byte[] encoded = "{\"INCREMENTAL\":{\"created_at\":\"2026-01-02T03:04:05\"}}".getBytes(StandardCharsets.UTF_8);
        assertThrows(RuntimeException.class, () -> DefaultOffsetCodec.getInstance().decode(encoded, List.of(updatedAt)));
    }

    @Test
    void registeredProviderWinsOverTheDefaultCodec(@TempDir Path dir) throws Exception {
        // Writes a provider-configuration file naming CountingCodec, then exposes the directory
        // through a new context class loader.
        Path services = Files.createDirectories(dir.resolve("META-INF/services"));
        Files.writeString(services.resolve(OffsetCodec.class.getName()), CountingCodec.class.getName());
        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        try (URLClassLoader loader = new URLClassLoader(new URL[]{dir.toUri().toURL()}, previous)) {
            thread.setContextClassLoader(loader);
            Class<? extends OffsetCodec> type = ConnectorFrameworkUtils.getInstance().getOffsetCodecClassType();
            assertEquals(CountingCodec.class, type);
            assertEquals(CountingCodec.class, OffsetCodecFactory.getInstance().getOffsetCodecAccToOffsetCodecType(type).getClass());
        } finally {
            // Restores the original loader so later tests find the default codec again.
            thread.setContextClassLoader(previous);
        }
    }

    /**
     * A provider a connector could register in place of the JSON codec.
     */
    public static class CountingCodec implements OffsetCodec {
        @Override
        public byte[] encode(Map<CategoryType, Offset> offset) {
            // Encodes only the number of categories; it exists to show that a replacement codec is
            // picked up.
            return new byte[]{(byte) offset.size()};
        }

        @Override
        public Map<CategoryType, Offset> decode(byte[] encoded, List<Field> fields) {
            return Map.of();
        }
    }
}
