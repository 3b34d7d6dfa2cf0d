/*
 * Per-record metadata of operation type and optional source modification time, built through a
 * fluent Builder that funnels into the canonical record constructor.
 */
package io.talrevel.connector.model;

import io.talrevel.connector.model.enums.OpType;

import java.util.OptionalLong;

public record ConnectorMeta(OpType opType,
                            OptionalLong sourceModifiedAt) {

    private ConnectorMeta(Builder builder) {
        this(builder.opType, builder.sourceModifiedAt);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Returns the same value as the record accessor opType().
     */
    public OpType getOpType() {
        return opType;
    }

    public static class Builder {
        private OpType opType;
        /**
         * Starts as null, not OptionalLong.empty(), so build() without a sourceModifiedAt call
         * yields a null component.
         */
        private OptionalLong sourceModifiedAt;

        public Builder opType(OpType opType) {
            this.opType = opType;
            return this;
        }

        public Builder sourceModifiedAt(OptionalLong sourceModifiedAt) {
            this.sourceModifiedAt = sourceModifiedAt;
            return this;
        }

        public ConnectorMeta build() {
            return new ConnectorMeta(this);
        }

    }
}
