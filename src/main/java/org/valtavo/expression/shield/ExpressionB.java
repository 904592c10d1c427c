package org.valtavo.expression.shield;

/**
 * The side of an expression that takes one comparison of a field. Each records the step code
 * given beside it.
 */
public interface ExpressionB {

	/** 1 "=" */
	public ExpressionA eq(String field, Object value);

	/** 2 "!=" */
	public ExpressionA ne(String field, Object value);

	/** 3 "&lt;" */
	public ExpressionA lt(String field, Object value);

	/** 4 "&lt;=" */
	public ExpressionA le(String field, Object value);

	/** 5 "&gt;" */
	public ExpressionA gt(String field, Object value);

	/** 6 "&gt;=" */
	public ExpressionA ge(String field, Object value);

	/** 7 "between", inclusive */
	public ExpressionA between(String field, Object from, Object to);

	/** 8 "not between" */
	public ExpressionA notBetween(String field, Object from, Object to);

	/** 9 "like": contains the text */
	public ExpressionA like(String field, String text);

	/** 10 "not like" */
	public ExpressionA notLike(String field, String text);

	/** 11 "not in" */
	public ExpressionA notIn(String field, Object... values);

	/** 12 "in" */
	public ExpressionA in(String field, Object... values);

	/** 13 "is empty" */
	public ExpressionA isEmpty(String field);

	/** 14 "is not empty" */
	public ExpressionA isNotEmpty(String field);

	/** 17 "matches": the regular expression matches the whole value */
	public ExpressionA matches(String field, String regex);
}
