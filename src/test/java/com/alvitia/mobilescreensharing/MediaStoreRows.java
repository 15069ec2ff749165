package com.alvitia.mobilescreensharing;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Test stand-in for the device's media store: one row per path a test adds, in that order, with
 * the columns the pickers read. Queries on the files table keep .apk rows apart from the others,
 * as the apk and document pickers' selections do. A file named empty* has size 0.
 */
public class MediaStoreRows extends ContentProvider {
    static final List<String> images = new ArrayList<>();
    static final List<String> videos = new ArrayList<>();
    static final List<String> audio = new ArrayList<>();
    static final List<String> files = new ArrayList<>();
    private static final String[] COLUMNS = {"_id", "_data", "_display_name", "title", "mime_type", "_size",
            "date_modified", "date_added", "datetaken", "duration", "width", "height", "album", "artist",
            "relative_path"};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        List<String> segments = uri.getPathSegments();
        String kind = segments.get(1);
        List<String> paths = kind.equals("images") ? images : kind.equals("video") ? videos
                : kind.equals("audio") ? audio : files;
        MatrixCursor cursor = new MatrixCursor(projection == null ? COLUMNS : projection);
        // content://media/external/file/ID is one row of the files table.
        boolean oneRow = kind.equals("file") && segments.size() == 3;
        boolean apkWanted = selection != null && selection.contains(".apk");
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            if (oneRow ? !segments.get(2).equals(String.valueOf(i + 1))
                    : kind.equals("file") && apkWanted != path.endsWith(".apk")) {
                continue;
            }
            MatrixCursor.RowBuilder row = cursor.newRow();
            String name = new File(path).getName();
            row.add("_id", i + 1).add("_data", path).add("_display_name", name).add("title", name)
                    .add("_size", name.startsWith("empty") ? 0 : 1000).add("date_modified", 0).add("duration", 1000);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
