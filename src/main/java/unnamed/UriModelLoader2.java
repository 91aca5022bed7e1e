/*
 * Loads local Uri models: handles accepts file, content and android.resource schemes, and
 * buildLoadData pairs an ObjectKey of the Uri with a DataFetcher from the injected UriFactory. The
 * three nested factories each bind a ContentResolver and differ only in the fetcher type they
 * create, and each builds a loader around itself.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class UriModelLoader2 implements ModelLoader {

  public static final Set LOCAL_SCHEMES = Collections.unmodifiableSet(new HashSet<String>(
      Arrays.asList(ContentResolver.SCHEME_FILE,
          ContentResolver.SCHEME_CONTENT, ContentResolver.SCHEME_ANDROID_RESOURCE)));
  public final UriFactory factory;

  public UriModelLoader2(UriFactory factory) {
    this.factory = factory;
  }

  /**
   * Models arrive as Object and are cast, so a non-Uri model throws ClassCastException.
   */
  @Override
  public LoadData buildLoadData(Object uri, int width, int height, Options options) {
    return buildLoadDataForUri((Uri) uri, width, height, options);
  }

  @Override
  public boolean handles(Object uri) {
    return handlesUri((Uri) uri);
  }

  public LoadData buildLoadDataForUri(Uri uri, int width, int height, Options options) {
    // width, height and options do not affect the result; the Uri alone forms the key.
    return new LoadData(new ObjectKey(uri), factory.create(uri));
  }

  public boolean handlesUri(Uri uri) {
    // A Uri with no scheme yields null, which is not in the set, so it is not handled.
    return LOCAL_SCHEMES.contains(uri.getScheme());
  }

  /**
   * Factory interface for building {@link DataFetcher DataFetchers}
   * for a given {@link Uri}.
   */
  public interface UriFactory {
    public DataFetcher create(Uri model);
  }

  public static final class ContentResolverFactory implements
      ModelLoaderFactory, UriFactory {
    public final ContentResolver contentResolver;

    public ContentResolverFactory(ContentResolver contentResolver) {
      this.contentResolver = contentResolver;
    }

    @Override
    public DataFetcher create(Uri uri) {
      return new ContentResolverFetcher(contentResolver, uri);
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory multiFactory) {
      // Wrapping itself means this loader's fetchers are always ContentResolverFetcher instances.
      return new UriModelLoader2(this);
    }

    /**
     * Holds nothing beyond the ContentResolver reference, so there is nothing to release.
     */
    @Override
    public void teardown() {
      // Do nothing.
    }
  }

  public static class StreamFactory implements ModelLoaderFactory,
      UriFactory {
    public final ContentResolver contentResolver;

    public StreamFactory(ContentResolver contentResolver) {
      this.contentResolver = contentResolver;
    }

    @Override
    public DataFetcher create(Uri uri) {
      return new StreamFetcher(contentResolver, uri);
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory multiFactory) {
      // Wrapping itself means this loader's fetchers are StreamFetcher instances.
      return new UriModelLoader2(this);
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }

  public static class MediaStoreFactory implements
      ModelLoaderFactory, UriFactory {

    public final ContentResolver contentResolver;

    public MediaStoreFactory(ContentResolver contentResolver) {
      this.contentResolver = contentResolver;
    }

    @Override
    public DataFetcher create(Uri uri) {
      return new MediaStoreFetcher(contentResolver, uri);
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory multiFactory) {
      // Wrapping itself means this loader's fetchers are MediaStoreFetcher instances.
      return new UriModelLoader2(this);
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
