/*
 * Loads typefaces from the fonts folder of the hosting view's assets and caches them at two
 * levels: plain typefaces keyed by family name, and styled typefaces keyed by family plus style.
 * getTypeface is the entry point, and on a cache miss it calls findTypeface and then applyStyle.
 */
package unnamed;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class FontManager {
  public final AssetManager assets;
  public final FontKey fontKey = new FontKey();
  public final Map typefaceCache = new HashMap<>();
  public final Map fontsByName = new HashMap<>();
  public String extension = ".ttf";

  public FontManager(Drawable.Callback callback, FontDelegate delegate) {
    // Without a View host there is no Context, so assets stays null and asset loading cannot work.
    if (!(callback instanceof View)) {
      LottieLogger.warning("LottieDrawable must be inside of a view for images to work.");
      this.assets = null;
      return;
    }
    this.assets = ((View) callback).getContext().getAssets();
  }

  public final Typeface findTypeface(FontRequest fontRequest) {
    String fontFamily = fontRequest.getFamily();

    Typeface typeface = (Typeface) fontsByName.get(fontFamily);
    if (typeface != null) {
      return typeface;
    }

    String style = fontRequest.getStyle();
    String family = fontRequest.getName();

    // A typeface supplied on the request is returned as it is and is not cached by family.
    if (fontRequest.getTypeface() != null) {
      return fontRequest.getTypeface();
    }

    // Example: family "Sans" with the default extension loads the asset path fonts/Sans.ttf.
    String fontName = "fonts/" + fontFamily + extension;
    typeface = Typeface.createFromAsset(assets, fontName);

    // Stash the resulting font in the font map so we don't have to load it again.
    fontsByName.put(fontFamily, typeface);
    return typeface;
  }

  public Typeface getTypeface(FontRequest fontRequest) {
    fontKey.set(fontRequest.getFamily(), fontRequest.getStyle());
    Typeface typeface = (Typeface) typefaceCache.get(fontKey);

    if (typeface != null) {
      return typeface;
    }

    Typeface defaultTypeface = findTypeface(fontRequest);
    typeface = applyStyle(defaultTypeface, fontRequest.getStyle());

    typefaceCache.put(fontKey, typeface);
    return typeface;
  }

  public void setDelegate(FontDelegate delegate) {
  }

  public void setExtension(String extension) {
    this.extension = extension;
  }

  public final Typeface applyStyle(Typeface defaultTypeface, String fontStyle) {
    // Style is found by substring, so "Bold Italic" gives BOLD_ITALIC, and a style with neither
    // word gives NORMAL.
    boolean italic = fontStyle.contains("Italic");
    boolean bold = fontStyle.contains("Bold");

    int style = Typeface.NORMAL;
    if (italic && bold) {
      style = Typeface.BOLD_ITALIC;
    } else if (italic) {
      style = Typeface.ITALIC;
    } else if (bold) {
      style = Typeface.BOLD;
    }

    // The base typeface is reused when it already has the wanted style, so no new Typeface is
    // created.
    return defaultTypeface.getStyle() == style ?
        defaultTypeface :
        Typeface.create(defaultTypeface, style);
  }
}
