package io.talrevel.connector.model.enums;

/**
 * The operation a published record stands for, carried in ConnectorMeta.
 */
public enum OpType {
    INSERT,
    UPDATE,
    DELETE
}
