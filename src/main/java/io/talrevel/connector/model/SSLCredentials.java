/*
 * Trust store and key store locations with their passwords, plus an SSLGenerator that produces
 * them or throws ConnectorException.
 */
package io.talrevel.connector.model;

import io.talrevel.connector.exceptions.ConnectorException;

public record SSLCredentials(String trustStoreURL, String trustStorePassword, String keyStoreURL,   String keyStorePassword) {

    public interface SSLGenerator {
        SSLCredentials prepareSSLCredentials() throws ConnectorException;
    }
}
