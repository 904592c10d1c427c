package org.valtavo.expression;

/**
 * Marker for the objects that apply one comparison of an expression.
 */
public interface Operator {

}
