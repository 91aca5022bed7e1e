/*
 * Converts a LocaleSequence into a platform LocaleList, either wrapped in a LocaleSpan or set on a
 * TextPaintTarget. Both methods map each LocaleEntry through LocaleConverter.toLocale in iteration
 * order, collect the results into an array and build the list; they need API 24, where LocaleList
 * exists.
 */
package unnamed;

import android.os.LocaleList;
import android.text.style.LocaleSpan;

import androidx.annotation.DoNotInline;
import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public final class LocaleListHelper {
   public static final LocaleListHelper INSTANCE = new LocaleListHelper();

   @DoNotInline
   @RequiresApi(24)
   @NotNull
   public final Object toLocaleSpan(@NotNull LocaleSequence $this$toLocaleSpan) {
      // The initial capacity is only a sizing hint; the loop adds every entry regardless.
      Collection locales = new ArrayList(CollectionUtils2.collectionSizeOrDefault($this$toLocaleSpan, 10));
      Iterator iterator = $this$toLocaleSpan.iterator();

      while(iterator.hasNext()) {
         locales.add(LocaleConverter.toLocale((LocaleEntry)iterator.next()));
      }

      // An empty sequence yields a zero-length array and so an empty LocaleList.
      Locale[] array = (Locale[])locales.toArray(new Locale[0]);
      Locale[] copy = Arrays.copyOf(array, array.length);
      return new LocaleSpan(new LocaleList(copy));
   }

   @DoNotInline
   @RequiresApi(24)
   public final void setLocales(@NotNull TextPaintTarget $this$setLocales, @NotNull LocaleSequence localeSequence) {
      Collection locales = new ArrayList(CollectionUtils2.collectionSizeOrDefault(localeSequence, 10));
      Iterator iterator = localeSequence.iterator();

      while(iterator.hasNext()) {
         locales.add(LocaleConverter.toLocale((LocaleEntry)iterator.next()));
      }

      Locale[] array = (Locale[])locales.toArray(new Locale[0]);
      Locale[] copy = Arrays.copyOf(array, array.length);
      $this$setLocales.setTextLocales(new LocaleList(copy));
   }
}
