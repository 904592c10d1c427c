/*
 * Sorts a file array with each added comparator in turn, in the order they were added. Arrays.sort
 * on objects is stable, so the last comparator sets the main order and the earlier ones only break
 * its ties.
 */
package org.valtavo.provider.fs.entity.comparator;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import org.valtavo.core.logging.LoggerFactory;
import org.valtavo.logging.Logger;

public class SortUtil {
	final private static Logger logger = LoggerFactory.getLogger(SortUtil.class);
	private Vector<Comparator<File>> cmps=new Vector<Comparator<File>>();
	
	public SortUtil addComparator(Comparator<File> cpt){
		cmps.add(cpt);
		return this;
	}
	
	public List<File> sort(File[] target){
		for(Comparator<File> c:cmps){
			logger.debug("Sortting files by {0} ...", c.getClass().getName());
			Arrays.sort(target, c);
		}
		// The returned list is a fixed-size view over the array, which is itself sorted in place.
		return Arrays.asList(target);
	}
	
}
