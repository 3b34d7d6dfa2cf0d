package io.talrevel.connector.model.field.data.datum.hudt;

/**
 * this is an extension of {@link HDatum} for primitive data types
 */
public interface HPrimitiveDatum extends HDatum {
}
