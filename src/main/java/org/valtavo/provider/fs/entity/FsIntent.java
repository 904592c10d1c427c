package org.valtavo.provider.fs.entity;

import org.valtavo.core.intent.Intent;

/**
 * What an update does to a file: the fields it sets (step 2) and whether content is appended.
 */
public class FsIntent extends Intent {

	private boolean append = false;

	public void set(String field, Object value) {
		record(2, "set", field, value);
	}

	public void setAppend(boolean append) {
		this.append = append;
	}

	public boolean hasAppend() {
		return append;
	}
}
