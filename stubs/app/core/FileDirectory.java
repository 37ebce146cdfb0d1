// Stand-in for the crash kit's file directory: where CacheFile creates its file.
package app.core;

import java.io.File;

public interface FileDirectory {
    File getDirectory();
}
