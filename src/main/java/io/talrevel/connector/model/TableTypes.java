/*
 * Two object kinds a source can expose, TABLE and VIEW.
 */
package io.talrevel.connector.model;

public enum TableTypes {
    TABLE, VIEW;
}
