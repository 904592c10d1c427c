/*
 * Empty abstract base for file-system expressions; it adds nothing to AbstractExpression.
 */
package org.valtavo.provider.fs.expr;

import org.valtavo.core.field.expr.AbstractExpression;

public abstract class FsExpression extends AbstractExpression {

}
