package org.valtavo.expression;

/**
 * Raised when an expression cannot be parsed into what its reader needs.
 */
public class ParseExpressionException extends Exception {

	private static final long serialVersionUID = 1L;

	public ParseExpressionException(Throwable cause) {
		super(cause);
	}
}
