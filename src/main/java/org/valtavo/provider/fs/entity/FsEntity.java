package org.valtavo.provider.fs.entity;

/**
 * The directory that an entity's files live in.
 */
public class FsEntity {

	private final String path;

	public FsEntity(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
