package org.valtavo.provider.fs.expr;

import org.valtavo.core.intent.Step;

/**
 * A step recorded by a filesystem expression.
 */
public class FsExprStep extends Step {

	public FsExprStep(int step, String name, String purpose, Object... scalar) {
		super(step, name, purpose, scalar);
	}
}
