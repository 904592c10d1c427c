/*
 * Checked failure of a Transaction call, built from a message, a cause, or both.
 */
package org.valtavo.ta;

public class TransactionException extends Exception {

	private static final long serialVersionUID = 1L;

	public TransactionException(Throwable cause) {
		super(cause);
	}

	public TransactionException(String message) {
		super(message);
	}

	public TransactionException(String message, Throwable cause) {
		super(message, cause);
	}
}
