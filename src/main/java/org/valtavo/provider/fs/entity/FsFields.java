package org.valtavo.provider.fs.entity;

/**
 * The field names a caller may use, lower case. The operators and the update unit read them by
 * index, so the order is fixed.
 */
public class FsFields {

	public static final String[] readableFields = new String[] { "name", "parent", "path",
			"readable", "writable", "executable", "freespace", "free", "totalspace", "total",
			"usablespace", "usable", "directory", "file", "hidden", "lastmodified", "modified",
			"length", "size", "uri" };

	/**
	 * 0 and 1 set the content; 2 to 5 are the permission fields, in the order of
	 * FsUpdateUnit.permissions.
	 */
	public static final String[] writableFields = new String[] { "content", "data", "readable",
			"writable", "executable", "readonly" };
}
