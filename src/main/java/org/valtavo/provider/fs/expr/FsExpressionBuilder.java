/*
 * Builds expressions for an FsEntity by pairing this builder, the B side, with an anonymous
 * FsExpression, the A side. Both sides read one FsExprIntent per thread, and build always returns
 * that same A instance.
 */
package org.valtavo.provider.fs.expr;

import org.valtavo.expression.Expression;
import org.valtavo.expression.ExpressionBuilder;
import org.valtavo.expression.shield.ExpressionA;
import org.valtavo.expression.shield.ExpressionB;
import org.valtavo.provider.fs.entity.FsEntity;

/**
 * A entity based Expression Builder.
 * 
 * @see FsEntity
 *
 */
public class FsExpressionBuilder extends FsExpressionB implements ExpressionBuilder {

	/**
	 * Each thread gets its own intent, created lazily by getIntent.
	 */
	ThreadLocal<FsExprIntent> lIntent = new ThreadLocal<FsExprIntent>();
	
	protected FsEntity entity;
	
	protected FsExpression exprA;
	
	public FsExpressionBuilder(FsEntity entity) {
		
		this.entity = entity;
		
		// The A side passes intent and B lookups back to this builder, so both halves work on one
		// shared state.
		this.exprA = new FsExpression(){
			@Override
			protected FsExprIntent getIntent() {
				return FsExpressionBuilder.this.getIntent();
			}
			protected ExpressionB getExpressionB() {
				return FsExpressionBuilder.this;
			}
		};
	}
	
	@Override
	protected FsExprIntent getIntent() {
		// The intent is created once per thread and kept; reset calls reset on it rather than
		// dropping it.
		FsExprIntent intent = lIntent.get();
		if(null == intent){
			intent = new FsExprIntent();
			lIntent.set(intent);
		}
		return intent;
	}

	@Override
	protected ExpressionA getExpressionA() {
		return exprA;
	}

	@Override
	public Expression build() {
		return exprA;
	}

	@Override
	public ExpressionBuilder reset() {
		getIntent().reset();
		return this;
	}

	public String toExprString() {
		return getExpressionA().toExprString();
	}
}
