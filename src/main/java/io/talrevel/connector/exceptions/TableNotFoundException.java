/*
 * ConnectorException subtype that accepts only a message, never a cause.
 */
package io.talrevel.connector.exceptions;

public class TableNotFoundException extends ConnectorException {

    public TableNotFoundException(String message) {
        super(message);
    }
}
