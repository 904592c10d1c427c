/*
 * Compares one boolean file property (read through canRead, canWrite, canExecute, isDirectory,
 * isFile or isHidden) with the step's first target value.
 */
package org.valtavo.provider.fs.entity.filter;

import java.io.File;

import org.valtavo.core.logging.LoggerFactory;
import org.valtavo.logging.Logger;
import org.valtavo.provider.fs.entity.FsFields;
import org.valtavo.provider.fs.expr.FsExprStep;

public class FsBooleanOperator implements FsOperator {
	private static final Logger logger = LoggerFactory
	.getLogger(FsBooleanOperator.class);

	@Override
	public boolean accept(File file, FsExprStep step) {
		boolean val = false;
		boolean tval = false;
		// The target may be a Boolean, or a Number where only 1 means true; a value of any other
		// type leaves it false.
		Object o=step.getScalar()[0];
		if(o instanceof Boolean){
			tval=(Boolean)o;
		}
		if(o instanceof Number){
			tval=(((Number)o).intValue()==1);
		}
		// If the field matches none of the six names, val stays false and the comparison is made
		// against false.
		String field = step.getPurpose().toLowerCase();
		if (field.equals(FsFields.readableFields[3])) {
			val = file.canRead();
		}
		if (field.equals(FsFields.readableFields[4])) {
			val = file.canWrite();
		}
		if (field.equals(FsFields.readableFields[5])) {
			val = file.canExecute();
		}
		
		if (field.equals(FsFields.readableFields[12])) {
			val = file.isDirectory();
		}
		if (field.equals(FsFields.readableFields[13])) {
			val = file.isFile();
		}
		if (field.equals(FsFields.readableFields[14])) {
			val = file.isHidden();
		}
		
		logger
				.debug(
						"Comparating boolean, oper:{0}, file {4}, field:{1}, target value:{2}, param:{3}",
						step.getName(), field, val, tval, file.getAbsolutePath());
		
		// Only codes 1 and 2 are handled, as equality and inequality of property and target; any
		// other code throws.
		switch (step.step()) {
		case 1:
			return val == tval;
		case 2:
			return val != tval;
		default:
			throw new UnsupportedOperationException("Unsupported operation "+step.getName()+" for "+step.getPurpose()+".");
		}
	}

}
