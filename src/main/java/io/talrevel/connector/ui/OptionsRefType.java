/*
 * Option source kinds for OptionsRef, which defaults to STATIC.
 */
package io.talrevel.connector.ui;

public enum OptionsRefType {STATIC, DYNAMIC}
