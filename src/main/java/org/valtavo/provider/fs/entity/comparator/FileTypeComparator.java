/*
 * Orders directories before plain files, then directories by name and other files by the text
 * after their last dot.
 */
package org.valtavo.provider.fs.entity.comparator;

import java.io.File;
import java.util.Comparator;

public class FileTypeComparator implements Comparator<File> {

	@Override
	public int compare(File file1, File file2) {
		boolean a=file1.isDirectory();
		boolean b=file2.isDirectory();
		if(a&&!b)return -1;
		if(!a&&b)return 1;
		String n1=file1.getName();
		String n2=file2.getName();
		if(a&&b){
			return n1.compareTo(n2);
		}
		String ext1=getExtension(n1);
		String ext2=getExtension(n2);
		return ext1.compareTo(ext2);
	}
	
	/**
	 * Splits on every dot and keeps the last piece: "a.tar.gz" gives "gz" and "readme" gives "".
	 * split drops trailing empty pieces, so "note." also gives "".
	 */
	String getExtension(String n){
		String[] frp=n.split("\\.");
		int l=frp.length;
		if(l>1){
			return frp[l-1];
		}
		return "";
	}

}
