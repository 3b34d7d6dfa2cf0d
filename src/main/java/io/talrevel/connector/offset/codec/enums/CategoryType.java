/*
 * Constant names become the stored offset keys and are read back by name.
 */
package io.talrevel.connector.offset.codec.enums;

public enum CategoryType {
    INCREMENTAL, HISTORICAL
}
