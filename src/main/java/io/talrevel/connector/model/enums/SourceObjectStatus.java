package io.talrevel.connector.model.enums;

/**
 * 1. ACTIVE - Objects that have an accessible dataset and
 *    supporting table or view with consistent data
 * 2. INACCESSIBLE - Objects that have an accessible dataset
 *    but whose supporting table or view points
 *    to a dataset that does not exist
 * 3. DELETED - Objects that no longer exist in the source
 *    system and have been permanently deleted
 */
public enum SourceObjectStatus {

    ACTIVE,
    INACCESSIBLE,
    /**
     * ObjectDetails carries this status next to a free-text inActiveReason field.
     */
    DELETED
}
