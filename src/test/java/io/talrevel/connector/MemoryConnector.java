/*
 * Serves rows held in a map from name to update time, published as a fixed two-field schema of
 * name and updated_at. Tests add rows with row(), set the table through the @Property field, and
 * then call the lifecycle methods in order. fetchDataFromSource publishes only rows strictly after
 * the offset stored under UPDATED_AT and returns the newest time seen as the next offset. close
 * only sets a flag that tests can inspect.
 */
package io.talrevel.connector;

import io.talrevel.connector.exceptions.ConnectorException;
import io.talrevel.connector.exceptions.TableNotFoundException;
import io.talrevel.connector.model.ConnectorContext;
import io.talrevel.connector.model.ConnectorMeta;
import io.talrevel.connector.model.ExecutionResult;
import io.talrevel.connector.model.ObjectDetails;
import io.talrevel.connector.model.ObjectSchema;
import io.talrevel.connector.model.TableTypes;
import io.talrevel.connector.model.enums.OpType;
import io.talrevel.connector.model.enums.SourceObjectStatus;
import io.talrevel.connector.model.field.data.datum.hudt.HDateTime;
import io.talrevel.connector.model.field.data.datum.hudt.HDatum;
import io.talrevel.connector.model.field.data.datum.hudt.HStruct;
import io.talrevel.connector.model.field.data.datum.hudt.HVarchar;
import io.talrevel.connector.model.field.schema.enumeration.FieldState;
import io.talrevel.connector.model.field.schema.hudt.HDateTimeField;
import io.talrevel.connector.model.field.schema.hudt.HVarcharField;
import io.talrevel.connector.offset.Offset;
import io.talrevel.connector.processor.ConnectorProcessor;
import io.talrevel.connector.ui.Property;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.OptionalLong;
import java.util.Set;

/**
 * A connector over rows held in memory, written against the SDK as a connector author would.
 */
public class MemoryConnector implements GenericConnector {
    /**
     * Shared constants: the schema is built from them, and UPDATED_AT is also the offset key, so a
     * lookup with the same field finds the stored cursor.
     */
    public static final HVarcharField NAME = new HVarcharField.Builder("name", "text", 0, FieldState.ACTIVE).build();
    public static final HDateTimeField UPDATED_AT =
            new HDateTimeField.Builder("updated_at", "timestamp", 1, FieldState.ACTIVE, 6).build();

    @Property(name = "table_name", displayName = "Table", fieldOrder = 1)
    private String table;
    /**
     * LinkedHashMap publishes rows in the order row() added them; adding an existing name again
     * replaces its time but keeps its original place.
     */
    private final Map<String, LocalDateTime> rows = new LinkedHashMap<>();
    /**
     * Package-private so tests can check that try-with-resources called close.
     */
    boolean closed;

    /**
     * Returns this so calls can be chained while building a fixture.
     */
    public MemoryConnector row(String name, LocalDateTime updatedAt) {
        rows.put(name, updatedAt);
        return this;
    }

    public String table() {
        return table;
    }

    @Override
    public void initializeConnection() throws ConnectorException {
        // table stays null when the settings have no "table_name".
        if (table == null) {
            throw new ConnectorException("table_name is not set");
        }
    }

    @Override
    public List<ObjectDetails> getObjects() {
        return List.of(ObjectDetails.builder().schema("memory").table(table).type(TableTypes.TABLE.name())
                .sourceObjectStatus(SourceObjectStatus.ACTIVE).build());
    }

    @Override
    public List<ObjectSchema> fetchSchemaFromSource(List<ObjectDetails> objects) throws ConnectorException {
        for (ObjectDetails object : objects) {
            // Any object other than the configured table fails, and the message is its fully
            // qualified name.
            if (!object.tableName().equals(table)) {
                throw new TableNotFoundException(object.getTableFullyQualifiedName());
            }
        }
        // Set.of gives no iteration order, so column order comes from the positions 0 and 1 set on
        // the fields.
        return objects.stream().map(object -> new ObjectSchema(object, Set.of(NAME, UPDATED_AT))).toList();
    }

    @Override
    public ExecutionResult fetchDataFromSource(ConnectorContext context, ConnectorProcessor processor)
            throws ConnectorException {
        HDatum last = context.offset().getOffset().get(UPDATED_AT);
        // With no stored offset, LocalDateTime.MIN lets every row pass the isAfter check.
        LocalDateTime cursor = last == null ? LocalDateTime.MIN : last.asDateTime().orElseThrow();
        LocalDateTime newest = cursor;
        long count = 0;
        for (Map.Entry<String, LocalDateTime> row : rows.entrySet()) {
            if (row.getValue().isAfter(cursor)) {
                processor.publish(new HStruct(List.of(new HVarchar(row.getKey()), new HDateTime(row.getValue()))),
                        ConnectorMeta.builder().opType(OpType.INSERT)
                                .sourceModifiedAt(OptionalLong.of(row.getValue().toInstant(ZoneOffset.UTC).toEpochMilli()))
                                .build());
                // Tracks the maximum time, so inserting day 5 before day 1 still gives a day 5
                // offset.
                newest = row.getValue().isAfter(newest) ? row.getValue() : newest;
                count++;
            }
        }
        // When nothing is published, the incoming offset is returned as the same object, which
        // tests compare with assertSame.
        return new ExecutionResult(count, count == 0 ? context.offset() : Offset.get(UPDATED_AT, new HDateTime(newest)));
    }

    @Override
    public void close() {
        closed = true;
    }
}
