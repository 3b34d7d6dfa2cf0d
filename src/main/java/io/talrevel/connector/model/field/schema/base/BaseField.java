/*
 * Common state and identity for schema fields. The constructor keeps the name, the logical type
 * and a mutable status on the field, and packs every other attribute into one FieldProperties.
 * equals is narrower than FieldProperties.equals. It compares name, logical type, primary-key
 * position, nullability, clustering ordinal and a lenient toasted check, and compares default and
 * position only when FieldPropertyComparatorType.compareAll() includes them. Typed subclasses add
 * a nested Builder that extends BaseField.Builder, sets values fluently, checks the required ones
 * in validate(), and builds the field.
 */
package io.talrevel.connector.model.field.schema.base;

import io.talrevel.connector.model.field.schema.enumeration.FieldPropertyComparatorType;
import io.talrevel.connector.model.field.schema.enumeration.FieldState;

import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.PositiveOrZero;

import java.util.Objects;
import java.util.Set;

public abstract class BaseField implements Field {

    private final String name;

    private final String logicalType;

    /**
     * Status is the only mutable attribute held directly on the field, and both equals and
     * hashCode leave it out.
     */
    private FieldState status;

    private final FieldProperties properties;

    protected BaseField(String name,
                        String logicalType,
                        String defaultValue,
                        Integer position,
                        Integer pkPos,
                        Boolean isNullable,
                        FieldState status,
                        Boolean isInternal,
                        FieldProvider fieldProvider,
                        Boolean shouldReplicateToDestination,
                        Boolean isToasted,
                        Integer customPkPos,
                        Integer ckOrdinal,
                        Integer length,
                        Integer precision,
                        Integer scale) {
        this.name = name;
        this.logicalType = logicalType;
        this.status = status;
        // FieldProperties takes primitive int and boolean arguments, so a null position,
        // isNullable, isToasted, isInternal or shouldReplicateToDestination throws
        // NullPointerException here during unboxing.
        this.properties = new FieldProperties(position, defaultValue, pkPos, customPkPos, ckOrdinal, isNullable,
                isToasted, isInternal, fieldProvider, shouldReplicateToDestination, length, precision, scale);
    }

    @Override
    public final String name() {
        return name;
    }

    @Override
    public final String logicalType() {
        return logicalType;
    }

    @Override
    public final FieldState status() {
        return status;
    }

    @Override
    public FieldProperties properties() {
        return properties;
    }

    /**
     * This changes the field in place. Neither equals nor hashCode reads status, so a field held in
     * a hash set or used as a map key stays reachable.
     */
    @Override
    public void status(FieldState fieldState) {
        this.status = fieldState;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class is compared, so two different subclasses are never equal, even when they
        // have the same name and properties.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        BaseField that = (BaseField) obj;
        FieldProperties thisProps = this.properties();
        FieldProperties thatProps = that.properties();
        // The membership of this set decides whether the default and position checks below take
        // part in equality.
        Set<FieldPropertyComparatorType> propertiesToCompare = FieldPropertyComparatorType.compareAll();
        // isInternal, fieldProvider, shouldReplicateToDestination, customPkPos, length, precision
        // and scale are not part of field equality, although FieldProperties.equals does compare
        // them.
        return Objects.equals(name, that.name) && Objects.equals(logicalType, that.logicalType)
                && Objects.equals(thisProps.pkPos(), thatProps.pkPos())
                && Objects.equals(thisProps.isNullable(), thatProps.isNullable())
                && Objects.equals(thisProps.ckOrdinal(), thatProps.ckOrdinal())
                && isToastedEquals(thisProps, thatProps)
                && isDefaultValueEquals(thisProps, thatProps, propertiesToCompare)
                && isPositionEquals(thisProps, thatProps, propertiesToCompare);
    }

    /**
     * A toasted field on this side is treated as equal regardless of the other side's toasted flag.
     */
    private boolean isToastedEquals(FieldProperties thisProps, FieldProperties thatProps) {
        return thisProps.isToasted()
                || Objects.equals(thisProps.isToasted(), thatProps.isToasted());
    }

    /**
     * Compares default values only when the comparator set asks for it.
     */
    private boolean isDefaultValueEquals(FieldProperties thisProps, FieldProperties thatProps,
                                         Set<FieldPropertyComparatorType> propertiesToCompare) {
        if (propertiesToCompare.contains(FieldPropertyComparatorType.COMPARE_DEFAULT)) {
            // Both sides are Optionals, so two absent defaults are equal and an absent default
            // never equals a present one.
            return Objects.equals(thisProps.defaultValue(), thatProps.defaultValue());
        }
        return true;
    }

    /**
     * Compares positions only when the comparator set asks for it.
     */
    private boolean isPositionEquals(FieldProperties thisProps, FieldProperties thatProps,
                                     Set<FieldPropertyComparatorType> propertiesToCompare) {
        if (propertiesToCompare.contains(FieldPropertyComparatorType.COMPARE_POSITION)) {
            // Positions are primitive ints that are boxed here, so equality is numeric, for
            // example 3 equals 3.
            return Objects.equals(thisProps.position(), thatProps.position());
        }
        return true;
    }

    @Override
    public int hashCode() {
        FieldProperties props = this.properties();
        // The toasted flag is left out of the hash because equals lets a toasted field match
        // either flag. The status is also left out, as it is in equals.
        return Objects.hash(name, logicalType, props.defaultValue(), props.position(), props.pkPos(),
                props.isNullable(), props.ckOrdinal());
    }

    /**
     * T is the field type being built, D is the type of its default value, and B is the concrete
     * builder type. The unchecked (B) this casts return the caller's own builder type, so chained
     * setters keep subclass methods available.
     */
    protected abstract static class Builder<T extends Field, D, B extends Builder<T, D, B>> {
        protected String name;
        protected Integer position;
        protected Integer pkPos;
        protected FieldState fieldState;
        /**
         * Unless a setter changes them, a built field is nullable, not internal, not toasted,
         * provided by SOURCE and replicated. pkPos and customPkPos stay null, so the field is not
         * a key.
         */
        protected boolean isNullable = Boolean.TRUE;
        protected boolean isInternal = Boolean.FALSE;
        protected boolean isToasted = Boolean.FALSE;
        protected FieldProvider fieldProvider = FieldProvider.SOURCE;
        /**
         * This is the only boxed flag here. A null set through the setter passes through the
         * builder but fails when BaseField unboxes it into FieldProperties.
         */
        protected Boolean shouldReplicateToDestination = Boolean.TRUE;
        protected Integer customPkPos;

        /**
         * validate() checks these three values explicitly, so a null passed here or through a
         * setter is reported when validate runs.
         */
        protected Builder(@NotNull String name, @NotNull Integer position, @NotNull FieldState fieldState) {
            this.name = name;
            this.position = position;
            this.fieldState = fieldState;
        }

        public final B name(@NotNull String name) {
            this.name = name;
            return (B) this;
        }

        public final B position(@NotNull Integer position) {
            this.position = position;
            return (B) this;
        }

        public final B pkPos(@PositiveOrZero Integer primaryKeyPosition) {
            this.pkPos = primaryKeyPosition;
            return (B) this;
        }

        public final B fieldState(@NotNull FieldState fieldState) {
            this.fieldState = fieldState;
            return (B) this;
        }

        /**
         * The target field is a primitive boolean, so passing null throws NullPointerException at
         * this assignment. The same holds for isToasted and isInternal.
         */
        public final B isNullable(Boolean isNullable) {
            this.isNullable = isNullable;
            return (B) this;
        }

        public final B isToasted(Boolean isToasted) {
            this.isToasted = isToasted;
            return (B) this;
        }

        public final B isInternal(Boolean isInternal) {
            this.isInternal = isInternal;
            return (B) this;
        }

        public final B fieldProvider(FieldProvider fieldProvider) {
            this.fieldProvider = fieldProvider;
            return (B) this;
        }

        public final B shouldReplicateToDestination(Boolean shouldReplicateToDestination) {
            this.shouldReplicateToDestination = shouldReplicateToDestination;
            return (B) this;
        }

        public final B customPkPos(@PositiveOrZero Integer customPkPos) {
            this.customPkPos = customPkPos;
            return (B) this;
        }

        /**
         * The checks run in the order name, position, state, and only the first null found is
         * reported. Other attributes keep their defaults and are not checked.
         */
        protected void validate() {
            if (Objects.isNull(name)) {
                throw new IllegalArgumentException("Field name cannot be null");
            }
            if (Objects.isNull(position)) {
                throw new IllegalArgumentException("Field position cannot be null");
            }
            if (Objects.isNull(fieldState)) {
                throw new IllegalArgumentException("Field state cannot be null");
            }
        }

        /**
         * Each typed builder stores its default in its own field using type D. The base builder
         * has no default field.
         */
        public abstract B defaultValue(D defaultValue);

        public abstract T build();

    }

}
