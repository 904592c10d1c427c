/*
 * Joins path fragments into a separator-terminated directory string, and splits a path into its
 * directory and file name.
 */
package org.valtavo.provider.fs.util;

import java.io.File;

import org.valtavo.core.util.StringUtils;

public class PathUtil {
	
	public static String assemble(String... parts){
		
		StringBuilder sb = new StringBuilder(parts[0]);
		
		if(!parts[0].endsWith(File.separator))
			sb.append(File.separator);
		
		int l = parts.length;
		for (int i=1; i < l; i++) {
			if(!StringUtils.isBlank(parts[i])){
				// Dots also split, and blank pieces are dropped, so assemble("/data", "x.y") gives
				// "/data/x/y/" with the platform separator.
				String[] frg = parts[i].split("/|\\\\|\\.");
				for (String s : frg) {
					if(!StringUtils.isBlank(s))
						sb.append(s).append(File.separator);
				}
			}
		}
		return sb.toString();
	}
	
	public static String[] slice(String pathAndFile){
		
		// The last element is the file name, so "a/b.txt" gives {"a" plus separator, "b.txt"}.
		String[] fr = pathAndFile.split("/|\\\\");
		StringBuilder sb = new StringBuilder();
		int l = fr.length;
		for (int i = 0; i < l-1; i++) {
			if(!StringUtils.isBlank(fr[i])){
				sb.append(fr[i]).append(File.separator);
			}
		}
		return new String[]{sb.toString(),fr[l-1]};
	}
}
