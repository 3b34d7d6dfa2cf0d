package io.talrevel.connector.utils;

import io.talrevel.connector.Constants;
import io.talrevel.connector.GenericConnector;
import io.talrevel.connector.exceptions.ConnectorException;
import io.talrevel.connector.model.AccountType;
import io.talrevel.connector.model.AuthCredentials;
import io.talrevel.connector.model.HistoricalSyncDuration;
import io.talrevel.connector.model.SSHConfig;
import io.talrevel.connector.model.SSLCredentials;
import io.talrevel.connector.offset.codec.DefaultOffsetCodec;
import io.talrevel.connector.offset.codec.OffsetCodec;
import io.talrevel.connector.ui.Property;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.ServiceLoader;

/**
 * Class with initialization and framework specific utilities (like offset codec, auth credentials setup etc).
 *
 */
public class ConnectorFrameworkUtils {

    /**
     * Instance variable for the class
     */
    private static volatile ConnectorFrameworkUtils instance;

    /**
     * Used to obtain an instance of ConnectorFrameworkUtils
     * @return {@link ConnectorFrameworkUtils} object
     */
    public static ConnectorFrameworkUtils getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // volatile field makes sure other threads see a fully constructed object.
        if (instance == null) {
            synchronized (ConnectorFrameworkUtils.class) {
                if (instance == null) {
                    instance = new ConnectorFrameworkUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Method to find out the class type from the implementing class of {@link OffsetCodec} type if any implementation is available.
     * In case no implementing class is found, {@link DefaultOffsetCodec} is returned
     * @return {@link Class} of object obtainted from implemented class of {@link OffsetCodec} type or {@link DefaultOffsetCodec}
     */
    @SuppressWarnings("unchecked")
    public Class<? extends OffsetCodec> getOffsetCodecClassType() {
        // The first OffsetCodec provider found by ServiceLoader wins. The argument to orElse is
        // evaluated even when a provider is found, so DefaultOffsetCodec.getInstance() always
        // runs. Only the class is returned, not the instance.
        return ServiceLoader.load(OffsetCodec.class)
                .findFirst()
                .orElse(DefaultOffsetCodec.getInstance())
                .getClass();
    }

    /**
     * Takes the object of any class (target class) extending {@link GenericConnector} and populates
     * the private properties values using simple reflection code.
     * <br><br>
     * If {@link AuthCredentials} Generator is provided in the connector then it calls that
     * AuthCredentials Generator's method to prepare {@link AuthCredentials} object
     * and initialize it to the property of type {@link AuthCredentials} in generic connector related to authentication.
     * <br><br>
     * @param sourceConfigProperties source config properties map
     * @param connectorClass connector class type
     * @param connector connector object
     * @param authGenerator authentication generator
     * @param sslGenerator ssl credentials generator
     * @param sshGenerator ssh credentials generator
     * @throws ConnectorException exception while populating fields
     * @param <T> class type of connector extending {@link GenericConnector}
     */
    public <T extends GenericConnector> void mapPropertiesToConnector(Map<String, Object> sourceConfigProperties,
            Class<T> connectorClass,
            GenericConnector connector,
            AuthCredentials.AuthGenerator authGenerator,
            SSLCredentials.SSLGenerator sslGenerator,
            SSHConfig.SSHGenerator sshGenerator,
            HistoricalSyncDuration historicalSyncDuration) throws ConnectorException {
        try{
            // Only the direct superclass is scanned, not further ancestors. Its fields are
            // populated before the connector's own declared fields, private ones included.
            for (Field field : connectorClass.getSuperclass().getDeclaredFields()) {
                populateFields(sourceConfigProperties, connector, field, authGenerator, sslGenerator, sshGenerator, historicalSyncDuration);
            }
            for (Field field : connectorClass.getDeclaredFields()) {
                populateFields(sourceConfigProperties, connector, field, authGenerator, sslGenerator, sshGenerator, historicalSyncDuration);
            }
        }catch(IllegalAccessException e){
            // Access failures are wrapped. IllegalArgumentException from a type mismatch in
            // Field.set is unchecked and is not wrapped here.
            throw new ConnectorException(e);
        }
    }

    /**
     * Helper method to populate fields in connector provided
     * @param sourceConfigProperties source config properties
     * @param connector target connector
     * @param field field in connector
     * @param authGenerator authentication generator
     * @param sslGenerator SSL credentials generator
     * @param sshGenerator SSH credentials generator
     * @throws IllegalAccessException exception in accessing fields
     * @throws ConnectorException exception in connector
     */
    public static void populateFields(Map<String, Object> sourceConfigProperties, GenericConnector connector, Field field, AuthCredentials.AuthGenerator authGenerator, SSLCredentials.SSLGenerator sslGenerator, SSHConfig.SSHGenerator sshGenerator, HistoricalSyncDuration historicalSyncDuration)
            throws IllegalAccessException, ConnectorException {
        // Needed to write private fields. Accessibility is turned back off once the field has been
        // handled.
        field.setAccessible(true);
        // If a special-type condition fails (no generator, or no matching key), the chain falls
        // through to the plain name lookup below. HistoricalSyncDuration is the exception and
        // never reaches that lookup.
        if(field.getType().equals(AuthCredentials.class) && authGenerator != null){
            field.set(connector, authGenerator.generateAuthCredentials());
        }else if(field.getType().equals(AccountType.class) && sourceConfigProperties.containsKey(Constants.ACCOUNT_TYPE)){
            // The value must be a String, otherwise this throws ClassCastException.
            field.set(connector, AccountType.fromValue((String) sourceConfigProperties.get(Constants.ACCOUNT_TYPE)));
        }else if(field.getType().equals(SSLCredentials.class) && sourceConfigProperties.containsKey(Constants.SSL_ENABLED)){
            setSSLProperties(sslGenerator, sourceConfigProperties, connector, field);
        }else if(field.getType().equals(SSHConfig.class) && sourceConfigProperties.containsKey(Constants.SSH_ENABLED)){
            setSSHProperties(sshGenerator, sourceConfigProperties, connector, field);
        }else if(field.getType().equals(HistoricalSyncDuration.class)){
            setHistoricalSyncDurationProperty(historicalSyncDuration, sourceConfigProperties, connector, field);
        }else{
            String fieldName = field.getName();
            String key = null;
            // config key is the field name, its lower camel case form, or the @Property name
            if(sourceConfigProperties.containsKey(fieldName)){
                key = fieldName;
            }else if(sourceConfigProperties.containsKey(StringUtils.toLowerCamelCase(fieldName))){
                key = StringUtils.toLowerCamelCase(fieldName);
            }else{
                Property property =	field.getAnnotation(Property.class);
                if(property != null && sourceConfigProperties.containsKey(property.name())){
                    key = property.name();
                }
            }
            if(key != null && sourceConfigProperties.containsKey(key)){
                // The map value is stored without conversion, so it must match the field's type.
                // Null into a primitive field makes Field.set throw IllegalArgumentException.
                field.set(connector, sourceConfigProperties.get(key));
            }
        }
        field.setAccessible(false);
    }

    /**
     * Helper method to set SSL properties
     * @param sslGenerator SSL credentials generator
     * @param sourceConfigProperties source config properties
     * @param connector target connector
     * @param field field in connector
     * @throws ConnectorException exception in connector
     * @throws IllegalAccessException exception in accessign properties
     */
    private static void setSSLProperties(SSLCredentials.SSLGenerator sslGenerator, Map<String, Object> sourceConfigProperties, GenericConnector connector, Field field) throws ConnectorException, IllegalAccessException {
        // Only the exact Boolean TRUE enables SSL. A String "true" is ignored, and a null value
        // under "ssl" throws NullPointerException.
        if(sourceConfigProperties.get(Constants.SSL_ENABLED).equals(Boolean.TRUE) && sslGenerator != null){
            field.set(connector, sslGenerator.prepareSSLCredentials());
        }
    }

    /**
     * Helper method to set SSH properties
     * @param sshGenerator SSHgenerator
     * @param sourceConfigProperties source config properties
     * @param connector target connector
     * @param field field in connector
     * @throws ConnectorException exception in connector
     * @throws IllegalAccessException exception in accessing properties
     */
    private static void setSSHProperties(SSHConfig.SSHGenerator sshGenerator, Map<String, Object> sourceConfigProperties, GenericConnector connector, Field field) throws ConnectorException, IllegalAccessException {
        // Only the exact Boolean TRUE enables SSH. A String "true" is ignored, and a null value
        // under "ssh" throws NullPointerException.
        if(sourceConfigProperties.get(Constants.SSH_ENABLED).equals(Boolean.TRUE) && sshGenerator != null){
            field.set(connector, sshGenerator.prepareSSHConfig());
        }
    }

    /**
     * Helper method to set HistoricalSyncDuration.
     * @param historicalSyncDuration HistoricalSyncDuration object extracted by connector
     * @throws ConnectorException exception in connector
     * @throws IllegalAccessException exception in accessing and setting properties
     * @param sourceConfigProperties source config properties
     * @param connector target connector
     * @param field field in connector
     */
    private static void setHistoricalSyncDurationProperty(HistoricalSyncDuration historicalSyncDuration, Map<String, Object> sourceConfigProperties, GenericConnector connector, Field field) throws ConnectorException, IllegalAccessException {
        // The map entry only acts as a presence flag. The object passed in is what gets assigned,
        // never the map value.
        if(sourceConfigProperties.containsKey(Constants.HISTORICAL_SYNC_DURATION) && historicalSyncDuration != null){
            field.set(connector, historicalSyncDuration);
        }
    }
}
