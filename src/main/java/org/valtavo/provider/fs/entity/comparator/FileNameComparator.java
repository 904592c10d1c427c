/*
 * Orders files by their last path component using String.compareTo, so uppercase names sort before
 * lowercase ones.
 */
package org.valtavo.provider.fs.entity.comparator;

import java.io.File;
import java.util.Comparator;

public class FileNameComparator implements Comparator<File> {

	@Override
	public int compare(File file1, File file2) {
		String n=file1.getName();
		String n1=file2.getName();
		return n.compareTo(n1);
	}

}
