/*
 * ConnectorException subtype, so a catch of ConnectorException also catches it; constructors only
 * forward message and cause.
 */
package io.talrevel.connector.exceptions;

public class RateLimitException extends ConnectorException {

    public RateLimitException(String message) {
        super(message);
    }

    public RateLimitException(Throwable e) {
        super(e);
    }

    public RateLimitException(String message, Throwable cause) {
        super(message, cause);
    }
}
