/*
 * Turns filesystem filter expressions into a java.io.FileFilter. Each added expression is replayed
 * step by step into a calculator that holds an ordered list of operations. The filter accepts a
 * file only when every expression's calculator returns true for it. Field comparisons are
 * delegated to FsOperatorFactory, and nested expressions become nested calculators. Calculators
 * are built inside getFilter, so expressions added later only affect filters obtained later.
 */
package org.valtavo.provider.fs.entity.filter;

import java.io.File;
import java.io.FileFilter;
import java.util.Vector;

import org.valtavo.core.intent.Step;
import org.valtavo.core.intent.Tracer;
import org.valtavo.core.logging.LoggerFactory;
import org.valtavo.exception.AnalyzeBehaviourException;
import org.valtavo.expression.Expression;
import org.valtavo.expression.ParseExpressionException;
import org.valtavo.logging.Logger;
import org.valtavo.provider.fs.expr.FsExprIntent;
import org.valtavo.provider.fs.expr.FsExprStep;
import org.valtavo.provider.fs.expr.FsExpression;

// 支持组合操作 and/or/()
public class FileFilterFactory {
	private static final Logger logger = LoggerFactory
	.getLogger(FileFilterFactory.class);
	/**
	 * Kept in the order they were added; getFilter ANDs the expressions' results in this same
	 * order.
	 */
	final Vector<FsExpression> exps = new Vector<FsExpression>();
	
	public FileFilterFactory() {
		super();
	}

	public FileFilterFactory addExpr(Expression expr) {
		logger.debug("Add expression: {0}", expr.toExprString());
		// The cast makes a non-FsExpression fail here with ClassCastException, not later when the
		// filter is built.
		exps.add((FsExpression)expr);
		return this;
	}

	public FileFilter getFilter() {
		logger.debug("Geting FileFilter from factory ...");
		// A parse failure reaches the caller as a RuntimeException wrapping the
		// AnalyzeBehaviourException.
		ExpressionCalculator[] cs=parse();
		// With no expressions, callers get null rather than a filter that accepts everything.
		if(cs==null||cs.length==0){
			return null;
		}
		return new ExpressionToFileFilter(){

			@Override
			Calculator getCalculator() {
				return new Calculator(){

					@Override
					public boolean calculate(File file) {
						// &= does not short-circuit, so every calculator runs for every file; a
						// single false rejects the file.
						boolean rlt = cs[0].calculate(file);
						int count = cs.length;
						for (int i = 1; i < count; i++) {
							rlt &= cs[i].calculate(file);
						}
						logger.trace("Filtering file {0} matched is {1} ...", file.getAbsolutePath(),rlt);
						return rlt;
					}
					
				};
			}
			
		};
	}

	/**
	 * accept asks for a calculator on each call, so getCalculator runs once per file tested.
	 */
	abstract public class ExpressionToFileFilter implements FileFilter {

		abstract Calculator getCalculator();

		@Override
		public boolean accept(File file) {
			return getCalculator().calculate(file);
		}

	}

	/**
	 * Combines the running result (null for the first operation) with this operation's own result
	 * for the file.
	 */
	interface Operation {
		public boolean calc(Boolean previous, File file);
	}

	public interface Calculator {
		public boolean calculate(File file);
	}

	interface ExpressionCalculator extends Calculator {
		public void addOper(Operation operation);
	};

	// Convert each expression to a calculator
	private ExpressionCalculator[] parse() {
		try {
			ExpressionCalculator[] cs=new ExpressionCalculator[exps.size()];
			int i=0;
			for(FsExpression e:exps){
				cs[i]=buildCalculator(e);
				i++;
			}
			return cs;
		} catch (AnalyzeBehaviourException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Replays the expression's steps into operations on a new calculator. Steps that carry a
	 * nested expression call this method again, so nested groups become nested calculators.
	 */
	private ExpressionCalculator buildCalculator(final FsExpression expr)
	throws AnalyzeBehaviourException {
		final ExpressionCalculator c = new ExpressionCalculator() {
			Vector<Operation> fs = new Vector<Operation>();

			public void addOper(Operation operation) {
				fs.add(operation);
			}

			public boolean calculate(File file) {
				// Operations run strictly left to right with no precedence: A, then or B, then and
				// C gives (A | B) & C. If no operations were added, firstElement throws
				// NoSuchElementException.
				boolean rlt = fs.firstElement().calc(null, file);
				int l = fs.size();
				for (int i = 1; i < l; i++) {
					rlt = fs.get(i).calc(rlt, file);
				}
				return rlt;
			}

		};
		try {
			expr.parse(new Expression.Parser(){

				@Override
				public <T> void parse(T t) throws ParseExpressionException {
					FsExprIntent intent=(FsExprIntent)t;
					try {
						intent.playback(new Tracer(){
							// Connective for field comparisons. It starts as AND and stays in
							// force until a step 19 or 21 changes it.
							boolean isAnd = true;
							public Tracer trace(final Step step)
							throws AnalyzeBehaviourException {
								logger
								.trace(
										"ExpreIntent#playback, step is {0}, purpose is {1}, values is {2}.",
										step.getName(), step.getPurpose(),
										step.getScalar());
								switch (step.step()) {
								// Steps 19 and 21 only switch the connective and add no operation.
								case 19:
									isAnd = true;
									break;
								case 20:
									// Step 20 builds the nested expression into its own calculator
									// and ANDs its result into the running value, whatever isAnd
									// holds.
									final ExpressionCalculator ac = buildCalculator(
											(FsExpression)step.getScalar()[0]);
									c.addOper(new Operation() {
										public boolean calc(Boolean val, File file) {
											boolean nv = ac
											.calculate(file);
											if (val == null) {
												return nv;
											}
											return val & nv;
										}
									});
									break;
								case 21:
									isAnd = false;
									break;
								case 22:
									// Step 22 does the same but ORs the nested result in.
									final ExpressionCalculator oc = buildCalculator(
											(FsExpression)step.getScalar()[0]);
									c.addOper(new Operation() {
										public boolean calc(Boolean val, File file) {
											boolean nv = oc
											.calculate(file);
											if (val == null) {
												return nv;
											}
											return val | nv;
										}
									});
									break;
								default:
									// Any other step is a field comparison. The operator is looked
									// up per file and its result is combined with the running
									// value using the connective in force at this step.
									final boolean and = isAnd;
									c.addOper(new Operation() {
										public boolean calc(Boolean val, File file) {
											boolean nv = FsOperatorFactory
											.getOperator((FsExprStep) step)
											.accept(
													file,
													(FsExprStep) step);

											if (val == null) {
												logger
												.trace(
														"Calculated filter for {3}, expr:{0} {1} {2}, result value: {4}",
														step
														.getPurpose(),
														step.getName(),
														step
														.getScalar(),
														file
														.getAbsolutePath(),

														nv);
												return nv;
											}
											// The operator has already run by this point, so it is
											// evaluated even when the running value alone decides
											// the outcome.
											if (and) {
												val = val & nv;
											} else {
												val = val | nv;
											}
											logger
											.trace(
													"Calculated filter for {5}, expr:{0} {1} {2}, {3}, pre value is {4}, new value is {7}, result value: {6}.",

													step
													.getPurpose(),
													step.getName(),
													step.getScalar(),
													and ? "and"
															: "or",
															val,
															file
															.getAbsolutePath(),
															val,
															nv);
											return val;
										}
									});
									break;
								}
								return this;
							}

						});
					} catch (AnalyzeBehaviourException e) {
						// Wrapping carries the checked failure out through playback and the
						// parser; it is wrapped once more below.
						throw new ParseExpressionException(e);
					}
				}
				
			});
		} catch (ParseExpressionException e) {
			// A failure in a nested expression is logged at every level of recursion it passes
			// through.
			logger.error(
					e,
					"Parsing expression failure, cause by : {0}.",
					e.getLocalizedMessage());
			throw new AnalyzeBehaviourException(e);
		}

		return c;
	}

	public FileFilterFactory reset() {
		// Only pending expressions are cleared; filters already returned keep the calculators
		// built for them.
		exps.clear();
		return this;
	}
}
