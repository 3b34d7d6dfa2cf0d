package io.talrevel.connector.processor;

import io.talrevel.connector.exceptions.ConnectorException;
import io.talrevel.connector.model.ConnectorMeta;
import io.talrevel.connector.model.field.data.datum.hudt.HStruct;

/**
 * Processes a {@link HStruct} to be written onto destination.
 *
 */
public interface ConnectorProcessor {

    /**
     * Called for each processed record. A failure is reported as ConnectorException.
     */
    void publish(HStruct processedRecord, ConnectorMeta connectorMeta) throws ConnectorException;
}
