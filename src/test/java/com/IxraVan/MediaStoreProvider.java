/*
 * In-memory content provider for the media authority that the tests register. insert stores a copy
 * of the values under ids 1, 2, 3 and so on, and returns the row URI; getType and openFile look
 * the row up by that id. scan builds the row the media scanner would make for a saved mp3. query,
 * update and delete do nothing.
 */
package com.IxraVan;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

/**
 * The device's media store, which Robolectric does not provide: it keeps each inserted row and
 * serves a row's bytes from its _data file or, for a row without one, from a file of its own.
 */
public class MediaStoreProvider extends ContentProvider {
    private final Map<Long, ContentValues> rows = new HashMap<>();

    /** Indexes a saved sound as the media scanner does, and returns its row. */
    static Uri scan(Context context, String path) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        return context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Ids come from the row count, and rows are never removed, so they stay unique; the third
        // insert gets id 3.
        long id = rows.size() + 1;
        // Copies the values, so later changes by the caller leave the stored row as it was.
        rows.put(id, new ContentValues(values));
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public String getType(Uri uri) {
        ContentValues row = rows.get(ContentUris.parseId(uri));
        return row == null ? null : row.getAsString(MediaStore.MediaColumns.MIME_TYPE);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        ContentValues row = rows.get(ContentUris.parseId(uri));
        if (row == null) {
            throw new FileNotFoundException(uri.toString());
        }
        String data = row.getAsString(MediaStore.MediaColumns.DATA);
        // A row without _data is served from cacheDir/media<id>, so such a row can be written and
        // then read back.
        File file = data != null ? new File(data) : new File(getContext().getCacheDir(), "media" + ContentUris.parseId(uri));
        // MODE_CREATE is added so that opening a row for writing creates its file when the file is
        // missing.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode) | ParcelFileDescriptor.MODE_CREATE);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
