/*
 * Presents an array of loaders as one SequenceableLoader: positions are the minimum over loaders
 * not reporting Long.MIN_VALUE, isLoading is true if any loader loads, and continueLoading
 * repeatedly advances the loaders that are furthest behind.
 */
package unnamed;

import com.google.android.exoplayer2.source.SequenceableLoader;

/**
 * A {@link SequenceableLoader} that encapsulates multiple {@link SequenceableLoader}s.
 */
public class CompositeSequenceableLoader implements SequenceableLoader {

  public final SequenceableLoader[] loaders;

  public CompositeSequenceableLoader(SequenceableLoader[] loaders) {
    this.loaders = loaders;
  }

  @Override
  public final long getNextLoadPositionUs() {
    // Example: loaders reporting 4000, Long.MIN_VALUE and 2500 yield 2500; if all report
    // Long.MIN_VALUE, or the array is empty, the result is Long.MIN_VALUE.
    long nextLoadPositionUs = Long.MAX_VALUE;
    for (SequenceableLoader loader : loaders) {
      long loaderNextLoadPositionUs = loader.getNextLoadPositionUs();
      if (loaderNextLoadPositionUs != Long.MIN_VALUE) {
        nextLoadPositionUs = Math.min(nextLoadPositionUs, loaderNextLoadPositionUs);
      }
    }
    return nextLoadPositionUs == Long.MAX_VALUE ? Long.MIN_VALUE : nextLoadPositionUs;
  }

  @Override
  public boolean isLoading() {
    for (SequenceableLoader loader : loaders) {
      if (loader.isLoading()) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean continueLoading(long positionUs) {
    boolean madeProgress = false;
    boolean madeProgressThisIteration;
    // Each pass recomputes the minimum, so after the lowest loader advances, the next lowest
    // becomes eligible in a later pass.
    do {
      madeProgressThisIteration = false;
      // Stop once every loader has reached the end of its source.
      long nextLoadPositionUs = getNextLoadPositionUs();
      if (nextLoadPositionUs == Long.MIN_VALUE) {
        break;
      }
      for (SequenceableLoader loader : loaders) {
        long loaderNextLoadPositionUs = loader.getNextLoadPositionUs();
        // A loader is advanced if it sits at the overall minimum or its next load position is at
        // or before positionUs; with positionUs 2000, loaders at 2500 and 4000 and minimum 2500,
        // only the first is called.
        boolean isLoaderBehind = loaderNextLoadPositionUs != Long.MIN_VALUE
            && loaderNextLoadPositionUs <= positionUs;
        if (loaderNextLoadPositionUs == nextLoadPositionUs || isLoaderBehind) {
          madeProgressThisIteration |= loader.continueLoading(positionUs);
        }
      }
      madeProgress |= madeProgressThisIteration;
    } while (madeProgressThisIteration);
    return madeProgress;
  }

  @Override
  public final long getBufferedPositionUs() {
    long bufferedPositionUs = Long.MAX_VALUE;
    for (SequenceableLoader loader : loaders) {
      long loaderBufferedPositionUs = loader.getBufferedPositionUs();
      if (loaderBufferedPositionUs != Long.MIN_VALUE) {
        bufferedPositionUs = Math.min(bufferedPositionUs, loaderBufferedPositionUs);
      }
    }
    return bufferedPositionUs == Long.MAX_VALUE ? Long.MIN_VALUE : bufferedPositionUs;
  }

  @Override
  public final void reevaluateBuffer(long positionUs) {
    for (SequenceableLoader loader : loaders) {
      loader.reevaluateBuffer(positionUs);
    }
  }
}
