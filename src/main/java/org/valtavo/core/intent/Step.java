package org.valtavo.core.intent;

/**
 * One recorded step of an intent: its code, the operation's word, the field it applies to and
 * its values.
 */
public class Step {

	private final int step;

	private final String name;

	private final String purpose;

	private final Object[] scalar;

	public Step(int step, String name, String purpose, Object... scalar) {
		this.step = step;
		this.name = name;
		this.purpose = purpose;
		this.scalar = scalar;
	}

	public int step() {
		return step;
	}

	public String getName() {
		return name;
	}

	public String getPurpose() {
		return purpose;
	}

	public Object[] getScalar() {
		return scalar;
	}
}
