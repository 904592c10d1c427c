/*
 * Picks one of four shared operators from the step's field name, lowercased first, so the lookup
 * ignores case.
 */
package org.valtavo.provider.fs.entity.filter;

import org.valtavo.core.util.StringUtils;
import org.valtavo.provider.fs.entity.FsFields;
import org.valtavo.provider.fs.expr.FsExprStep;

public class FsOperatorFactory {
	/**
	 * Each operator is created once and shared by all lookups.
	 */
	private static final FsStringOperator string = new FsStringOperator();
	private static final FsBooleanOperator bool = new FsBooleanOperator();
	private static final FsLongOperator number = new FsLongOperator();
	private static final FsDateOperator date = new FsDateOperator();

	
	public static FsOperator getOperator(FsExprStep step) {
		String field = step.getPurpose();
		// A blank field name throws IllegalArgumentException before any lookup is made.
		if (StringUtils.isBlank(field)) {
			throw new IllegalArgumentException();
		}
		field = field.toLowerCase();
		// Indices 0, 1, 2 and 19 go to the string operator, 3 to 5 and 12 to 14 to boolean, 6 to
		// 11, 17 and 18 to number, and 15 and 16 to date.
		if (field.equals(FsFields.readableFields[0])||field.equals(FsFields.readableFields[1])||field.equals(FsFields.readableFields[2])||field.equals(FsFields.readableFields[19])) {
			return string;
		}
		
		if (field.equals(FsFields.readableFields[3])||field.equals(FsFields.readableFields[4])||field.equals(FsFields.readableFields[5])||field.equals(FsFields.readableFields[12])||field.equals(FsFields.readableFields[13])||field.equals(FsFields.readableFields[14])) {
			return bool;
		}

		if (field.equals(FsFields.readableFields[6])
				|| field.equals(FsFields.readableFields[7])
				|| field.equals(FsFields.readableFields[8])
				|| field.equals(FsFields.readableFields[9])
				|| field.equals(FsFields.readableFields[10])
				|| field.equals(FsFields.readableFields[11])||field.equals(FsFields.readableFields[17])||field.equals(FsFields.readableFields[18])) {
			return number;
		}

		if (field.equals(FsFields.readableFields[15])
				|| field.equals(FsFields.readableFields[16])) {
			return date;
		}
		// An unknown field returns null; FileFilterFactory calls accept on the result directly, so
		// it fails there with NullPointerException.
		return null;
	}

}
