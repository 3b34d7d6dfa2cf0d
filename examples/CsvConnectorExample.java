/*
 * Runs a CSV file through the connector lifecycle. main maps command-line settings onto the
 * annotated fields, checks that the file exists, lists one object named after the file and builds
 * a schema from the header row. It then publishes the rows whose cursor value is newer than the
 * saved offset and writes the new offset back. The cursor column becomes a date-time field and
 * every other column a varchar field, each placed at its header index, and the fetch uses that
 * index to find the cursor cell. The offset file goes through the framework's chosen codec, so
 * each run resumes where the previous one stopped.
 */
import io.talrevel.connector.GenericConnector;
import io.talrevel.connector.exceptions.ColumnNotFoundException;
import io.talrevel.connector.exceptions.ConnectorException;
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
import io.talrevel.connector.model.field.schema.base.Field;
import io.talrevel.connector.model.field.schema.enumeration.FieldState;
import io.talrevel.connector.model.field.schema.hudt.HDateTimeField;
import io.talrevel.connector.model.field.schema.hudt.HVarcharField;
import io.talrevel.connector.offset.Offset;
import io.talrevel.connector.offset.OffsetCodecFactory;
import io.talrevel.connector.offset.codec.OffsetCodec;
import io.talrevel.connector.offset.codec.enums.CategoryType;
import io.talrevel.connector.processor.ConnectorProcessor;
import io.talrevel.connector.ui.Property;
import io.talrevel.connector.ui.PropertyType;
import io.talrevel.connector.utils.ConnectorFrameworkUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.OptionalLong;
import java.util.Set;

/**
 * A connector over one CSV file: each row is a record, and the cursor column's date-times give the
 * incremental offset. Run it with CsvConnectorExample file.csv offset-file [cursor column].
 */
public class CsvConnectorExample implements GenericConnector {

    /**
     * Filled from the "file_path" setting by mapPropertiesToConnector; every method builds a Path
     * from it, so it must be set before initializeConnection.
     */
    @Property(name = "file_path", displayName = "CSV file", type = PropertyType.FILE, fieldOrder = 1)
    private String filePath;

    /**
     * Must exactly match one header cell, or fetchSchemaFromSource throws ColumnNotFoundException;
     * main always supplies a value, defaulting to the same "updated_at".
     */
    @Property(name = "cursor_column", displayName = "Cursor column", defaultValue = "updated_at", fieldOrder = 2)
    private String cursorColumn;

    public static void main(String[] args) throws IOException {
        // A usage error exits with status 2, while a ConnectorException below exits with status 1.
        if (args.length < 2) {
            System.err.println("usage: CsvConnectorExample <file.csv> <offset file> [cursor column]");
            System.exit(2);
        }
        // Keys match the @Property names, which is how mapPropertiesToConnector finds the two
        // fields to fill.
        Map<String, Object> settings = Map.of("file_path", args[0], "cursor_column", args.length > 2 ? args[2] : "updated_at");
        Path offsetFile = Path.of(args[1]);
        // Encoding and decoding the offset file with the same codec is what lets one run read what
        // the previous run wrote.
        OffsetCodec codec = OffsetCodecFactory.getInstance()
                .getOffsetCodecAccToOffsetCodecType(ConnectorFrameworkUtils.getInstance().getOffsetCodecClassType());
        try (CsvConnectorExample connector = new CsvConnectorExample()) {
            ConnectorFrameworkUtils.getInstance().mapPropertiesToConnector(settings, CsvConnectorExample.class, connector,
                    null, null, null, null);
            connector.initializeConnection();
            List<ObjectDetails> objects = connector.getObjects();
            // getObjects returns a single object, so index 0 is the CSV table.
            System.out.println("object: " + objects.get(0).getTableFullyQualifiedName());
            ObjectSchema schema = connector.fetchSchemaFromSource(objects).get(0);
            schema.fields().forEach(field -> System.out.println("  field " + field.name() + " " + field.logicalType()));

            // Before the first run there is no offset file, so the codec is given empty bytes; the
            // schema fields let it turn stored values back into typed offsets.
            byte[] saved = Files.exists(offsetFile) ? Files.readAllBytes(offsetFile) : new byte[0];
            Map<CategoryType, Offset> offsets = codec.decode(saved, List.copyOf(schema.fields()));
            // When no incremental offset is stored, Offset.empty makes the fetch publish every
            // row.
            ConnectorContext context = new ConnectorContext(schema, offsets.getOrDefault(CategoryType.INCREMENTAL, Offset.empty()));
            ExecutionResult result = connector.fetchDataFromSource(context, (record, meta) -> System.out.println(
                    "  " + meta.opType() + " " + Arrays.toString(record.asArrayOfString().orElseThrow())));
            System.out.println("fetched: " + result.fetchedRecords());
            System.out.println("offset: " + result.lastReadOffset());
            // Only the incremental category is replaced; any other category in the decoded map is
            // encoded back as it was read.
            offsets.put(CategoryType.INCREMENTAL, result.lastReadOffset());
            Files.write(offsetFile, codec.encode(offsets));
        } catch (ConnectorException e) {
            System.err.println(e.getMessage());
            System.exit(1);
        }
    }

    @Override
    public void initializeConnection() throws ConnectorException {
        // isRegularFile is false both for a missing path and for a directory, so both fail here
        // rather than later during a read.
        if (!Files.isRegularFile(Path.of(filePath))) {
            throw new ConnectorException("CSV file not found: " + filePath);
        }
    }

    @Override
    public List<ObjectDetails> getObjects() {
        // The object name is the file name without a trailing ".csv", so "data/orders.csv" gives
        // "orders". The match is case-sensitive, so "orders.CSV" keeps its suffix.
        String table = Path.of(filePath).getFileName().toString().replaceFirst("\\.csv$", "");
        return List.of(ObjectDetails.builder().table(table).type(TableTypes.TABLE.name())
                .sourceObjectStatus(SourceObjectStatus.ACTIVE).build());
    }

    @Override
    public List<ObjectSchema> fetchSchemaFromSource(List<ObjectDetails> objects) throws ConnectorException {
        List<String> header = Arrays.asList(readLines().get(0).split(","));
        if (!header.contains(cursorColumn)) {
            throw new ColumnNotFoundException("Cursor column " + cursorColumn + " is not in the header of " + filePath);
        }
        Set<Field> fields = new LinkedHashSet<>();
        for (int i = 0; i < header.size(); i++) {
            // The loop index is stored as the field position, which fetchDataFromSource reads
            // back. For the header "id,updated_at,name", updated_at becomes a date-time field at
            // position 1 and the other two become varchar fields.
            fields.add(header.get(i).equals(cursorColumn)
                    ? new HDateTimeField.Builder(header.get(i), "datetime", i, FieldState.ACTIVE, 6).build()
                    : new HVarcharField.Builder(header.get(i), "string", i, FieldState.ACTIVE).build());
        }
        // Every requested object receives the same field set, because the file holds one table.
        return objects.stream().map(object -> new ObjectSchema(object, fields)).toList();
    }

    @Override
    public ExecutionResult fetchDataFromSource(ConnectorContext context, ConnectorProcessor processor)
            throws ConnectorException {
        // orElseThrow relies on the context schema coming from fetchSchemaFromSource, which always
        // contains the cursor field.
        Field cursorField = context.schema().fields().stream()
                .filter(field -> field.name().equals(cursorColumn)).findFirst().orElseThrow();
        int cursorIndex = cursorField.properties().position();
        // The offset is keyed by the field itself, and the lookup gives null on the first run.
        HDatum saved = context.offset().getOffset().get(cursorField);
        LocalDateTime since = saved == null ? null : saved.asDateTime().orElseThrow();
        LocalDateTime latest = since;
        long published = 0;
        List<String> lines = readLines();
        // Skips the header line.
        for (String line : lines.subList(1, lines.size())) {
            // A limit of -1 keeps trailing empty cells, so "7,2024-01-01T00:00," yields three
            // cells rather than two.
            String[] cells = line.split(",", -1);
            // Cells must be in ISO local date-time form; anything else throws an unchecked
            // DateTimeParseException that ends the fetch.
            LocalDateTime cursor = LocalDateTime.parse(cells[cursorIndex]);
            // Only rows strictly after the offset are published, so a row whose cursor equals the
            // saved value is not sent again.
            if (since != null && !cursor.isAfter(since)) {
                continue;
            }
            List<HDatum> values = new ArrayList<>();
            for (int i = 0; i < cells.length; i++) {
                values.add(i == cursorIndex ? new HDateTime(cursor) : new HVarchar(cells[i]));
            }
            // sourceModifiedAt reads the zone-less cursor as UTC when converting it to epoch
            // milliseconds.
            processor.publish(new HStruct(values), ConnectorMeta.builder().opType(OpType.INSERT)
                    .sourceModifiedAt(OptionalLong.of(cursor.toInstant(ZoneOffset.UTC).toEpochMilli())).build());
            // Keeps the maximum cursor rather than the last one seen, because rows need not be
            // sorted by time.
            latest = latest == null || cursor.isAfter(latest) ? cursor : latest;
            published++;
        }
        // When nothing is published, the incoming offset is returned unchanged, so an empty run
        // never moves or clears the stored position.
        return new ExecutionResult(published,
                published == 0 ? context.offset() : Offset.get(cursorField, new HDateTime(latest)));
    }

    @Override
    public void close() {
        // Each read opens and closes the file itself, so nothing is held open here.
    }

    /**
     * Reads the whole file on each call, so schema and fetch both see its current contents; blank
     * lines are dropped before any indexing.
     */
    private List<String> readLines() throws ConnectorException {
        try {
            return Files.readAllLines(Path.of(filePath)).stream().filter(line -> !line.isBlank()).toList();
        } catch (IOException e) {
            throw new ConnectorException("Cannot read " + filePath, e);
        }
    }
}
