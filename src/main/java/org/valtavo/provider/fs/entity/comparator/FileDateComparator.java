/*
 * Orders files by last-modified time, oldest first; File.lastModified gives 0 for a missing file,
 * so such files sort first.
 */
package org.valtavo.provider.fs.entity.comparator;

import java.io.File;
import java.util.Comparator;
import java.util.Date;

public class FileDateComparator implements Comparator<File> {

	@Override
	public int compare(File file1, File file2) {
		Date d=new Date(file1.lastModified());
		Date d1=new Date(file2.lastModified());
		return d.compareTo(d1);
	}

}
