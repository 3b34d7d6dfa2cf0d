/*
 * Outcome of one fetch: how many records were read and the offset reached.
 */
package io.talrevel.connector.model;

import io.talrevel.connector.offset.Offset;

public record ExecutionResult(long fetchedRecords, Offset lastReadOffset) {
}
