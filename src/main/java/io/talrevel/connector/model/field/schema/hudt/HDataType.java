/*
 * Catalogue of the H field types. Each constant links a logical type name, the field class that
 * represents it, and whether that type counts as primitive. The field classes above use
 * logicalType() to label themselves, and fromLogicalType maps a stored name back to its constant
 * through a table built once when the enum loads.
 */
package io.talrevel.connector.model.field.schema.hudt;

import io.talrevel.connector.model.field.schema.base.FieldType;

import java.util.HashMap;
import java.util.Map;

public enum HDataType implements FieldType {
    /**
     * Eight constants are flagged primitive (BOOLEAN, BYTE, BYTE_ARRAY, DOUBLE, FLOAT, INTEGER,
     * LONG and SHORT), and the other twelve are complex.
     */
    ARRAY("hudt_array", HArrayField.class, false),
    BOOLEAN("hudt_boolean", HBooleanField.class, true),
    BYTE("hudt_byte", HByteField.class, true),
    BYTE_ARRAY("hudt_byte_array", HByteArrayField.class, true),
    DATE("hudt_date", HDateField.class, false),
    DATE_TIME("hudt_date_time", HDateTimeField.class, false),
    DATE_TIME_TZ("hudt_date_time_tz", HDateTimeTZField.class, false),
    DECIMAL("hudt_decimal", HDecimalField.class, false),
    DOUBLE("hudt_double", HDoubleField.class, true),
    FLOAT("hudt_float", HFloatField.class, true),
    INTEGER("hudt_integer", HIntegerField.class, true),
    JSON("hudt_json", HJsonField.class, false),
    LONG("hudt_long", HLongField.class, true),
    SHORT("hudt_short", HShortField.class, true),
    STRUCT("hudt_struct", HStructField.class, false),
    TIME("hudt_time", HTimeField.class, false),
    TIME_TZ("hudt_time_tz", HTimeTZField.class, false),
    UNSUPPORTED("hudt_unsupported", HUnsupportedField.class, false),
    VARCHAR("hudt_varchar", HVarcharField.class, false),
    XML("hudt_xml", HXMLField.class, false)
    ;

    /**
     * Enum constants are created before this static block runs, so values() already holds all
     * twenty. Each logical name shown is distinct, so no entry overwrites another.
     */
    private static final Map<String, HDataType> LOGICAL_NAME_TO_HUDT = new HashMap<>();
    static {
        for (HDataType dataType: HDataType.values()) {
            LOGICAL_NAME_TO_HUDT.put(dataType.logicalType, dataType);
        }
    }

    private final String logicalType;
    private final Class<? extends HField> schemaClass;
    private final boolean isPrimitive;

    HDataType(final String logicalType, final Class<? extends HField> schemaClass, final boolean isPrimitive) {
        this.logicalType = logicalType;
        this.schemaClass = schemaClass;
        this.isPrimitive = isPrimitive;
    }

    @Override
    public String logicalType() {
        return this.logicalType;
    }

    @Override
    public Class<? extends HField> schemaClass() {
        return this.schemaClass;
    }

    public boolean isPrimitive() {
        return this.isPrimitive;
    }

    /**
     * This is always the opposite of isPrimitive, so ARRAY, STRUCT and JSON, for example, report
     * true.
     */
    public boolean isComplex() {
        return !this.isPrimitive;
    }

    /**
     * The lookup is exact and case-sensitive, so "hudt_long" returns LONG, while an unknown name
     * or null returns null instead of throwing.
     */
    public static HDataType fromLogicalType(final String logicalName) {
        return LOGICAL_NAME_TO_HUDT.get(logicalName);
    }

}
