/*
 * Orders numbers by their double values, so an Integer and a Long holding the same value compare
 * equal.
 */
package org.valtavo.provider.fs.entity.comparator;

import java.util.Comparator;

public class NumberComparator implements Comparator<Number> {

	@Override
	public int compare(Number number1, Number number2) {
		Double d=number1.doubleValue();
		return d.compareTo(number2.doubleValue());
	}

}
