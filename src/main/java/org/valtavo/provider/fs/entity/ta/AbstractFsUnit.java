package org.valtavo.provider.fs.entity.ta;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;

import org.valtavo.core.intent.Step;
import org.valtavo.provider.fs.entity.FsFields;

/**
 * Shared work of the filesystem transaction units.
 */
public abstract class AbstractFsUnit {

	/**
	 * When the step sets a permission field (writableFields 2 to 5), stores its code at that
	 * field's place in permissions and returns true. The code is the scalar as a Number, or a
	 * Boolean counting as 1 or 0.
	 */
	protected boolean permitssionCheck(Step step, int[] permissions) {
		for (int i = 2; i < FsFields.writableFields.length; i++) {
			if (FsFields.writableFields[i].equals(step.getPurpose())) {
				Object value = step.getScalar()[0];
				if (value instanceof Boolean) {
					permissions[i - 2] = ((Boolean) value) ? 1 : 0;
				} else {
					permissions[i - 2] = ((Number) value).intValue();
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Writes a byte[] as is and anything else as its String in UTF-8, at the channel's end when
	 * append is true.
	 */
	protected void transfer(Object value, FileChannel channel, boolean append) throws IOException {
		byte[] data = value instanceof byte[] ? (byte[]) value
				: String.valueOf(value).getBytes(StandardCharsets.UTF_8);
		if (append) {
			channel.position(channel.size());
		}
		ByteBuffer buffer = ByteBuffer.wrap(data);
		while (buffer.hasRemaining()) {
			channel.write(buffer);
		}
	}
}
