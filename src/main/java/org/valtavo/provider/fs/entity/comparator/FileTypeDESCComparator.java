/*
 * Reverses each step of the ascending type order: plain files come before directories, then
 * directories by name descending and other files by extension descending, using the inherited
 * getExtension.
 */
package org.valtavo.provider.fs.entity.comparator;

import java.io.File;

public class FileTypeDESCComparator extends FileTypeComparator {

	@Override
	public int compare(File file1, File file2) {
		boolean a = file1.isDirectory();
		boolean b = file2.isDirectory();
		if (a && !b)
			return 1;
		if (!a && b)
			return -1;
		String n1 = file1.getName();
		String n2 = file2.getName();
		if (a && b) {
			return n2.compareTo(n1);
		}
		String ext1 = getExtension(n1);
		String ext2 = getExtension(n2);
		return ext2.compareTo(ext1);
	}

}
