/*
 * Checks the plain model types. It covers how ObjectDetails joins catalog, schema and table into a
 * qualified name and how ObjectSchema exposes its fields. It also checks which AuthType each
 * AuthCredentials constructor sets, and that the SSH and SSL generator interfaces can be written
 * as lambdas that hand back their config.
 */
package io.talrevel.connector.model;

import io.talrevel.connector.MemoryConnector;
import io.talrevel.connector.model.enums.SourceObjectStatus;
import io.talrevel.connector.model.field.schema.base.Field;
import org.junit.jupiter.api.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class ModelTest {

    @Test
    void objectDetailsAndSchemaDescribeASourceObject() {
        // Sets every name part so the full three-part name can be checked.
        ObjectDetails details = ObjectDetails.builder().catalog("shop").schema("public").table("orders")
                .type(TableTypes.VIEW.name()).sourceObjectStatus(SourceObjectStatus.DELETED)
                .inActiveReason("dropped").build();
        // The default delimiter is ".".
        assertEquals("shop.public.orders", details.getTableFullyQualifiedName());
        assertEquals(SourceObjectStatus.DELETED, details.sourceObjectStatus());

        // The input set is mutable, yet add on fields() throws, so callers cannot change a schema
        // through the returned set.
        ObjectSchema schema = new ObjectSchema(details, new HashSet<>(Set.of(MemoryConnector.NAME)));
        assertEquals(Set.of(MemoryConnector.NAME), schema.fields());
        assertThrows(UnsupportedOperationException.class, () -> schema.fields().add(MemoryConnector.UPDATED_AT));
    }

    @Test
    void fullyQualifiedNameLeavesOutEmptyParts() {
        // An empty schema is left out with its delimiter rather than giving "shop..orders".
        assertEquals("shop.orders", ObjectDetails.builder().catalog("shop").schema("").table("orders").build()
                .getTableFullyQualifiedName());
        // delimiter replaces the "." between parts.
        assertEquals("public/orders", ObjectDetails.builder().schema("public").table("orders").delimiter("/").build()
                .getTableFullyQualifiedName());
        assertEquals("orders", ObjectDetails.builder().catalog("").table("orders").build().getTableFullyQualifiedName());
    }

    @Test
    void credentialsCarryTheirAuthTypeAndGeneratorsHandThemOn() throws Exception {
        // The one-argument constructor means an API key with PRIVATE_APP, leaving the OAuth fields
        // null; the three-argument constructor sets OAUTH and leaves the API key null.
        AuthCredentials privateApp = new AuthCredentials("key-1");
        assertEquals(AuthType.PRIVATE_APP, privateApp.getAuthType());
        assertNull(privateApp.getClientId());
        AuthCredentials oauth = new AuthCredentials("client", "secret", "refresh");
        assertEquals(AuthType.OAUTH, oauth.getAuthType());
        assertEquals("refresh", oauth.getRefreshToken());
        assertNull(oauth.getApiKey());

        SSHConfig.HostKeyConfig key = new SSHConfig.HostKeyConfig("bastion", "private", "public", null);
        // SSHGenerator is a functional interface, so a lambda supplies the config that
        // prepareSSHConfig returns.
        SSHConfig.SSHGenerator ssh = () -> new SSHConfig("bastion", null, "ops", List.<SSHConfig.HostKeyConfig>of(key));
        assertEquals(List.of(key), ssh.prepareSSHConfig().hostKeyConfigs());
        SSLCredentials.SSLGenerator ssl = () -> new SSLCredentials("file:/trust.jks", "t", "file:/key.jks", "k");
        assertEquals("file:/key.jks", ssl.prepareSSLCredentials().keyStoreURL());
    }
}
