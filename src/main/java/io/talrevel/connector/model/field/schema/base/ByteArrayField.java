/*
 * Base for byte-array schema fields. Unlike the other typed bases, it takes an Object default and
 * passes ckOrdinal, length, precision and scale through to BaseField. Its nested builder leaves
 * the default's type open as D, and it does not implement defaultValue, so a subclass builder must
 * store the default itself.
 */
package io.talrevel.connector.model.field.schema.base;

import io.talrevel.connector.model.field.schema.enumeration.FieldState;

import jakarta.validation.constraints.NotNull;

public abstract class ByteArrayField extends BaseField {

    protected ByteArrayField(String name,
                             String logicalType,
                             Object defaultValue,
                             Integer position,
                             Integer pkPos,
                             Boolean isNullable,
                             FieldState fieldState,
                             Boolean isInternal,
                             FieldProvider fieldProvider,
                             Boolean shouldReplicateToDestination,
                             Boolean isToasted,
                             Integer customPkPos,
                             Integer ckOrdinal,
                             Integer length,
                             Integer precision,
                             Integer scale) {
        // String.valueOf calls the default's toString(), so the stored text depends on the runtime
        // type of that object. The null check keeps a missing default as null rather than the text
        // "null".
        super(name, logicalType, defaultValue != null ? String.valueOf(defaultValue) : null, position, pkPos,
                isNullable, fieldState, isInternal, fieldProvider, shouldReplicateToDestination, isToasted,
                customPkPos, ckOrdinal, length, precision, scale);
    }

    /**
     * The extra D parameter lets each concrete byte-array builder choose its own default type.
     * defaultValue is not implemented here, so the concrete builder must supply it.
     */
    protected abstract static class Builder<T extends ByteArrayField, D,
            B extends ByteArrayField.Builder<T, D, B>> extends BaseField.Builder<T, D, B> {

        protected Builder(@NotNull String name, @NotNull Integer position, @NotNull FieldState fieldState) {
            super(name, position, fieldState);
        }

    }

}
