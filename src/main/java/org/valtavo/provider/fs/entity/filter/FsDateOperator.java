/*
 * Compares a file's last-modified time with Date targets from the step, after truncating the file
 * time according to the first target.
 */
package org.valtavo.provider.fs.entity.filter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;

import org.valtavo.core.logging.LoggerFactory;
import org.valtavo.logging.Logger;
import org.valtavo.provider.fs.expr.FsExprStep;

public class FsDateOperator implements FsOperator {
	private static final Logger logger = LoggerFactory
	.getLogger(FsDateOperator.class);
	/**
	 * Used only to format the two times in the equality debug message.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss-S");

	@Override
	public boolean accept(File f, FsExprStep step) {
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		Calendar c3 = null;
		formatDate(c1, c2, new Date(f.lastModified()), (Date) step
				.getScalar()[0]);
		int count=step.getScalar().length;
		Date[] ts= new Date[count];
		// Copying into a Date[] throws ArrayStoreException if any target is not a Date.
		System.arraycopy(step.getScalar(), 0, ts, 0, count);
		// Codes 7 and 8 use the second target as the inclusive upper bound. With a single target,
		// c3 stays null and those codes throw NullPointerException.
		if(count==2){
			c3 = Calendar.getInstance();
			c3.setTime(ts[1]);	
		}
		logger.debug("Comparate date ...");

		switch (step.step()) {
		case 1:
			logger.debug("{0},Operator.EQUAL:{1}, {2}, result is {3}",f.getAbsolutePath(),sdf.format(c1.getTime()),sdf.format(c2.getTime()),(c1.compareTo(c2) == 0));
			return c1.compareTo(c2) == 0;
		case 2:
			return c1.compareTo(c2) != 0;
		case 3:
			return c1.compareTo(c2) < 0;
		case 4:
			return c1.compareTo(c2) <= 0;
		case 5:
			return c1.compareTo(c2) > 0;
		case 6:
			return c1.compareTo(c2) >= 0;
		case 7:
			return c1.compareTo(c2) >= 0&&c1.compareTo(c3)<=0;
		case 8:
			return c1.compareTo(c2) <0||c1.compareTo(c3)>0;
		case 11:
			// Code 11 is true when the file time is absent from the sorted targets, and code 12
			// when it is present. The targets are not truncated, so a match needs a target exactly
			// equal to the truncated file time.
			return Arrays.binarySearch(dateToCalendars(ts), c1)<0;
		case 12:
			return Arrays.binarySearch(dateToCalendars(ts), c1)>=0;
		default:
			throw new UnsupportedOperationException("Unsupported operation "+step.getName()+" for "+step.getPurpose()+".");
		}
	}
	
	/**
	 * Seconds and milliseconds of the file time are always zeroed. When the target's hour and
	 * minute are both 0, the file's hour and minute are zeroed too, so a target at exactly
	 * midnight equals any file time on that day.
	 */
	private void formatDate(Calendar c1,Calendar c2,Date d1,Date d2){
		c1.setTime(d1);
		c2.setTime(d2);
		c1.set(Calendar.SECOND, 0);
		c1.set(Calendar.MILLISECOND, 0);//@FIXME timestamp must set?
		if(c2.get(Calendar.HOUR_OF_DAY)==0&&c2.get(Calendar.MINUTE)==0){//NOT SHOW HH:MI?
			c1.set(Calendar.HOUR_OF_DAY, 0);//set hour:0
			c1.set(Calendar.MINUTE, 0);
		}
		if(c2.get(Calendar.DAY_OF_MONTH)==0){//NOT SHOW day?
			c1.set(Calendar.DAY_OF_MONTH, 0);
		}
		if(!c2.isSet(Calendar.MONTH)){//NOT SHOW month? (MONTH 0 is January)
			c1.set(Calendar.MONTH, 0);
		}	
		
	}
	
	/**
	 * The Calendars are sorted ascending because Arrays.binarySearch requires sorted input.
	 */
	private Calendar[] dateToCalendars(Date[] ds){
		Calendar[] rlt=new Calendar[ds.length];
		int i=0;
		for(Date d:ds){
			rlt[i]=Calendar.getInstance();
			rlt[i].setTime(d);
			i++;
		}
		Arrays.sort(rlt);
		return rlt;
	}
	
	class DateComparator implements Comparator<Date> {
		@Override
		public int compare(Date date1, Date date2) {
			return date1.compareTo(date2);
		}
	}


}
