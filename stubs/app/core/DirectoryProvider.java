// Stand-in for the crash kit's directory provider that CacheFile is given (a FileDirectory).
package app.core;

public interface DirectoryProvider extends FileDirectory {
}
