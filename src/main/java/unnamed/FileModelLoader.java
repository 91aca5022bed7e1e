/*
 * Fits File models to the ResourceDecoder contract. The Object-typed overrides cast the model to
 * File and forward it to typed methods. These accept every file and wrap it in a new FileResource.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.File;

/** Decodes a {@link File} into a {@link FileResource} wrapping it. */
public class FileModelLoader implements ResourceDecoder {
  @Override
  public boolean handles(Object model, Options options) {
    // A model that is not a File makes this cast throw ClassCastException.
    File file = (File) model;
    return canHandle(file, options);
  }

  public boolean canHandle(@NonNull File model, @NonNull Options options) {
    return true;
  }

  @Override
  public Resource decode(
      final Object model,
      final int width,
      final int height,
      final Options options) {
    File file = (File) model;
    return buildLoadData(file, width, height, options);
  }

  public Resource buildLoadData(
      @NonNull File model, int width, int height, @NonNull Options options) {
    return new FileResource(model);
  }
}
