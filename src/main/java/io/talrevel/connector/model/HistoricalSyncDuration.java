/*
 * Fixed set of lookback windows, each pairing a lowercase key (value) with a display label;
 * fromValue maps a key back to its constant.
 */
package io.talrevel.connector.model;

public enum HistoricalSyncDuration {

    LAST_3_MONTHS("last_3_months", "3 Months"),
    LAST_6_MONTHS("last_6_months", "6 Months"),
    LAST_9_MONTHS("last_9_months", "9 Months"),
    LAST_1_YEAR("last_1_year", "1 Year"),
    LAST_2_YEARS("last_2_years", "2 Years"),
    ALL_AVAILABLE_DATA("all_available_data", "All Available Data");

    private final String value;
    private final String label;

    HistoricalSyncDuration(String value, String label) {
        this.value = value;
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Linear case-insensitive scan, so "LAST_1_YEAR" returns LAST_1_YEAR; an unknown value or null
     * matches no constant and throws IllegalArgumentException.
     */
    public static HistoricalSyncDuration fromValue(String value) {
        for (HistoricalSyncDuration duration : values()) {
            if (duration.getValue().equalsIgnoreCase(value)) {
                return duration;
            }
        }
        throw new IllegalArgumentException("No enum constant with value: " + value);
    }
}
