/*
 * Bundles the schema and read offset handed to a connector's fetchDataFromSource.
 */
package io.talrevel.connector.model;

import io.talrevel.connector.offset.Offset;

public record ConnectorContext(ObjectSchema schema, Offset offset) {
}
