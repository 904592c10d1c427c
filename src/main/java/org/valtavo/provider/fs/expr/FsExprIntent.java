package org.valtavo.provider.fs.expr;

import org.valtavo.core.intent.Intent;
import org.valtavo.core.intent.Step;

/**
 * The intent of a filesystem expression; it records FsExprStep.
 */
public class FsExprIntent extends Intent {

	@Override
	protected Step createStep(int step, String name, String purpose, Object... scalar) {
		return new FsExprStep(step, name, purpose, scalar);
	}
}
