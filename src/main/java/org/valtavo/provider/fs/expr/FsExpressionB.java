/*
 * Empty abstract subclass of AbstractExpressionB; FsExpressionBuilder extends it as its B side.
 */
package org.valtavo.provider.fs.expr;

import org.valtavo.core.field.expr.AbstractExpressionB;

public abstract class FsExpressionB extends AbstractExpressionB{

}
