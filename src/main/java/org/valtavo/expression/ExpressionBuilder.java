/*
 * Yields the built Expression; reset lets one builder start a new expression.
 */
package org.valtavo.expression;

public interface ExpressionBuilder {

	public Expression build();

	public ExpressionBuilder reset();
}
