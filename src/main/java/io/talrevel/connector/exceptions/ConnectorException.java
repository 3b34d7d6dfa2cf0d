/*
 * Base checked exception for connector operations; each constructor forwards its message and/or
 * cause unchanged to Exception.
 */
package io.talrevel.connector.exceptions;

public class ConnectorException extends Exception {
    public ConnectorException(String message) {
        super(message);
    }

    public ConnectorException(Throwable e) {
        super(e);
    }

    public ConnectorException(String message, Throwable cause) {
        super(message, cause);
    }
}
