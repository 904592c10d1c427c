/*
 * Orders files by last path component in reverse String.compareTo order, by swapping the compared
 * names.
 */
package org.valtavo.provider.fs.entity.comparator;

import java.io.File;
import java.util.Comparator;

public class FileNameDESCComparator implements Comparator<File> {

	@Override
	public int compare(File file1, File file2) {
		String n=file1.getName();
		String n1=file2.getName();
		return n1.compareTo(n);
	}

}
