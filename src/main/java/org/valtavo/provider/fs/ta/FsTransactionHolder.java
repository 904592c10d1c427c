/*
 * Empty interface in the transaction package that declares no methods.
 */
package org.valtavo.provider.fs.ta;

public interface FsTransactionHolder {

}
