/*
 * Hands out shared Comparator<File> instances for ordering by date, name, size and type. Each
 * criterion has one ascending and one descending instance, and the boolean argument of each getter
 * chooses between them.
 */
package org.valtavo.provider.fs.entity.comparator;

import java.io.File;
import java.util.Comparator;

public class ComparatorFactory {
	/**
	 * Each comparator is created once and reused by every caller. None of the comparator classes
	 * keeps state between calls, so one instance serves every sort.
	 */
	private static final FileDateComparator date=new FileDateComparator();
	private static final FileDateDESCComparator date_desc=new FileDateDESCComparator();
	private static final FileNameComparator name=new FileNameComparator();
	private static final FileNameDESCComparator name_desc=new FileNameDESCComparator();
	private static final FileSizeComparator size=new FileSizeComparator();
	private static final FileSizeDESCComparator size_desc=new FileSizeDESCComparator();
	private static final FileTypeComparator type=new FileTypeComparator();
	private static final FileTypeDESCComparator type_desc=new FileTypeDESCComparator();
	
	/**
	 * true returns the descending instance and false the ascending one; the same rule holds for
	 * all four getters.
	 */
	public static Comparator<File> getDateComparator(boolean hasDESC) {
		if(hasDESC){
			return date_desc;
		}
		return date;
	}
	public static Comparator<File> getNameComparator(boolean hasDESC) {
		if(hasDESC){
			return name_desc;
		}
		return name;
	}
	public static Comparator<File> getSizeComparator(boolean hasDESC) {
		if(hasDESC){
			return size_desc;
		}
		return size;
	}
	public static Comparator<File> getTypeComparator(boolean hasDESC) {
		if(hasDESC){
			return type_desc;
		}
		return type;
	}

}
