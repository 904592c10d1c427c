/*
 * Compares a string view of the file with the step's target strings. The view is the bare name by
 * default, or the parent path, absolute path or URI, depending on the field.
 */
package org.valtavo.provider.fs.entity.filter;

import java.io.File;
import java.util.Arrays;
import java.util.regex.Pattern;

import org.valtavo.provider.fs.entity.FsFields;
import org.valtavo.provider.fs.expr.FsExprStep;

public class FsStringOperator implements FsOperator {

	@Override
	public boolean accept(File file, FsExprStep step) {
		String name = file.getName();
		String field = step.getPurpose().toLowerCase();
		// getParent can return null, and only codes 13 and 14 check for null.
		if (field.equals(FsFields.readableFields[1])) {
			name = file.getParent();
		}

		if (field.equals(FsFields.readableFields[2])) {
			name = file.getAbsolutePath();
		}

		if (field.equals(FsFields.readableFields[19])) {
			name = file.toURI().toString();
		}
		
		Object[] values = step.getScalar();
		String[] sval = new String[values.length];
		// For every code, this copy throws ArrayStoreException if any target is not a String.
		System.arraycopy(values, 0, sval, 0, sval.length);
		Arrays.sort(sval);
		
		switch (step.step()) {
		case 1:
			return name.equals(values[0]);
		case 2:
			return !name.equals(values[0]);
		case 9:
			return name.indexOf((String)values[0]) != -1;
		case 10:
			return name.indexOf((String) values[0]) == -1;
		case 11:
			return Arrays.binarySearch(sval, name)<0;
		case 12:
			return Arrays.binarySearch(sval, name)>=0;
		case 13:
			// Code 13 is true for a blank string; code 14 is true for a null or non-blank one.
			return name != null && "".equals(name.trim());
		case 14:
			return name == null || !"".equals(name.trim());
		case 17:
			// The regex must match the whole string, and it is recompiled for each file.
			return Pattern.compile((String) values[0])
					.matcher(name).matches();
		default:
			throw new UnsupportedOperationException("Unsupported operation "+step.getName()+" for "+step.getPurpose()+".");
		}
	}

}
