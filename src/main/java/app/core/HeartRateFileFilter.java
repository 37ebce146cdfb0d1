/*
 * Filename filter that accepts any name, so listing a directory with it returns every entry.
 */
package app.core;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts every file.
 */
final class HeartRateFileFilter implements FilenameFilter {

    @Override
    public final boolean accept(File dir, String name) {
        return true;
    }
}
