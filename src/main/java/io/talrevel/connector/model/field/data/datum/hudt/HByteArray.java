package io.talrevel.connector.model.field.data.datum.hudt;

import io.talrevel.connector.model.field.schema.hudt.HDataType;

import java.util.Arrays;
import java.util.Base64;
import java.util.Optional;

public record HByteArray(byte[] value) implements HDatum {

    private static final String LOGICAL_TYPE = HDataType.BYTE_ARRAY.logicalType();

    @Override
    public String logicalType() {
        return LOGICAL_TYPE;
    }

    @Override
    public Optional<String> asString() {
        // Encodes the bytes as standard Base64, so {1,2,3} gives "AQID".
        return Optional.ofNullable(value)
                .map(Base64.getEncoder()::encodeToString);
    }

    @Override
    public Optional<byte[]> asByteArray() {
        return Optional.ofNullable(value);
    }


    /**
     * Compares array contents; the record default would compare only the references.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        HByteArray that = (HByteArray) obj;
        return Arrays.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(value);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("HByteArray{");
        // Each byte prints as two uppercase hex digits followed by " ,", so 10 prints as "0A ,". A
        // null array prints no bytes.
        if (value != null) {
            for (byte b : value) {
                sb.append(String.format("%02X ,", b));
            }
        }
        sb.append('}');
        return sb.toString();
    }
}
