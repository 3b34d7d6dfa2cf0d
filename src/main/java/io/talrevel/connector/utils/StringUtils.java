package io.talrevel.connector.utils;

import java.util.Locale;

/**
 * String helpers used by the model and the framework utilities; the private constructor prevents
 * instantiation.
 */
public class StringUtils {
    private StringUtils() {
    }

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * Splits on '_', '-' and spaces, lower-cases the first word and capitalises each later one, so
     * "api_key", "API_KEY" and "Api-Key" all give "apiKey". A name with no separator only has its
     * first letter lower-cased: "ApiKey" gives "apiKey".
     */
    public static String toLowerCamelCase(String value) {
        if (isEmpty(value)) {
            return value;
        }
        String[] words = value.split("[_\\- ]+");
        if (words.length == 1) {
            return Character.toLowerCase(value.charAt(0)) + value.substring(1);
        }
        StringBuilder camelCase = new StringBuilder(words[0].toLowerCase(Locale.ROOT));
        // Separator runs are split as one, so only the first word can be empty (a leading separator).
        for (int i = 1; i < words.length; i++) {
            camelCase.append(Character.toUpperCase(words[i].charAt(0)))
                    .append(words[i].substring(1).toLowerCase(Locale.ROOT));
        }
        return camelCase.toString();
    }
}
