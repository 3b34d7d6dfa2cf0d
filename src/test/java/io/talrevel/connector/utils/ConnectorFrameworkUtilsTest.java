/*
 * Tests how ConnectorFrameworkUtils maps a settings map onto connector fields, plus the
 * settings-form annotations, case conversion and enum text lookup that this mapping relies on. The
 * nested SettingsConnector declares one field for each kind of setting. The map helper builds a
 * fresh instance and passes mapPropertiesToConnector the settings together with suppliers for
 * credentials, SSL and SSH and a sync duration, then returns the instance for assertions. The
 * other tests read annotation values by reflection or call StringUtils and the fromValue lookups
 * directly.
 */
package io.talrevel.connector.utils;

import io.talrevel.connector.MemoryConnector;
import io.talrevel.connector.model.AccountType;
import io.talrevel.connector.model.AuthCredentials;
import io.talrevel.connector.model.AuthType;
import io.talrevel.connector.model.HistoricalSyncDuration;
import io.talrevel.connector.model.SSHConfig;
import io.talrevel.connector.model.SSLCredentials;
import io.talrevel.connector.ui.Auth;
import io.talrevel.connector.ui.FieldValidatorConfig;
import io.talrevel.connector.ui.Group;
import io.talrevel.connector.ui.GroupEntry;
import io.talrevel.connector.ui.OptionsRef;
import io.talrevel.connector.ui.OptionsRefType;
import io.talrevel.connector.ui.Property;
import io.talrevel.connector.ui.PropertyType;
import io.talrevel.connector.ui.RenderExpression;
import io.talrevel.connector.ui.SSH;
import io.talrevel.connector.ui.SSL;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ConnectorFrameworkUtilsTest {

    /**
     * The two repeatable groups are expected back in declaration order, so index 1 is the
     * collapsible Advanced group checked in the annotation test.
     */
    @Group(type = Group.Type.CONNECTION, order = 1, title = "Connection")
    @Group(type = Group.Type.ADDITIONAL_SETTINGS, order = 2, title = "Advanced", isCollapsible = true)
    static class SettingsConnector extends MemoryConnector {
        /**
         * The region field carries every optional form annotation, so the reflection test can read
         * them all from one field, while the mapping test fills it from the plain "region" key.
         */
        @GroupEntry(type = Group.Type.ADDITIONAL_SETTINGS, fieldOrder = 2)
        @OptionsRef(allowedValues = {"eu", "us"})
        @FieldValidatorConfig(type = FieldValidatorConfig.Type.MATCHES, value = "[a-z]+")
        @RenderExpression(dependsOn = "table_name", operator = RenderExpression.OperatorType.EXISTS)
        private String region;
        /**
         * This field has no annotation and a snake-case name, yet the mapping test expects it to
         * be filled from the camel-case key "apiKey".
         */
        private String api_key;
        @Auth(name = "auth", displayName = "Authentication", fieldOrder = 3)
        private AuthCredentials credentials;
        /**
         * The mapping test expects this to be parsed from the text "SANDBOX" given under the
         * "account_type" key.
         */
        private AccountType accountType;
        @SSL(name = "ssl", displayName = "Use SSL", fieldOrder = 4)
        private SSLCredentials sslCredentials;
        @SSH(name = "ssh", displayName = "Use SSH", fieldOrder = 5)
        private SSHConfig sshConfig;
        /**
         * This is set from the duration argument rather than from the map, and the second test
         * shows it stays null when the map lacks "historical_sync_duration".
         */
        private HistoricalSyncDuration syncDuration;
    }

    /**
     * The suppliers return these same instances, so assertSame proves the mapper stores the
     * supplied objects themselves.
     */
    private final SSLCredentials ssl = new SSLCredentials("file:/trust.jks", "changeit", null, null);
    private final SSHConfig ssh = new SSHConfig("bastion", 22, "ops", List.of());

    /**
     * Each call uses a new connector, so no field values carry over between tests.
     */
    private SettingsConnector map(Map<String, Object> settings, HistoricalSyncDuration duration) throws Exception {
        SettingsConnector connector = new SettingsConnector();
        ConnectorFrameworkUtils.getInstance().mapPropertiesToConnector(settings, SettingsConnector.class, connector,
                () -> new AuthCredentials("secret"), () -> ssl, () -> ssh, duration);
        return connector;
    }

    @Test
    void mapPropertiesFillsEachKindOfSetting() throws Exception {
        Map<String, Object> settings = Map.of("table_name", "orders", "region", "eu", "apiKey", "k-1",
                "account_type", "SANDBOX", "ssl", Boolean.TRUE, "ssh", Boolean.TRUE,
                "historical_sync_duration", "last_1_year");
        // The duration is parsed from the same map value, so the argument and the key agree.
        SettingsConnector connector = map(settings,
                HistoricalSyncDuration.fromValue((String) settings.get("historical_sync_duration")));

        assertEquals("orders", connector.table());
        assertEquals("eu", connector.region);
        assertEquals("k-1", connector.api_key);
        // The credentials come from the supplier, and a credential built with one argument reports
        // PRIVATE_APP.
        assertEquals(AuthType.PRIVATE_APP, connector.credentials.getAuthType());
        assertEquals(AccountType.SANDBOX, connector.accountType);
        assertSame(ssl, connector.sslCredentials);
        assertSame(ssh, connector.sshConfig);
        assertEquals(HistoricalSyncDuration.LAST_1_YEAR, connector.syncDuration);
    }

    @Test
    void sslSshAndDurationStayUnsetUnlessEnabledAndPresent() throws Exception {
        // The string "true" is not Boolean.TRUE, ssh is false and the map has no duration key, so
        // all three fields must stay null even though LAST_2_YEARS is passed.
        SettingsConnector connector = map(Map.of("ssl", "true", "ssh", Boolean.FALSE),
                HistoricalSyncDuration.LAST_2_YEARS);
        assertNull(connector.sslCredentials);
        assertNull(connector.sshConfig);
        assertNull(connector.syncDuration);
    }

    @Test
    void settingsFormAnnotationsAreReadableWithTheirDefaults() throws Exception {
        Group[] groups = SettingsConnector.class.getAnnotationsByType(Group.class);
        assertEquals(2, groups.length);
        assertTrue(groups[1].isCollapsible());
        assertEquals("", groups[0].renderExpression().dependsOn());

        // The table field is declared on MemoryConnector, so this checks the Property defaults
        // that apply when only a name is given.
        Property table = MemoryConnector.class.getDeclaredField("table").getAnnotation(Property.class);
        assertEquals("table_name", table.name());
        assertEquals(PropertyType.STRING, table.type());
        assertEquals(Property.Size._100, table.size());
        assertTrue(table.required());
        assertEquals(FieldValidatorConfig.Type.NO_VALIDATION, table.fieldValidatorConfigs()[0].type());
        assertArrayEquals(new String[]{""}, table.optionsRef().allowedValues());

        java.lang.reflect.Field region = SettingsConnector.class.getDeclaredField("region");
        assertEquals(Group.Type.ADDITIONAL_SETTINGS, region.getAnnotation(GroupEntry.class).type());
        assertEquals(OptionsRefType.STATIC, region.getAnnotation(OptionsRef.class).type());
        assertEquals("[a-z]+", region.getAnnotation(FieldValidatorConfig.class).value());
        // EXISTS counts as unary, so the rule on region needs only the dependsOn field and no
        // value to compare.
        assertTrue(region.getAnnotation(RenderExpression.class).operator().isUnary());

        Auth auth = SettingsConnector.class.getDeclaredField("credentials").getAnnotation(Auth.class);
        // Credentials annotated only with name, label and order get type NOT_DEFINED and allow
        // OAUTH alone.
        assertEquals(AuthType.NOT_DEFINED, auth.type());
        assertArrayEquals(new AuthType[]{AuthType.OAUTH}, auth.allowedAuthTypes());
        SSL sslField = SettingsConnector.class.getDeclaredField("sslCredentials").getAnnotation(SSL.class);
        assertEquals(PropertyType.BOOLEAN, sslField.type());
        assertEquals(Group.Type.ADDITIONAL_SETTINGS,
                SettingsConnector.class.getDeclaredField("sshConfig").getAnnotation(SSH.class).group());
    }

    @Test
    void toLowerCamelCaseJoinsWordsOfEachSeparator() {
        assertEquals("apiKey", StringUtils.toLowerCamelCase("api_key"));
        assertEquals("apiKey", StringUtils.toLowerCamelCase("API_KEY"));
        assertEquals("apiKey", StringUtils.toLowerCamelCase("Api-Key"));
        // Runs of spaces count as a single break, so "sync  duration" still gives one capital per
        // word.
        assertEquals("historicalSyncDuration", StringUtils.toLowerCamelCase("historical sync  duration"));
        assertEquals("apiKey", StringUtils.toLowerCamelCase("ApiKey"));
        assertEquals("apiKey", StringUtils.toLowerCamelCase("apiKey"));
    }

    @Test
    void fromValueRejectsUnknownText() {
        assertEquals(AccountType.PRODUCTION, AccountType.fromValue("Production"));
        // The lookup accepts a different letter case but rejects an abbreviation, and null is
        // rejected with the same exception.
        assertThrows(IllegalArgumentException.class, () -> AccountType.fromValue("prod"));
        assertThrows(IllegalArgumentException.class, () -> AccountType.fromValue(null));
        assertThrows(IllegalArgumentException.class, () -> HistoricalSyncDuration.fromValue("1 Year"));
    }
}
