package org.valtavo.expression;

/**
 * An expression whose recorded steps a Parser reads.
 */
public interface Expression {

	public String toExprString();

	public void parse(Parser parser) throws ParseExpressionException;

	/**
	 * Receives what the expression recorded, an intent.
	 */
	public interface Parser {
		public <T> void parse(T t) throws ParseExpressionException;
	}
}
