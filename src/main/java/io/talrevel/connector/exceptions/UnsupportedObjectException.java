/*
 * ConnectorException subtype adding no state of its own, so only its type distinguishes it when
 * caught.
 */
package io.talrevel.connector.exceptions;

public class UnsupportedObjectException extends ConnectorException {
    public UnsupportedObjectException(String message) {
        super(message);
    }

    public UnsupportedObjectException(Throwable e) {
        super(e);
    }

    public UnsupportedObjectException(String message, Throwable cause) {
        super(message, cause);
    }
}
