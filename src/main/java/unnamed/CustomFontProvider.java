/*
 * Builds Typefaces from three kinds of source with the platform Font and FontFamily builders: font
 * descriptors opened through a ContentResolver, font-family resource entries, or one font
 * resource. Each path first collects the fonts it can load into a FontFamily. findBestMatchingFont
 * then picks the member whose weight and slant are closest to the requested Typeface style flags,
 * and that member's style becomes the typeface's style. Sources that fail to load are skipped. Any
 * other exception turns the result into null.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.provider.FontsContractCompat;

import java.io.IOException;
import java.util.List;

public class CustomFontProvider extends b84 {

    @Override
    public FontsContractCompat.FontInfo h(FontsContractCompat.FontInfo[] fonts, int style) {
        // Every call to h throws. Style matching here goes through findBestMatchingFont instead.
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public Typeface b(Context context, CancellationSignal cancellationSignal, FontsContractCompat.FontInfo[] fonts, int style) {
        ContentResolver resolver = context.getContentResolver();
        try {
            FontFamily family = buildFontFamily(cancellationSignal, fonts, resolver);
            // Null means no descriptor could be opened, so no typeface is built.
            if (family == null) return null;
            Font bestFont = findBestMatchingFont(family, style);
            return new Typeface.CustomFallbackBuilder(family)
                    .setStyle(bestFont.getStyle())
                    .build();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Typeface c(Context context, CancellationSignal cancellationSignal,
                      List fontFamilies, int style) {
        ContentResolver resolver = context.getContentResolver();
        try {
            // The first array forms the main family, and if it yields nothing the result is null
            // even when later arrays would load. An empty list throws on get(0), which is caught
            // and returned as null.
            FontFamily mainFamily = buildFontFamily(cancellationSignal, (FontsContractCompat.FontInfo[]) fontFamilies.get(0), resolver);
            if (mainFamily == null) return null;
            Typeface.CustomFallbackBuilder builder = new Typeface.CustomFallbackBuilder(mainFamily);
            for (int i = 1; i < fontFamilies.size(); i++) {
                FontFamily fallback = buildFontFamily(cancellationSignal, (FontsContractCompat.FontInfo[]) fontFamilies.get(i), resolver);
                if (fallback != null) {
                    // Later arrays become fallbacks in list order. An array that loads no font is
                    // skipped.
                    builder.addCustomFallback(fallback);
                }
            }
            // Only the main family decides the style.
            Font bestFont = findBestMatchingFont(mainFamily, style);
            return builder.setStyle(bestFont.getStyle()).build();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Typeface a(Context context, FontResourcesParserCompat.FontFamilyFilesResourceEntry family, Resources resources, int style) {
        try {
            FontFamily.Builder builder = null;
            // An entry that throws IOException is skipped, and the rest are still added. The first
            // font that loads starts the builder.
            for (FontResourcesParserCompat.FontFileResourceEntry entry : family.getEntries()) {
                try {
                    Font font = new Font.Builder(resources, entry.getResourceId())
                            .setWeight(entry.getWeight())
                            .setSlant(entry.isItalic() ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT)
                            .setTtcIndex(entry.getTtcIndex())
                            .setFontVariationSettings(entry.getVariationSettings())
                            .build();
                    if (builder == null) {
                        builder = new FontFamily.Builder(font);
                    } else {
                        builder.addFont(font);
                    }
                } catch (IOException ignored) {
                }
            }
            // Null when no entry loaded.
            if (builder == null) return null;
            FontFamily fontFamily = builder.build();
            Font bestFont = findBestMatchingFont(fontFamily, style);
            return new Typeface.CustomFallbackBuilder(fontFamily)
                    .setStyle(bestFont.getStyle())
                    .build();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Typeface e(Context context, Resources resources, int resId, String fileName, int style) {
        try {
            // The typeface takes this font's own style, not the style argument.
            Font font = new Font.Builder(resources, resId).build();
            FontFamily fontFamily = new FontFamily.Builder(font).build();
            return new Typeface.CustomFallbackBuilder(fontFamily)
                    .setStyle(font.getStyle())
                    .build();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 构建 FontFamily
     */
    public static FontFamily buildFontFamily(CancellationSignal cancellationSignal, FontsContractCompat.FontInfo[] entries, ContentResolver contentResolver) {
        FontFamily.Builder baseFamilyBuilder = null;

        for (FontsContractCompat.FontInfo entry : entries) {
            // try-with-resources closes the descriptor once its Font is built. A null descriptor
            // skips the entry.
            try (ParcelFileDescriptor fd = contentResolver.openFileDescriptor(entry.getUri(), "r", cancellationSignal)) {
                if (fd == null) continue;

                Font font = new Font.Builder(fd)
                        .setWeight(entry.getWeight())
                        .setSlant(entry.isItalic() ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT)
                        .setTtcIndex(entry.getTtcIndex())
                        .build();

                if (baseFamilyBuilder == null) {
                    baseFamilyBuilder = new FontFamily.Builder(font);
                } else {
                    baseFamilyBuilder.addFont(font);
                }
            } catch (IOException ignored) {
            }
        }
        // Null for an empty array or when every entry failed.
        return baseFamilyBuilder == null ? null : baseFamilyBuilder.build();
    }

    public static int styleDistance(FontStyle requestedStyle, FontStyle actualStyle) {
        // Distance is the weight gap in whole hundreds plus 2 when the slants differ. Requesting
        // 700 upright: a 400 italic font scores 3 + 2 = 5, and a 600 upright font scores 1. A
        // 50-point gap scores 0 because of integer division.
        int weightDistance = Math.abs(requestedStyle.getWeight() - actualStyle.getWeight()) / 100;
        int slantDistance = requestedStyle.getSlant() == actualStyle.getSlant() ? 0 : 2;
        return weightDistance + slantDistance;
    }

    public final Font findBestMatchingFont(FontFamily fontFamily, int style) {
        // The BOLD bit asks for weight 700, otherwise 400. The ITALIC bit asks for italic slant.
        int weight = (style & Typeface.BOLD) != 0 ? 700 : 400;
        int slant = (style & Typeface.ITALIC) != 0 ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT;
        FontStyle requestedStyle = new FontStyle(weight, slant);

        // Font 0 always exists, because every builder here starts with a font. Only a strictly
        // smaller distance replaces the current choice, so ties keep the earlier font.
        Font bestFont = fontFamily.getFont(0);
        int bestDistance = styleDistance(requestedStyle, bestFont.getStyle());

        for (int i = 1; i < fontFamily.getSize(); i++) {
            Font candidate = fontFamily.getFont(i);
            int distance = styleDistance(requestedStyle, candidate.getStyle());
            if (distance < bestDistance) {
                bestDistance = distance;
                bestFont = candidate;
            }
        }
        return bestFont;
    }
}
