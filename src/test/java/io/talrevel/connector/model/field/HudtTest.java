/*
 * Checks the field schema classes, their builders and the datum values. One field is built for
 * each HDataType, and the test confirms that each logical type leads back to the class that built
 * it. Further tests cover builder validation for decimal scale and for time precision, exact
 * logical-type lookup, and which properties take part in field equality. The rest cover how datums
 * convert to strings and other views, and which conversions throw ConnectorRuntimeException.
 */
package io.talrevel.connector.model.field;

import io.talrevel.connector.exceptions.ConnectorRuntimeException;
import io.talrevel.connector.model.field.data.datum.hudt.HArray;
import io.talrevel.connector.model.field.data.datum.hudt.HBoolean;
import io.talrevel.connector.model.field.data.datum.hudt.HByteArray;
import io.talrevel.connector.model.field.data.datum.hudt.HDateTime;
import io.talrevel.connector.model.field.data.datum.hudt.HDatum;
import io.talrevel.connector.model.field.data.datum.hudt.HDecimal;
import io.talrevel.connector.model.field.data.datum.hudt.HInteger;
import io.talrevel.connector.model.field.data.datum.hudt.HStruct;
import io.talrevel.connector.model.field.data.datum.hudt.HTimeTZ;
import io.talrevel.connector.model.field.data.datum.hudt.HUnsupported;
import io.talrevel.connector.model.field.data.datum.hudt.HVarchar;
import io.talrevel.connector.model.field.schema.base.Field;
import io.talrevel.connector.model.field.schema.enumeration.FieldState;
import io.talrevel.connector.model.field.schema.hudt.*;
import org.junit.jupiter.api.Test;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.OffsetTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

class HudtTest {
    private static final FieldState ACTIVE = FieldState.ACTIVE;

    @Test
    void everyHudtBuilderGivesTheFieldItsDataTypeNames() {
        // length and pkPos are optional builder steps; length comes back as an Optional.
        HVarcharField sku = new HVarcharField.Builder("sku", "varchar(20)", 0, ACTIVE).length(20).pkPos(0).build();
        // A struct field takes its child fields as a list, here just sku.
        HStructField address = new HStructField.Builder("address", "record", 14, ACTIVE)
                .fields(new ArrayList<>(List.of(sku))).build();
        // Field positions run 0 to 19, one field for each HDataType, so the loop below covers
        // every type.
        List<HField> fields = List.of(sku,
                new HArrayField.Builder("tags", "text[]", 1, ACTIVE, sku).length(3).build(),
                new HBooleanField.Builder("paid", "bool", 2, ACTIVE).defaultValue(false).build(),
                new HByteField.Builder("flag", "tinyint", 3, ACTIVE).build(),
                new HByteArrayField.Builder("blob", "bytea", 4, ACTIVE).build(),
                new HDateField.Builder("day", "date", 5, ACTIVE).build(),
                new HDateTimeField.Builder("at", "timestamp", 6, ACTIVE, 6).build(),
                new HDateTimeTZField.Builder("at_tz", "timestamptz", 7, ACTIVE, 3).build(),
                new HDecimalField.Builder("amount", "numeric(10,2)", 8, ACTIVE, 10, 2).build(),
                new HDoubleField.Builder("ratio", "float8", 9, ACTIVE).build(),
                new HFloatField.Builder("weight", "float4", 10, ACTIVE).build(),
                new HIntegerField.Builder("qty", "int4", 11, ACTIVE).defaultValue(1).build(),
                new HJsonField.Builder("meta", "jsonb", 12, ACTIVE).build(),
                new HLongField.Builder("id", "int8", 13, ACTIVE).build(),
                address,
                new HShortField.Builder("rank", "int2", 15, ACTIVE).build(),
                new HTimeField.Builder("opens", "time", 16, ACTIVE, 0).build(),
                new HTimeTZField.Builder("closes", "timetz", 17, ACTIVE, 9).build(),
                new HUnsupportedField.Builder("shape", "geometry", 18).build(),
                new HXMLField.Builder("doc", "xml", 19, ACTIVE).build());

        // Fails when an HDataType is added without a matching builder in this list.
        assertEquals(HDataType.values().length, fields.size());
        for (HField field : fields) {
            // Each field's logicalType must resolve to an HDataType whose schemaClass is the
            // field's own class; the field name is the failure message.
            assertSame(field.getClass(), HDataType.fromLogicalType(field.logicalType()).schemaClass(), field.name());
            // No source field name was set, so it defaults to the field name.
            assertEquals(field.name(), field.sourceFieldName());
        }
        // Default values are kept as strings, so the integer default 1 reads back as "1".
        assertEquals(Optional.of("1"), fields.get(11).properties().defaultValue());
        assertEquals(Optional.of(20), sku.length());
        assertEquals(Optional.of(2), ((HDecimalField) fields.get(8)).scale());
        // The array keeps the same item field instance that was passed in.
        assertSame(sku, ((HArrayField) fields.get(1)).items());
        assertEquals(List.of(sku), address.fields());
    }

    @Test
    void decimalPrecisionAndScaleMustBeSetTogetherAndFit() {
        // A scale equal to the precision is accepted.
        HDecimalField exact = new HDecimalField.Builder("a", "numeric", 0, ACTIVE).precision(5).scale(5).build();
        assertEquals(Optional.of(5), exact.precision());
        // Without precision or scale both stay empty.
        assertEquals(Optional.empty(), new HDecimalField.Builder("a", "numeric", 0, ACTIVE).build().scale());
        // Scale 3 exceeds precision 2 and is rejected.
        assertThrows(ConnectorRuntimeException.class, () -> new HDecimalField.Builder("a", "numeric", 0, ACTIVE, 2, 3).build());
        // Precision 0 is rejected, even with scale 0.
        assertThrows(ConnectorRuntimeException.class, () -> new HDecimalField.Builder("a", "numeric", 0, ACTIVE, 0, 0).build());
        // Scale set without precision is rejected, so the two must be set together.
        assertThrows(ConnectorRuntimeException.class, () -> new HDecimalField.Builder("a", "numeric", 0, ACTIVE).scale(2).build());
        // A negative scale is rejected.
        assertThrows(ConnectorRuntimeException.class, () -> new HDecimalField.Builder("a", "numeric", 0, ACTIVE, 4, -1).build());
    }

    @Test
    void dateTimeAndTimePrecisionStaysWithinZeroToNine() {
        // Precision 9 is the accepted upper limit.
        assertEquals(9, new HTimeField.Builder("t", "time", 0, ACTIVE, 9).build().precision());
        // Precision 10 is above the range and fails on build.
        assertThrows(ConnectorRuntimeException.class, () -> new HDateTimeField.Builder("t", "timestamp", 0, ACTIVE, 10).build());
        // Negative precision fails as well.
        assertThrows(ConnectorRuntimeException.class, () -> new HDateTimeTZField.Builder("t", "timestamptz", 0, ACTIVE, -1).build());
        // A null precision is rejected rather than treated as a default.
        assertThrows(ConnectorRuntimeException.class, () -> new HTimeTZField.Builder("t", "timetz", 0, ACTIVE, null).build());
    }

    @Test
    void logicalTypeLookupIsExact() {
        // Lookup matches the exact lower-case logical type string.
        assertEquals(HDataType.DATE_TIME_TZ, HDataType.fromLogicalType("hudt_date_time_tz"));
        // Case differs here, so no type is found and the result is null rather than an exception.
        assertNull(HDataType.fromLogicalType("HUDT_VARCHAR"));
        assertNull(HDataType.fromLogicalType(null));
    }

    @Test
    void unsupportedFieldIsInactiveAndFieldsCompareBySchemaShape() {
        // The fieldState setting does not change the status, which stays INACTIVE for an
        // unsupported field.
        HUnsupportedField shape = new HUnsupportedField.Builder("shape", "geometry", 3).fieldState(ACTIVE).build();
        assertEquals(FieldState.INACTIVE, shape.status());

        // The internal flag and field state are not part of equality.
        Field a = new HVarcharField.Builder("sku", "text", 0, ACTIVE).isInternal(true).build();
        Field b = new HVarcharField.Builder("sku", "text", 0, FieldState.DISABLED).build();
        // The hash codes also match, so both fields collapse into one entry in a hash set.
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        // The toasted flag is also left out of equals and hashCode.
        Field toasted = new HVarcharField.Builder("sku", "text", 0, ACTIVE).isToasted(true).build();
        assertEquals(toasted, b);
        assertEquals(toasted.hashCode(), b.hashCode());
        // Position, length and field class each break equality.
        assertNotEquals(a, new HVarcharField.Builder("sku", "text", 1, ACTIVE).build());
        assertNotEquals(a, new HVarcharField.Builder("sku", "text", 0, ACTIVE).length(8).build());
        assertNotEquals(a, new HJsonField.Builder("sku", "text", 0, ACTIVE).build());
        HVarcharField item = new HVarcharField.Builder("tag", "text", 0, ACTIVE).build();
        // Array fields compare their item fields, so item data type names "text" and "varchar"
        // make them differ.
        assertNotEquals(new HArrayField.Builder("tags", "text[]", 0, ACTIVE, item).build(),
                new HArrayField.Builder("tags", "text[]", 0, ACTIVE, new HVarcharField.Builder("tag", "varchar", 0, ACTIVE).build()).build());
        // Struct fields compare their child lists, so one child against none differs.
        assertNotEquals(new HStructField.Builder("s", "record", 0, ACTIVE).fields(List.of(item)).build(),
                new HStructField.Builder("s", "record", 0, ACTIVE).fields(List.of()).build());
    }

    @Test
    void datumsCarryValuesAndTheirViews() {
        LocalDateTime at = LocalDateTime.of(2026, 1, 2, 3, 4);
        // One row mixes datum kinds so their string forms can be compared in one array.
        HStruct row = new HStruct(List.of(new HVarchar("a-1"), new HInteger(-42), new HDecimal(new BigDecimal("1E+3")),
                new HDateTime(at), new HByteArray(new byte[]{1, 2, 3}), new HBoolean(null)));
        // The decimal prints in plain form as "1000" rather than "1E+3"; the byte array gets a
        // text form, and the null boolean becomes a null entry.
        assertArrayEquals(new String[]{"a-1", "-42", "1000", "2026-01-02T03:04:00", "AQID", null},
                row.asArrayOfString().orElseThrow());
        List<HDatum> values = row.asStruct().orElseThrow();
        assertEquals(Optional.of(-42), values.get(1).asInteger());
        // A decimal can also be read as a double.
        assertEquals(Optional.of(1000.0), values.get(2).asDouble());
        assertEquals(Optional.of(at), values.get(3).asDateTime());
        // Byte arrays compare by content, not by array identity.
        assertEquals(new HByteArray(new byte[]{1, 2, 3}), values.get(4));
        // A null byte array prints with empty braces instead of throwing.
        assertEquals("HByteArray{}", new HByteArray(null).toString());
        // An array mixing integer and varchar datums still gives one string per element.
        assertArrayEquals(new String[]{"1", "two"}, new HArray(List.of(new HInteger(1), new HVarchar("two"))).asArrayOfString().orElseThrow());
        assertEquals("hudt_struct", row.logicalType());
        // A time with offset prints in ISO form, with the UTC offset as "Z".
        assertEquals(Optional.of("09:05:00Z"), new HTimeTZ(OffsetTime.of(9, 5, 0, 0, ZoneOffset.UTC)).asString());
        // An unsupported datum has no string view.
        assertEquals(Optional.empty(), new HUnsupported().asString());
    }

    @Test
    void unsupportedConversionThrows() {
        // A varchar holding digits is not parsed, and asking it for an integer throws.
        assertThrows(ConnectorRuntimeException.class, () -> new HVarchar("12").asInteger());
        assertThrows(ConnectorRuntimeException.class, () -> new HInteger(1).asDateTime());
        // An array datum does not offer a struct view.
        assertThrows(ConnectorRuntimeException.class, () -> new HArray(List.of()).asStruct());
    }
}
