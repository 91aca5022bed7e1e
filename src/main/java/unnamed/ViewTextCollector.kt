/*
 * Gathers lowercase text from around a view and keyword strings from the view itself, then tests
 * keyword lists against blacklist substrings or a whole-text regex. collectViewTexts goes up to
 * the parent through Aop2 and descends each sibling with collectTexts, which collects TextView
 * text and recurses into children. collectSearchKeywords gathers the view's text, tag, content
 * description and resource entry name, then filters them by length. anyKeywordMatches runs
 * containsAnyKeyword for each keyword. Every method checks CrashShieldHandler's crash state first.
 */
package unnamed

import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import android.content.res.Resources
import android.view.View
import android.widget.EditText
import android.widget.TextView

import java.util.Locale

/**
 * Collects texts and keywords of views and matches them against keyword lists
 */
object ViewTextCollector {
    /**
     * Collect texts of the siblings of view
     */
    @JvmStatic
    fun collectViewTexts(view: View): List<String>? {
        // Every entry point returns null or false while CrashShieldHandler marks this object as crashing.
        // Any throwable is reported to CrashShieldHandler, and the call then returns null or false too.
        if (CrashShieldHandler.isObjectCrashing(ViewTextCollector::class.java)) {
            return null
        }
        try {
            val viewTexts: MutableList<String> = ArrayList()
            // A view without a parent yields an empty list, not null.
            val hostView = Aop2.getParentOfView(view)
            if (hostView != null) {
                // A null child list fails this assertion, and the catch below turns that into a
                // null result.
                val childViews: List<View> = Aop2.getChildrenOfView(hostView)!!
                for (childView in childViews) {
                    // The identity comparison skips only the view itself; the subtree of every
                    // sibling is searched.
                    if (view === childView) {
                        continue
                    }
                    // collectTexts returns null once the shield trips, and the assertion then ends
                    // the whole call with null.
                    viewTexts.addAll(collectTexts(childView)!!)
                }
            }
            return viewTexts
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, ViewTextCollector::class.java)
        }
        return null
    }

    /**
     * Collects keywords of a view from its text, tag, content description and resource entry name.
     *
     * @param view The view to collect keywords for
     * @return List of lowercase keywords with a length between 1 and 100
     */
    @JvmStatic
    fun collectSearchKeywords(view: View): List<String>? {
        if (CrashShieldHandler.isObjectCrashing(ViewTextCollector::class.java)) {
            return null
        }
        try {
            val keywords: MutableList<String> = ArrayList()

            // The text is added unfiltered here; an empty text is dropped by the length check
            // below.
            val text = Aop2.getTextOfView(view)
            keywords.add(text)

            val tagObj = view.getTag()
            if (tagObj != null) {
                keywords.add(tagObj.toString())
            }

            val contentDescription: CharSequence? = view.getContentDescription()
            if (contentDescription != null) {
                keywords.add(contentDescription.toString())
            }

            try {
                if (view.getId() != View.NO_ID) {
                    // A resource name has the form package:type/entry, so
                    // "com.example:id/buy_button" splits into two parts and "buy_button" is kept.
                    val resourceId: String = view.getResources().getResourceName(view.getId())
                    // Extract entry name (part after "/")
                    val parts: Array<String> = resourceId.split("/".toRegex()).toTypedArray()
                    if (parts.size == 2) {
                        keywords.add(parts[1])
                    }
                }
            } catch (e: Resources.NotFoundException) {
                // ID not found in resources, ignore
            }
            val filteredKeywords: MutableList<String> = ArrayList()
            for (keyword in keywords) {
                // Keeps keywords of 1 to 100 characters inclusive, whereas collectTexts keeps
                // texts of 1 to 99 characters.
                if (keyword.length > 0 && keyword.length <= 100) {
                    filteredKeywords.add(keyword.lowercase(Locale.getDefault()))
                }
            }
            return filteredKeywords
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, ViewTextCollector::class.java)
        }
        return null
    }

    /**
     * Check if any keyword contains any of the blacklist words
     */
    @JvmStatic
    fun anyKeywordMatches(keywords: List<String>, blacklist: List<String>): Boolean {
        if (CrashShieldHandler.isObjectCrashing(ViewTextCollector::class.java)) {
            return false
        }
        try {
            // An empty keyword list or an empty blacklist gives false, and the first keyword with
            // a hit returns true at once.
            for (keyword in keywords) {
                if (containsAnyKeyword(keyword, blacklist)) {
                    return true
                }
            }
            return false
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, ViewTextCollector::class.java)
        }
        return false
    }

    /**
     * Match text against regex pattern
     */
    @JvmStatic
    fun regexMatches(text: String, pattern: String): Boolean {
        if (CrashShieldHandler.isObjectCrashing(ViewTextCollector::class.java)) {
            return false
        }
        try {
            // The pattern is compiled on every call, and an invalid pattern throws, is reported
            // and gives false. matches tests the whole text, so the pattern "buy" fails on "buy
            // now".
            val regex = pattern.toRegex()
            return regex.matches(text)
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, ViewTextCollector::class.java)
        }
        return false
    }

    private fun collectTexts(view: View): List<String>? {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return null
        }
        try {
            val texts: MutableList<String> = ArrayList()
            // Checked before TextView because EditText is a TextView subclass, so typed input is
            // never collected.
            if (view is EditText) {
                return texts
            }
            if (view is TextView) {
                val text: String = view.getText().toString()
                // Text is lowercased with the default locale. A TextView ends the descent whether
                // or not its text is kept.
                if (text.length > 0 && text.length < 100) {
                    texts.add(text.lowercase(Locale.getDefault()))
                }
                return texts
            }
            // Any other view is searched through its children, depth first, in the order Aop2
            // returns them.
            val childrenViews: List<View> = Aop2.getChildrenOfView(view)!!
            for (childView in childrenViews) {
                texts.addAll(collectTexts(childView)!!)
            }
            return texts
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, this)
        }
        return null
    }

    private fun containsAnyKeyword(str: String, candidates: List<String>): Boolean {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return false
        }
        try {
            for (candidate in candidates) {
                // Matching is delegated to StringUtils2.contains, and the first candidate that
                // matches ends the loop.
                if (StringUtils2.contains(str, candidate)) {
                    return true
                }
            }
            return false
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, this)
        }
        return false
    }
}
