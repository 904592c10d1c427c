package org.valtavo.core.intent;

import java.util.Vector;

import org.valtavo.exception.AnalyzeBehaviourException;

/**
 * Records steps in order and plays them back to a Tracer.
 */
public class Intent {

	private final Vector<Step> steps = new Vector<Step>();

	public void record(int step, String name, String purpose, Object... scalar) {
		steps.add(createStep(step, name, purpose, scalar));
	}

	/**
	 * Hands each step to the tracer, going on with the tracer that the previous call returned.
	 */
	public void playback(Tracer tracer) throws AnalyzeBehaviourException {
		for (Step step : steps) {
			tracer = tracer.trace(step);
		}
	}

	public void reset() {
		steps.clear();
	}

	protected Step createStep(int step, String name, String purpose, Object... scalar) {
		return new Step(step, name, purpose, scalar);
	}
}
