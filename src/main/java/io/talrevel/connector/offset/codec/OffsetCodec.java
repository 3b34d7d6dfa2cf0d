package io.talrevel.connector.offset.codec;

import io.talrevel.connector.model.field.schema.base.Field;
import io.talrevel.connector.offset.Offset;
import io.talrevel.connector.offset.codec.enums.CategoryType;

import java.util.List;
import java.util.Map;

/**
 * This interface provides a base functionality to encode and decode the offsets for a given {@link Offset}.
 *
 */
public interface OffsetCodec {

    /**
     * Turns per-category offsets into bytes. decode must accept the same bytes back together with
     * the key fields.
     */
    byte[] encode(Map<CategoryType, Offset> offset);

    Map<CategoryType, Offset> decode(byte[] encoded, List<Field> fields);
}
