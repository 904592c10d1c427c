package org.valtavo.expression.shield;

import org.valtavo.expression.Expression;

/**
 * The side of an expression after a comparison: a connective, or a connective with a group.
 */
public interface ExpressionA extends Expression {

	/** Step 19. */
	public ExpressionB and();

	/** Step 20: the group is ANDed as a whole. */
	public ExpressionA and(Expression group);

	/** Step 21. */
	public ExpressionB or();

	/** Step 22: the group is ORed as a whole. */
	public ExpressionA or(Expression group);
}
