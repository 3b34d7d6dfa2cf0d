/*
 * Tests the connector contract through MemoryConnector, which is configured from a settings map
 * just as a packaged connector would be. The first test checks incremental reads: rows after the
 * offset are published in insertion order, and the offset moves to the newest timestamp. A second
 * fetch from that offset publishes nothing and returns the identical offset. The second test runs
 * the lifecycle in try-with-resources and checks three failures and effects: an unknown table
 * raises TableNotFoundException, close runs, and a missing table setting fails initialisation.
 */
package io.talrevel.connector;

import io.talrevel.connector.exceptions.ConnectorException;
import io.talrevel.connector.exceptions.TableNotFoundException;
import io.talrevel.connector.model.ConnectorContext;
import io.talrevel.connector.model.ConnectorMeta;
import io.talrevel.connector.model.ExecutionResult;
import io.talrevel.connector.model.ObjectDetails;
import io.talrevel.connector.model.ObjectSchema;
import io.talrevel.connector.model.enums.OpType;
import io.talrevel.connector.model.field.data.datum.hudt.HDateTime;
import io.talrevel.connector.model.field.data.datum.hudt.HStruct;
import io.talrevel.connector.offset.Offset;
import io.talrevel.connector.utils.ConnectorFrameworkUtils;
import org.junit.jupiter.api.Test;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.OptionalLong;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class GenericConnectorTest {
    /**
     * Base instant; every row time is JAN plus whole days.
     */
    private static final LocalDateTime JAN = LocalDateTime.of(2026, 1, 1, 0, 0);

    /**
     * Rows are added out of time order (days 2, 5, 1), so the tests can tell the newest row apart
     * from the last one inserted.
     */
    private MemoryConnector connector(Map<String, Object> settings) throws ConnectorException {
        MemoryConnector connector = new MemoryConnector().row("a", JAN.plusDays(2)).row("b", JAN.plusDays(5))
                .row("c", JAN.plusDays(1));
        ConnectorFrameworkUtils.getInstance().mapPropertiesToConnector(settings, MemoryConnector.class, connector,
                null, null, null, null);
        return connector;
    }

    @Test
    void fetchPublishesNewerRecordsAndReturnsTheLastOffset() throws Exception {
        MemoryConnector connector = connector(Map.of("table_name", "orders"));
        ObjectSchema schema = connector.fetchSchemaFromSource(connector.getObjects()).get(0);
        List<HStruct> records = new ArrayList<>();
        List<ConnectorMeta> metas = new ArrayList<>();

        // An offset at day 1 excludes row c, whose time equals the offset and is not after it, and
        // keeps a and b.
        ExecutionResult result = connector.fetchDataFromSource(
                new ConnectorContext(schema, Offset.get(MemoryConnector.UPDATED_AT, new HDateTime(JAN.plusDays(1)))),
                (record, meta) -> {
                    records.add(record);
                    metas.add(meta);
                });

        assertEquals(2, result.fetchedRecords());
        assertEquals(List.of("a", "b"), records.stream().map(r -> r.values().get(0).value()).toList());
        assertEquals(OpType.INSERT, metas.get(1).getOpType());
        assertEquals(OptionalLong.of(JAN.plusDays(5).toInstant(ZoneOffset.UTC).toEpochMilli()), metas.get(1).sourceModifiedAt());
        // The offset moves to day 5 from row b even though c was inserted after it.
        assertEquals("{updated_at=" + JAN.plusDays(5) + "}", result.lastReadOffset().toString());

        ConnectorContext next = new ConnectorContext(schema, result.lastReadOffset());
        ExecutionResult again = connector.fetchDataFromSource(next, (record, meta) -> records.add(record));
        assertEquals(0, again.fetchedRecords());
        // assertSame holds because a fetch that publishes nothing returns the context's own offset
        // object.
        assertSame(result.lastReadOffset(), again.lastReadOffset());
    }

    @Test
    void connectorRunsInTryWithResourcesAndFailsWithConnectorExceptions() throws Exception {
        MemoryConnector used;
        try (MemoryConnector connector = connector(Map.of("table_name", "orders"))) {
            used = connector;
            connector.initializeConnection();
            List<ObjectDetails> objects = connector.getObjects();
            assertEquals("memory.orders", objects.get(0).getTableFullyQualifiedName());
            // With an empty offset all three rows are published.
            assertEquals(3, connector.fetchDataFromSource(new ConnectorContext(
                    connector.fetchSchemaFromSource(objects).get(0), Offset.empty()), (r, m) -> { }).fetchedRecords());
            ConnectorException missing = assertThrows(ConnectorException.class, () -> connector.fetchSchemaFromSource(
                    List.of(ObjectDetails.builder().schema("memory").table("refunds").build())));
            assertInstanceOf(TableNotFoundException.class, missing);
            // The exception message is the fully qualified name of the missing table.
            assertEquals("memory.refunds", missing.getMessage());
        }
        assertTrue(used.closed);
        // Empty settings leave the table unset, so initializeConnection fails.
        assertThrows(ConnectorException.class, () -> connector(Map.of()).initializeConnection());
    }
}
