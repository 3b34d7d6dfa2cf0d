/*
 * SSH connection settings: host, port, user and a list of named host keys, each with private key,
 * public key and passphrase; SSHGenerator builds one or throws ConnectorException.
 */
package io.talrevel.connector.model;

import io.talrevel.connector.exceptions.ConnectorException;

import java.util.List;

public record SSHConfig(String sshHost,
                        Integer sshPort,
                        String sshUser,
                        List<HostKeyConfig> hostKeyConfigs) {


    public record HostKeyConfig(String keyName,
                                String privateKey,
                                String publicKey,
                                String passphrase) {
    }

    public interface SSHGenerator {
        SSHConfig prepareSSHConfig() throws ConnectorException;
    }
}
