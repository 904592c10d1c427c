/*
 * Tests one file against one step, whose purpose names the field and whose scalars hold the
 * targets.
 */
package org.valtavo.provider.fs.entity.filter;

import java.io.File;

import org.valtavo.expression.Operator;
import org.valtavo.provider.fs.expr.FsExprStep;

public interface FsOperator extends Operator {
	
	public boolean accept(File file,FsExprStep step);
}
