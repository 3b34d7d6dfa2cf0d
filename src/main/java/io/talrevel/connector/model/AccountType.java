package io.talrevel.connector.model;

/**
 * The kind of source account a connector reads, taken from the "account_type" setting.
 */
public enum AccountType {

    PRODUCTION("production"),
    SANDBOX("sandbox");

    private final String value;

    AccountType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Matches value case-insensitively, so "SANDBOX" gives SANDBOX. Unknown or null input throws
     * IllegalArgumentException.
     */
    public static AccountType fromValue(String value) {
        for (AccountType accountType : values()) {
            if (accountType.getValue().equalsIgnoreCase(value)) {
                return accountType;
            }
        }
        throw new IllegalArgumentException("No enum constant with value: " + value);
    }
}
