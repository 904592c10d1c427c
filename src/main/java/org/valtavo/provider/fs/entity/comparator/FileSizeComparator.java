/*
 * Orders files by byte length, smallest first; Long.compare avoids the overflow a subtraction of
 * lengths could hit.
 */
package org.valtavo.provider.fs.entity.comparator;

import java.io.File;
import java.util.Comparator;

public class FileSizeComparator implements Comparator<File> {

	@Override
	public int compare(File file1, File file2) {
		return Long.compare(file1.length(), file2.length());
	}

}
