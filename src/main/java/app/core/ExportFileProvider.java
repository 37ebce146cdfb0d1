package app.core;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

/**
 * Lends the exported and backed-up files to the app that the user shares them with, as
 * content://&lt;package&gt;.files/&lt;folder&gt;/&lt;name&gt; URIs: a file URI may not leave the app.
 * Only files directly inside the two export folders are served, and only for reading.
 */
public final class ExportFileProvider extends ContentProvider {

    /** The settings' export and backup folder, and the history chart's export folder. */
    private static File folder(Context context, String name) {
        if ("exports".equals(name)) {
            return new File(Environment.getExternalStorageDirectory(), "PulseOximeter");
        }
        File dir = "history".equals(name) ? context.getExternalFilesDir(null) : null;
        return dir != null || !"history".equals(name) ? dir : context.getFilesDir();
    }

    /** Puts the file on the intent's stream with read access for the receiving app. */
    public static void attach(Context context, Intent intent, File file) {
        String name = file.getParentFile().equals(folder(context, "exports")) ? "exports" : "history";
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://" + context.getPackageName() + ".files/" + name + "/" + Uri.encode(file.getName())));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    private File fileOf(Uri uri) throws FileNotFoundException {
        List<String> segments = uri.getPathSegments();
        File folder = segments.size() == 2 ? folder(getContext(), segments.get(0)) : null;
        try {
            if (folder != null && new File(folder, segments.get(1)).getCanonicalFile().getParentFile().equals(folder.getCanonicalFile())) {
                return new File(folder, segments.get(1));
            }
        } catch (IOException e) {
            // not a readable path
        }
        throw new FileNotFoundException(uri.toString());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        try {
            File file = fileOf(uri);
            MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            cursor.addRow(new Object[] {file.getName(), file.length()});
            return cursor;
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
        return type != null ? type : "application/octet-stream";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
