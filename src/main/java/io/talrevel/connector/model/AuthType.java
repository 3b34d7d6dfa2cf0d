package io.talrevel.connector.model;

/**
 * How a connector authenticates with its source. AuthCredentials sets PRIVATE_APP or OAUTH;
 * NOT_DEFINED is the Auth annotation's default type.
 */
public enum AuthType {
    OAUTH,
    PRIVATE_APP,
    NOT_DEFINED
}
