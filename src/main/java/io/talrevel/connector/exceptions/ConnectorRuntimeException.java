/*
 * Unchecked counterpart of ConnectorException, thrown by HDatum's default conversions;
 * constructors forward message and cause to RuntimeException.
 */
package io.talrevel.connector.exceptions;

public class ConnectorRuntimeException extends RuntimeException {
    public ConnectorRuntimeException(String message) {
        super(message);
    }

    public ConnectorRuntimeException(Throwable e) {
        super(e);
    }

    public ConnectorRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
