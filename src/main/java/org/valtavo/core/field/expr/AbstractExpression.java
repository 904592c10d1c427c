package org.valtavo.core.field.expr;

import org.valtavo.core.intent.Intent;
import org.valtavo.core.intent.Step;
import org.valtavo.core.intent.Tracer;
import org.valtavo.exception.AnalyzeBehaviourException;
import org.valtavo.expression.Expression;
import org.valtavo.expression.ParseExpressionException;
import org.valtavo.expression.shield.ExpressionA;
import org.valtavo.expression.shield.ExpressionB;

/**
 * Records the connectives of an expression in its intent, hands the intent to a parser and
 * renders the steps as text.
 */
public abstract class AbstractExpression implements ExpressionA {

	protected abstract Intent getIntent();

	protected abstract ExpressionB getExpressionB();

	public ExpressionB and() {
		getIntent().record(19, "and", null);
		return getExpressionB();
	}

	public ExpressionA and(Expression group) {
		getIntent().record(20, "and", null, group);
		return this;
	}

	public ExpressionB or() {
		getIntent().record(21, "or", null);
		return getExpressionB();
	}

	public ExpressionA or(Expression group) {
		getIntent().record(22, "or", null, group);
		return this;
	}

	public void parse(Parser parser) throws ParseExpressionException {
		parser.parse(getIntent());
	}

	/**
	 * The steps in order, each as field, operation and values, a group in parentheses: for
	 * example "name like .txt or size > 10 and (hidden = true)".
	 */
	public String toExprString() {
		final StringBuilder sb = new StringBuilder();
		try {
			getIntent().playback(new Tracer() {
				public Tracer trace(Step step) {
					if (sb.length() > 0)
						sb.append(' ');
					if (step.getPurpose() != null)
						sb.append(step.getPurpose()).append(' ');
					sb.append(step.getName());
					Object[] scalar = step.getScalar();
					for (int i = 0; i < scalar.length; i++) {
						sb.append(i == 0 ? " " : ", ");
						if (scalar[i] instanceof Expression)
							sb.append('(').append(((Expression) scalar[i]).toExprString()).append(')');
						else
							sb.append(scalar[i]);
					}
					return this;
				}
			});
		} catch (AnalyzeBehaviourException e) {
			// the tracer above throws nothing
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}
