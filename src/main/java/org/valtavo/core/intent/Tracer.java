package org.valtavo.core.intent;

import org.valtavo.exception.AnalyzeBehaviourException;

/**
 * Receives the steps of an intent during playback and returns the tracer for the next step.
 */
public interface Tracer {

	public Tracer trace(Step step) throws AnalyzeBehaviourException;
}
