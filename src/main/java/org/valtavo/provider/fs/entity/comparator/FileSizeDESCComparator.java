/*
 * Orders files by byte length, largest first, by passing the two lengths to Long.compare in
 * swapped order.
 */
package org.valtavo.provider.fs.entity.comparator;

import java.io.File;
import java.util.Comparator;

public class FileSizeDESCComparator implements Comparator<File> {

	@Override
	public int compare(File file1, File file2) {
		return Long.compare(file2.length(), file1.length());
	}

}
