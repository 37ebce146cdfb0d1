/*
 * Reads element streams into a shared byte array, appending each one at a cursor held in a
 * one-element array.
 */
package app.core;

import java.io.IOException;

final class BufferReader implements ElementQueue.ElementReader {
	
	private ByteSource target;
	private byte[] buffer;
	private int[] offset;
	
	BufferReader(ByteSource t, byte[] b, int[] o) {
		target = t;
		buffer = b;
		offset = o;
	}
	
	@Override
	public final void readInto(ElementQueue.ElementStream chunks, int count) throws IOException {
		try {
			chunks.read(buffer, offset[0], count);
			// Skipped if the read throws, so the cursor stays put.
			offset[0] += count;
		} finally {
			chunks.close();
		}
	}
}
