package io.talrevel.connector.model.field.schema.enumeration;

/**
 * UnsupportedField always starts in INACTIVE. Reordering the constants changes their ordinal()
 * values and compareTo results.
 */
public enum FieldState {
    /**
     * Field is not disabled in the source, but other constraints like no source edit state or data type override constraints does not allow the user or admin to disable the field
     */
    ACTIVE,
    /**
     * Field is disabled from ITM and it cannot be enabled unless the data type constraints of the field are resolved
     */
    BLOCKED,
    /**
     * There is no active state for the field in the source. The field is generally not shown in the listview
     */
    DELETED,
    /**
     * The field state in the source cannot be determined. Source connection may be failing
     */
    INACCESSIBLE,
    /**
     * Field is not active in the source
     */
    INACTIVE,
    /**
     * Field is explicitly disabled via Field Management or ITM
     */
    DISABLED,
    /**
     * Inconsistent state in the source like PG Logical decoding failing etc
     */
    INCONSISTENT;
}
