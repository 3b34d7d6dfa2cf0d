/*
 * Marker subtype of HDatum with no members of its own; HArray implements it.
 */
package io.talrevel.connector.model.field.data.datum.hudt;

public interface HComplexDatum extends HDatum {
}
