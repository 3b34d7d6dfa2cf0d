package io.talrevel.connector;

import io.talrevel.connector.exceptions.ConnectorException;
import io.talrevel.connector.model.ConnectorContext;
import io.talrevel.connector.model.ExecutionResult;
import io.talrevel.connector.model.ObjectDetails;
import io.talrevel.connector.model.ObjectSchema;
import io.talrevel.connector.processor.ConnectorProcessor;

import java.util.List;

/**
 * This interface provides methods to implement a connector.
 */
public interface GenericConnector extends AutoCloseable {

    /**
     * Open/Validate connection with the required source.
     *
     * @throws ConnectorException When source is not accessible/source throws exceptions
     */
    void initializeConnection() throws ConnectorException;

    /**
     * Get the list of objects that exists in the source
     *
     * @return Objects present in the source, Not null
     * @throws ConnectorException When source is not accessible/source throws exceptions
     */
    List<ObjectDetails> getObjects() throws ConnectorException;

    /**
     * Fetches schema of the given objects from the source and converts it
     * to HUDT format fields.
     *
     * @return List of ObjectSchema consisting details about the object, Not null
     * @throws ConnectorException When source is not accessible/source throws exceptions
     */
    List<ObjectSchema> fetchSchemaFromSource(List<ObjectDetails> objects) throws ConnectorException;

    /**
     * Fetches data from the source for the given object and passes it to the processor.
     *
     * @param context     schema and offset of the object to read
     * @param dataHandler used to process data after it is fetched from the source
     */
    ExecutionResult fetchDataFromSource(ConnectorContext context, ConnectorProcessor dataHandler)
            throws ConnectorException;

    /**
     * Close the connection and any resources held by the connector.
     */
    @Override
    void close() throws ConnectorException;

}
