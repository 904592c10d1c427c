/*
 * Subclasses supply the intent and the ExpressionA to return. Each comparison appends one step and
 * then hands back ExpressionA, so a connective or a group can follow. The step's code and operator
 * word are fixed per method, its purpose is the field, and its values are the remaining arguments.
 * Steps build up into one expression only when getIntent returns the same intent on every call.
 */
package org.valtavo.core.field.expr;

import org.valtavo.core.intent.Intent;
import org.valtavo.expression.shield.ExpressionA;
import org.valtavo.expression.shield.ExpressionB;

/**
 * Records each comparison as a step of the intent and hands on the ExpressionA side.
 */
public abstract class AbstractExpressionB implements ExpressionB {

	protected abstract Intent getIntent();

	protected abstract ExpressionA getExpressionA();

	/**
	 * For eq("size", 10), this records code 1, word "=", purpose "size" and values [10], which
	 * toExprString renders as "size = 10".
	 */
	private ExpressionA record(int step, String name, String field, Object... scalar) {
		getIntent().record(step, name, field, scalar);
		return getExpressionA();
	}

	public ExpressionA eq(String field, Object value) {
		return record(1, "=", field, value);
	}

	public ExpressionA ne(String field, Object value) {
		return record(2, "!=", field, value);
	}

	public ExpressionA lt(String field, Object value) {
		return record(3, "<", field, value);
	}

	public ExpressionA le(String field, Object value) {
		return record(4, "<=", field, value);
	}

	public ExpressionA gt(String field, Object value) {
		return record(5, ">", field, value);
	}

	public ExpressionA ge(String field, Object value) {
		return record(6, ">=", field, value);
	}

	public ExpressionA between(String field, Object from, Object to) {
		return record(7, "between", field, from, to);
	}

	public ExpressionA notBetween(String field, Object from, Object to) {
		return record(8, "not between", field, from, to);
	}

	public ExpressionA like(String field, String text) {
		return record(9, "like", field, text);
	}

	public ExpressionA notLike(String field, String text) {
		return record(10, "not like", field, text);
	}

	public ExpressionA notIn(String field, Object... values) {
		return record(11, "not in", field, values);
	}

	/**
	 * The varargs array becomes the step's values as it is, so in("name", "c.log", "a.txt")
	 * renders as "name in c.log, a.txt".
	 */
	public ExpressionA in(String field, Object... values) {
		return record(12, "in", field, values);
	}

	/**
	 * There are no values here, so the step's array is empty and renders as "name is empty".
	 */
	public ExpressionA isEmpty(String field) {
		return record(13, "is empty", field);
	}

	public ExpressionA isNotEmpty(String field) {
		return record(14, "is not empty", field);
	}

	public ExpressionA matches(String field, String regex) {
		return record(17, "matches", field, regex);
	}
}
