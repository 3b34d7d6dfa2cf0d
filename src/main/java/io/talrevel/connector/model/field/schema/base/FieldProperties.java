/*
 * Bundle of positional, key, flag and size attributes for a field, built once by BaseField's
 * constructor. Nullable attributes are stored as given and read back through Optional getters, so
 * a null becomes an empty Optional. customPkPos and isToasted are the only attributes that can
 * change after construction. Unlike BaseField.equals, equals and hashCode here compare every
 * attribute.
 */
package io.talrevel.connector.model.field.schema.base;

import java.util.Objects;
import java.util.Optional;

public class FieldProperties {

    /**
     * position is a primitive int, so it always has a value. A null position passed up from a
     * builder fails before this object exists.
     */
    private final int position;

    private final String defaultValue;

    private final Integer pkPos;

    /**
     * Not final, because customPkPos(Integer) can set or clear it after construction.
     */
    private Integer customPkPos;

    private final Integer ckOrdinal;

    private final boolean isNullable;

    /**
     * Not final, because isToasted(Boolean) can change it after construction.
     */
    private boolean isToasted;

    private final boolean isInternal;

    private final FieldProvider fieldProvider;

    private final boolean shouldReplicateToDestination;
    private final Integer length;
    private final Integer precision;
    private final Integer scale;

    public FieldProperties(int position, String defaultValue, Integer pkPos, Integer customPkPos,
                           Integer ckOrdinal, boolean isNullable, boolean isToasted, boolean isInternal,
                           FieldProvider fieldProvider, boolean shouldReplicateToDestination, Integer length,
                           Integer precision, Integer scale) {

        this.position = position;
        this.defaultValue = defaultValue;
        this.pkPos = pkPos;
        this.customPkPos = customPkPos;
        this.ckOrdinal = ckOrdinal;
        this.isNullable = isNullable;
        this.isToasted = isToasted;
        this.isInternal = isInternal;
        this.fieldProvider = fieldProvider;
        this.shouldReplicateToDestination = shouldReplicateToDestination;
        this.length = length;
        this.precision = precision;
        this.scale = scale;
    }

    public final Optional<String> defaultValue() {
        return Optional.ofNullable(defaultValue);
    }

    public final boolean isNullable() {
        return isNullable;
    }

    public final boolean isToasted() {
        return isToasted;
    }

    public final int position() {
        return position;
    }

    public final Optional<Integer> pkPos() {
        return Optional.ofNullable(pkPos);
    }

    public final Optional<Integer> ckOrdinal() {
        return Optional.ofNullable(ckOrdinal);
    }

    /**
     * Primary-key status depends on pkPos alone, and customPkPos has no effect on it. For example,
     * pkPos 0 counts as a key, while null does not.
     */
    public boolean isPK() {
        return this.pkPos != null;
    }

    public boolean isCK() {
        return this.ckOrdinal != null;
    }


    public final Optional<Integer> customPkPos() {
        return Optional.ofNullable(customPkPos);
    }

    /**
     * This is tracked separately from isPK, so a field can be a custom key, a regular key, both or
     * neither.
     */
    public boolean isCustomPk() {
        return this.customPkPos != null;
    }


    public final boolean isInternal() {
        return isInternal;
    }

    public final FieldProvider fieldProvider() {
        return fieldProvider;
    }

    public final boolean shouldReplicateToDestination() {
        return shouldReplicateToDestination;
    }


    public Optional<Integer> length() {
        return Optional.ofNullable(length);
    }

    public Optional<Integer> precision() {
        return Optional.ofNullable(precision);
    }

    public Optional<Integer> scale() {
        return Optional.ofNullable(scale);
    }

    /**
     * Passing null clears the custom key, and isCustomPk() then returns false.
     */
    public void customPkPos(Integer customPkPos) {
        this.customPkPos = customPkPos;
    }

    /**
     * The parameter is boxed but the field is primitive, so passing null throws
     * NullPointerException during unboxing.
     */
    public void isToasted(Boolean isToasted) {
        this.isToasted = isToasted;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        FieldProperties that = (FieldProperties) object;
        // Every attribute is compared here, including the two mutable ones, so calling either
        // setter can change both equality and the hash value.
        return position == that.position
                && isNullable() == that.isNullable()
                && isToasted() == that.isToasted()
                && isInternal() == that.isInternal()
                && shouldReplicateToDestination == that.shouldReplicateToDestination
                && Objects.equals(defaultValue, that.defaultValue)
                && Objects.equals(pkPos, that.pkPos)
                && Objects.equals(customPkPos, that.customPkPos)
                && Objects.equals(ckOrdinal, that.ckOrdinal)
                && fieldProvider == that.fieldProvider
                && Objects.equals(length, that.length)
                && Objects.equals(precision, that.precision)
                && Objects.equals(scale, that.scale);
    }

    @Override
    public int hashCode() {
        return Objects.hash(position, defaultValue, pkPos, customPkPos, ckOrdinal, isNullable(), isToasted(),
                isInternal(), fieldProvider, shouldReplicateToDestination, length, precision, scale);
    }
}
