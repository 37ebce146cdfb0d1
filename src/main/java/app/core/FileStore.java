/*
 * Contract for a named file store that exposes its path, directory, files, headers and limit, and
 * can be reset; Mode defines two int constants.
 */
package app.core;

import java.io.File;
import java.util.Map;

public interface FileStore {
	String getName();
	
	final class Mode {

		public static final int FIRST = 1;
		public static final int SECOND = 2;
		private static final int[] VALUES = new int[]{1, 2};
		
		public static int[] values() {
			// Returns a copy, so callers cannot change the shared table.
			return (int[]) VALUES.clone();
		}
		
		protected Mode() {
			super();
		}
		
	}
	
	int getLimit();
	
	String getPath();
	
	File[] getFiles();
	
	void reset();
	
	Map<String, String> getHeaders();
	
	File getDirectory();
	
}
