/*
 * Immutable holder of one of two credential shapes: an API key tagged PRIVATE_APP, or an OAuth
 * client id, secret and refresh token tagged OAUTH. The fields of the shape not chosen stay null,
 * so callers should check getAuthType before reading them.
 */
package io.talrevel.connector.model;

import io.talrevel.connector.exceptions.ConnectorException;

public class AuthCredentials {
    private final AuthType authType;
    private final String apiKey;
    private final String clientId;
    private final String clientSecret;
    private final String refreshToken;

    public AuthCredentials(String apiKey) {
        this(AuthType.PRIVATE_APP, apiKey, null, null, null);
    }

    public AuthCredentials(String clientId, String clientSecret, String refreshToken) {
        this(AuthType.OAUTH, null, clientId, clientSecret, refreshToken);
    }

    /**
     * Package-private: code outside this package can only use the two public constructors, each of
     * which fixes authType to match the fields it sets.
     */
    AuthCredentials(AuthType authType, String apiKey, String clientId, String clientSecret, String refreshToken) {
        this.authType = authType;
        this.apiKey = apiKey;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.refreshToken = refreshToken;
    }

    public AuthType getAuthType() {
        return authType;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     * Produces AuthCredentials on demand, reporting failure through the checked
     * ConnectorException.
     */
    public interface AuthGenerator {
        AuthCredentials generateAuthCredentials() throws ConnectorException;
    }


}
