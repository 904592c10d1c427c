package org.valtavo.ta;

/**
 * A transaction over the units that a provider registers with it.
 */
public interface Transaction {

	public void commit() throws TransactionException;

	public void rollback() throws TransactionException;

	public int getStatus() throws TransactionException;

	public void setRollbackOnly() throws TransactionException;
}
