/*
 * Stand-in for the device's media store (Robolectric has none): a content provider for the
 * "media" authority that answers MediaStore.Images queries by listing the image files on the
 * emulated external storage (the folder of DCIM, Pictures, ...) at the time of each query. Register it with
 * Robolectric.setupContentProvider(MediaStoreStandIn.class, "media").
 */
package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MediaStoreStandIn extends ContentProvider {

    private static final List<String> IMAGE_EXTENSIONS = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");

    /** The columns the app asks for. */
    private static final String[] COLUMNS = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * One row per image file under the external storage, in the requested columns. A sort order
     * of one column, optionally followed by ASC or DESC, is applied; selections are not supported.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(uri)) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // The real media store accepts selections, but here any selection throws.
        if (selection != null) {
            throw new UnsupportedOperationException("Selections are not supported: " + selection);
        }
        String[] columns = projection != null ? projection : COLUMNS;
        for (String column : columns) {
            // Only these two columns are served, whereas the real store also has _ID and many
            // more, so asking for any other column throws.
            if (!Arrays.asList(COLUMNS).contains(column)) {
                throw new IllegalArgumentException("Unknown column " + column);
            }
        }
        List<File> files = new ArrayList<>();
        // The storage that holds the public folders (DCIM, Pictures, ...): Robolectric keeps it
        // apart from getExternalStorageDirectory().
        collectImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile(), files);
        Collections.sort(files);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (File file : files) {
            rows.add(row(file));
        }
        if (sortOrder != null) {
            sort(rows, sortOrder);
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Map<String, Object> row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    private static void collectImages(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collectImages(child, out);
            } else if (IMAGE_EXTENSIONS.contains(extension(child))) {
                out.add(child);
            }
        }
    }

    private static String extension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** A file's row; it counts as added when it was last written (seconds, as the media store keeps it). */
    private static Map<String, Object> row(File file) {
        Map<String, Object> row = new HashMap<>();
        row.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        // The real store records when the item was added. Here the value is the file's
        // last-modified time, so files copied with their times kept report their old times.
        row.put(MediaStore.Images.Media.DATE_ADDED, file.lastModified() / 1000);
        return row;
    }

    private static void sort(List<Map<String, Object>> rows, String sortOrder) {
        String[] parts = sortOrder.trim().split("\\s+");
        final String column = parts[0];
        // Unlike the real store, a sort order over several columns, or an expression, throws.
        if (!Arrays.asList(COLUMNS).contains(column) || parts.length > 2
                || (parts.length == 2 && !parts[1].equalsIgnoreCase("ASC") && !parts[1].equalsIgnoreCase("DESC"))) {
            throw new IllegalArgumentException("Unsupported sort order " + sortOrder);
        }
        Comparator<Map<String, Object>> order = new Comparator<Map<String, Object>>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return ((Comparable<Object>) a.get(column)).compareTo(b.get(column));
            }
        };
        Collections.sort(rows, parts.length == 2 && parts[1].equalsIgnoreCase("DESC") ? Collections.reverseOrder(order) : order);
    }

    /**
     * The real store answers types and accepts inserts, deletes and updates, but every such call
     * here throws.
     */
    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException();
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
