// Stands in for the Android support library class FileProvider (not served by Maven); hands on to the framework's ContentProvider and ParcelFileDescriptor.
package android.support.v4.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves the files under the roots named in the provider's android.support.FILE_PROVIDER_PATHS
 * meta-data (external-path) as content://authority/name/relative/path.
 */
public class FileProvider extends ContentProvider {

    private static final String META_DATA_PATHS = "android.support.FILE_PROVIDER_PATHS";

    private String authority;

    /**
     * The support library throws SecurityException here if the provider is exported or lacks
     * grantUriPermissions; this stub checks neither.
     */
    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        authority = info.authority;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    public static Uri getUriForFile(Context context, String authority, File file) {
        String path = canonical(file);
        for (Map.Entry<String, File> root : readRoots(context, authority).entrySet()) {
            String rootPath = canonical(root.getValue());
            if (path.startsWith(rootPath + "/")) {
                return new Uri.Builder().scheme("content").authority(authority)
                        .encodedPath(Uri.encode(root.getKey()) + "/" + Uri.encode(path.substring(rootPath.length() + 1), "/"))
                        .build();
            }
        }
        throw new IllegalArgumentException("No configured root for " + path);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(getFile(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        String name = getFile(uri).getName();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        return type != null ? type : "application/octet-stream";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Null here; the support library returns a cursor with display name and size.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The support library deletes the file and returns 1 or 0; this stub throws.
        throw new UnsupportedOperationException("No external deletes");
    }

    /** The file a URI of this provider names. */
    private File getFile(Uri uri) {
        String path = uri.getEncodedPath().substring(1);
        int slash = path.indexOf('/');
        File root = readRoots(getContext(), authority).get(Uri.decode(path.substring(0, slash)));
        if (root == null) {
            throw new IllegalArgumentException("Unknown root in " + uri);
        }
        // Unlike the support library, this throws no SecurityException when the decoded path
        // leaves the root.
        return new File(root, Uri.decode(path.substring(slash + 1)));
    }

    /** Root name to directory, read from the meta-data XML of the provider with this authority. */
    private static Map<String, File> readRoots(Context context, String authority) {
        Map<String, File> roots = new HashMap<String, File>();
        ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (info == null || info.metaData == null) {
            throw new IllegalArgumentException("No provider meta-data for " + authority);
        }
        try (XmlResourceParser parser = context.getResources().getXml(info.metaData.getInt(META_DATA_PATHS))) {
            for (int event = parser.next(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlResourceParser.START_TAG) {
                    continue;
                }
                // Only external-path is read; the support library also maps files-path, cache-path
                // and others.
                if ("external-path".equals(parser.getName())) {
                    roots.put(parser.getAttributeValue(null, "name"),
                            new File(Environment.getExternalStorageDirectory(), parser.getAttributeValue(null, "path")));
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Unreadable " + META_DATA_PATHS + " for " + authority, e);
        }
        return roots;
    }

    private static String canonical(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            throw new IllegalArgumentException("Unresolvable path " + file, e);
        }
    }
}
