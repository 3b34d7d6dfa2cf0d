/*
 * Checked ConnectorException subtype; its three constructors pass the message, the cause, or both
 * straight to ConnectorException.
 */
package io.talrevel.connector.exceptions;

public class ColumnNotFoundException extends ConnectorException {

    public ColumnNotFoundException(String message) {
        super(message);
    }

    public ColumnNotFoundException(Throwable e) {
        super(e);
    }

    public ColumnNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
