/*
 * Compares a numeric file property (free, total or usable space, or length) with one or more
 * numeric targets from the step.
 */
package org.valtavo.provider.fs.entity.filter;

import java.io.File;
import java.util.Arrays;

import org.valtavo.core.logging.LoggerFactory;
import org.valtavo.logging.Logger;
import org.valtavo.provider.fs.entity.FsFields;
import org.valtavo.provider.fs.entity.comparator.NumberComparator;
import org.valtavo.provider.fs.expr.FsExprStep;

public class FsLongOperator implements FsOperator {
	private static final Logger logger = LoggerFactory
	.getLogger(FsLongOperator.class);

	@Override
	public boolean accept(File file, FsExprStep step) {
		long val = 0l, tval = 0l, tval2=0l;
		int count=step.getScalar().length;
		Number[] tvals= new Number[count];
		System.arraycopy(step.getScalar(), 0, tvals, 0, count);
		// Bounds are read before sorting, so for codes 7 and 8 the first target is the lower bound
		// and the second the upper; with one target, tval2 stays 0.
		tval=tvals[0].longValue();
		if(count==2){
			tval2=tvals[1].longValue();
		}
		NumberComparator numberComparator=new NumberComparator();
		// Sorting serves only the binary searches of codes 11 and 12. Values compare as doubles,
		// so an Integer 5 target matches a length of 5.
		Arrays.sort(tvals,numberComparator);
		
		String field = step.getPurpose().toLowerCase();
		// If the field matches none of these names, val stays 0.
		if (field.equals(FsFields.readableFields[6])
				|| field.equals(FsFields.readableFields[7])) {
			val = file.getFreeSpace();
		}

		if (field.equals(FsFields.readableFields[8])
				|| field.equals(FsFields.readableFields[9])) {
			val = file.getTotalSpace();
		}
		if (field.equals(FsFields.readableFields[10])
				|| field.equals(FsFields.readableFields[11])) {
			val = file.getUsableSpace();
		}

		if (field.equals(FsFields.readableFields[17])
				|| field.equals(FsFields.readableFields[18])) {
			val = file.length();
		}

		logger
				.debug(
						"Comparating number, oper:{0}, field:{1}, size:{2}, t1:{3}, t2:{4}",
						step.getName(), field, val, tval, tval2);

		switch (step.step()) {
		case 1:
			return val == tval;
		case 2:
			return val != tval;
		case 3:
			return val < tval;
		case 4:
			return val <= tval;
		case 5:
			return val > tval;
		case 6:
			return val >= tval;
		case 7:
			return val >= tval&&val <= tval2;
		case 8:
			return val <tval||val >tval2;
		case 11:
			// Code 11 is true when the value is not among the targets, and code 12 when it is.
			return Arrays.binarySearch(tvals, Long.valueOf(val), numberComparator)<0;
		case 12:
			return Arrays.binarySearch(tvals, Long.valueOf(val), numberComparator)>=0;
		default:
			throw new UnsupportedOperationException("Unsupported operation "+step.getName()+" for "+step.getPurpose()+".");
		}
	}

}
