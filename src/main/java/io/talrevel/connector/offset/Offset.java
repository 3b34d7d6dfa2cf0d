/*
 * Holds a position snapshot as a map from schema field to datum. Instances come from empty, from
 * get for a single pair, or from the Builder, whose set calls fill a HashMap that build wraps as
 * an unmodifiable view. toString keys the text by field name for logging.
 */
package io.talrevel.connector.offset;

import io.talrevel.connector.model.field.data.datum.hudt.HDatum;
import io.talrevel.connector.model.field.schema.base.Field;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * An offset is a set of {@link Field} keys along with their HDatum values.
 *
 */
public record Offset(
        Map<Field, HDatum> offsetMap
) {
    private Offset() {
        this(Collections.emptyMap());
    }

    private Offset(Builder builder) {
        // The view wraps the builder's own map, so later set calls on that builder still show in
        // offsets already built.
        this(Collections.unmodifiableMap(builder.offsetMap));
    }

    public static Builder builder() {
        return new Builder();
    }

    public static Offset empty() {
        return new Offset();
    }

    public static Offset get(Field key,HDatum value) {
        Map<Field,HDatum> map = new HashMap<>(1);
        map.put(key,value);
        return new Offset(map);
    }

    public static class Builder {
        private final Map<Field, HDatum> offsetMap;

        public Builder() {
            this.offsetMap = new HashMap<>();
        }

        public Builder set(Field key, HDatum value) {
            offsetMap.put(key, value);
            return this;
        }

        public Offset build() {
            return new Offset(this);
        }
    }

    @Override
    public String toString() {
        Map<String, Object> mappedOffset = new HashMap<>();
        // computeIfAbsent keeps the first value per name, so two fields with the same name print
        // once.
        this.offsetMap.forEach((key, value) -> mappedOffset.computeIfAbsent(key.name(), k -> value.value()));
        return mappedOffset.toString();
    }

    public Map<Field, HDatum> getOffset() {
        return offsetMap;
    }
}
