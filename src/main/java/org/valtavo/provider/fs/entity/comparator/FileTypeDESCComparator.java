package org.valtavo.provider.fs.entity.comparator;

import java.io.File;

/**
 * Exact mirror of FileTypeComparator: files come before directories, and extensions and directory
 * names sort descending.
 */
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
		String exp1 = stripExpansion(n1);
		String exp2 = stripExpansion(n2);
		return exp2.compareTo(exp1);
	}

}
