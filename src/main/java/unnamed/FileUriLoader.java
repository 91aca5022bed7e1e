/*
 * Resolves a media Uri to a File by reading its "_data" column through the ContentResolver.
 * FileUriLoader accepts Uris that MediaUris.isMediaUri approves and builds LoadData keyed on the
 * Uri with a LocalUriFetcher. The fetcher runs the query inside loadData and reports either a File
 * or a FileNotFoundException to the callback. UriLoaderFactory creates a new loader from its
 * stored Context on each build call.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Loads the local {@link File} behind a {@link Uri}.
 */
public final class FileUriLoader implements ModelLoader<Uri, File> {

  public final Context context;

  public FileUriLoader(Context context) {
    this.context = context;
  }

  @Override
  public boolean handles(Uri uri) {
    return MediaUris.isMediaUri(uri);
  }

  @Override
  public ModelLoader.LoadData<File> buildLoadData(Uri uri, int width, int height, Options options) {
    // Width, height and options are ignored, so the cache key depends only on the Uri.
    return new ModelLoader.LoadData<>(new ObjectKey(uri), new LocalUriFetcher(context, uri));
  }


  public static class LocalUriFetcher implements DataFetcher<File> {
    public static final String[] PROJECTION = new String[] { "_data" };

    public final Context context;
    public final Uri uri;

    public LocalUriFetcher(Context context, Uri uri) {
      this.context = context;
      this.uri = uri;
    }

    @Override
    public void loadData(Priority priority, DataCallback<? super File> callback) {
      // The query runs synchronously on the calling thread, inside loadData.
      Cursor cursor = context.getContentResolver().query(uri, PROJECTION, null /*selection*/,
          null /*selectionArgs*/, null /*sortOrder*/);
      String filePath;
      if (cursor != null) {
        try {
          // Only the first row is read, and an empty cursor leaves the path null.
          // getColumnIndexOrThrow throws if the column is absent, and the finally block still
          // closes the cursor.
          filePath = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow("_data")) : null;
        } finally {
          cursor.close();
        }
      } else {
        filePath = null;
      }
      // A null cursor, a cursor with no rows, and a null or empty column value all end up in this
      // failure branch.
      if (TextUtils.isEmpty(filePath)) {
        callback.onLoadFailed(new FileNotFoundException("Failed to find file path for: " + uri));
        return;
      }
      callback.onDataReady(new File(filePath));
    }

    @Override
    public void cleanup() {
      // Do nothing.
    }

    @Override
    public void cancel() {
      // Do nothing.
    }

    @Override
    public Class<File> getDataClass() {
      return File.class;
    }

    @Override
    public DataSource getDataSource() {
      return DataSource.LOCAL;
    }
  }

  /**
   * Factory for {@link FileUriLoader}s.
   */
  public static final class UriLoaderFactory implements ModelLoaderFactory<Uri, File> {

    public final Context context;

    public UriLoaderFactory(Context context) {
      this.context = context;
    }

    @Override
    public ModelLoader<Uri, File> build(MultiModelLoaderFactory multiFactory) {
      return new FileUriLoader(context);
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
