package org.valtavo.exception;

/**
 * Raised while an intent's recorded steps are analysed, that is played back to a Tracer.
 */
public class AnalyzeBehaviourException extends Exception {

	private static final long serialVersionUID = 1L;

	public AnalyzeBehaviourException(Throwable cause) {
		super(cause);
	}
}
