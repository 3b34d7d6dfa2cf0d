/*
 * String keys shared by the connector package, such as "api_key", "account_type", "ssl", "ssh" and
 * "historical_sync_duration".
 */
package io.talrevel.connector;

public class Constants {
    /**
     * Private constructor keeps this constants holder from being instantiated.
     */
    private Constants() {
    }

    public static final String SINGLE_QUOTE = "'";

    public static final String API_KEY = "api_key";

    public static final String ACCOUNT_TYPE = "account_type";

    public static final String SSL_ENABLED = "ssl";

    public static final String SSH_ENABLED = "ssh";

    public static final String HISTORICAL_SYNC_DURATION = "historical_sync_duration";
}
