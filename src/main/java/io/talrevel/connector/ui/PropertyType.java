/*
 * Input kinds for Property, SSH and SSL fields. Property defaults to STRING.
 */
package io.talrevel.connector.ui;

public enum PropertyType {
    BOOLEAN,
    STRING,
    LONG,
    LIST,
    PASSWORD,
    DROPDOWN,
    FILE
}
