/*
 * Lists which field properties a comparison should examine.
 */
package io.talrevel.connector.model.field.schema.enumeration;

import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

public enum FieldPropertyComparatorType {
    COMPARE_DEFAULT,
    COMPARE_POSITION
    ;

    /**
     * This set is built once from values(), and compareAll hands the same shared instance to every
     * caller, so callers must not modify it.
     */
    private static final Set<FieldPropertyComparatorType> COMPARE_ALL = Arrays.stream(FieldPropertyComparatorType.values()).collect(Collectors.toSet());

    public static Set<FieldPropertyComparatorType> compareAll() {
        return COMPARE_ALL;
    }
}
