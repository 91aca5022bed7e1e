/*
 * Builds sets of annotations in which each bundle annotation is expanded into the annotations
 * declared on its type, with the BundleChecker deciding what counts as a bundle. Callers start
 * from an array through createAnnotations, addAnnotations or addAnnotationsIfAbsent. Each bundle
 * found is handed to addBundleAnnotations or addMetaAnnotations, which read the bundle's type
 * through AnnotationUtils and recurse. Target and Retention are dropped during expansion but not
 * from the top-level array. Every AnnotationSet.add result is reassigned, so each step works on
 * the set the previous add returned.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;

public abstract class AnnotationCollector {
    /**
     * Shared zero-length array that createCollectors returns for n == 0 instead of allocating a
     * new one.
     */
    public static final Collector[] EMPTY_COLLECTORS = new Collector[0];
    public final BundleChecker bundleChecker;
    public static final Annotation[] EMPTY_ANNOTATIONS = new Annotation[0];

    public static Collector createCollector() {
        return new Collector();
    }

    /**
     * Returns n fresh collectors; a negative n fails with NegativeArraySizeException when the
     * array is allocated.
     */
    public static Collector[] createCollectors(int n) {
        if (n == 0) {
            return EMPTY_COLLECTORS;
        } else {
            Collector[] coll = new Collector[n];
            for (int i = 0; i < n; ++i) {
                coll[i] = createCollector();
            }
            return coll;
        }
    }

    public AnnotationCollector(final BundleChecker bChecker) {
        bundleChecker = bChecker;
    }

    public static final boolean isTargetOrRetention(final Annotation annotation) {
        return (annotation instanceof Target) || (annotation instanceof Retention);
    }

    // Recursively expands the annotations declared on a bundle annotation's type
    public final AnnotationSet addBundleAnnotations(final AnnotationSet resolved, final Annotation bundle) {
        AnnotationSet result = resolved;
        Annotation annotation;
        Annotation[] annotations = AnnotationUtils.getAnnotations(bundle.annotationType());
        int count = annotations.length;

        // A bundle is recursed into only when it is not yet in the set, and callers add a bundle
        // before expanding it. That check is what stops bundles that name each other or
        // themselves, such as A on B and B on A, from looping forever. Non-bundle members are
        // added whether or not they are already present.
        for (int i = 0; i < count; ++i) {
            annotation = annotations[i];
            if (!isTargetOrRetention(annotation)) {
                if (this.bundleChecker.isAnnotationBundle(annotation)) {
                    if (!result.contains(annotation)) {
                        result = this.addBundleAnnotations(result.add(annotation), annotation);
                    }
                } else {
                    result = result.add(annotation);
                }
            }
        }

        return result;
    }

    public final AnnotationSet addMetaAnnotations(AnnotationSet resolved, final Annotation bundle) {
        Annotation[] annotations = AnnotationUtils.getAnnotations(bundle.annotationType());
        int count = annotations.length;

        for (int i = 0; i < count; ++i) {
            Annotation annotation = annotations[i];
            // Unlike addBundleAnnotations, this skips any member already in the set, bundle or
            // not; a new bundle is added first and then expanded.
            if (!isTargetOrRetention(annotation) && !resolved.contains(annotation)) {
                resolved = resolved.add(annotation);
                if (this.bundleChecker.isAnnotationBundle(annotation)) {
                    resolved = this.addBundleAnnotations(resolved, annotation);
                }
            }
        }

        return resolved;
    }

    public final AnnotationSet addAnnotations(AnnotationSet resolved, final Annotation[] array) {
        Annotation[] annotations = array;
        int count = array.length;

        // Every top-level annotation is added, Target and Retention included; only the bundles
        // among them are expanded.
        for (int i = 0; i < count; ++i) {
            Annotation annotation = annotations[i];
            resolved = resolved.add(annotation);
            if (this.bundleChecker.isAnnotationBundle(annotation)) {
                resolved = this.addBundleAnnotations(resolved, annotation);
            }
        }

        return resolved;
    }

    public final AnnotationSet createAnnotations(final Annotation[] array) {
        // Same loop as addAnnotations, but it starts from an empty set.
        AnnotationSet ad = AnnotationSet.create();
        Annotation[] annotations = array;
        int count = array.length;

        for (int i = 0; i < count; ++i) {
            Annotation annotation = annotations[i];
            ad = ad.add(annotation);
            if (this.bundleChecker.isAnnotationBundle(annotation)) {
                ad = this.addBundleAnnotations(ad, annotation);
            }
        }

        return ad;
    }

    public final AnnotationSet addAnnotationsIfAbsent(AnnotationSet resolved, final Annotation[] array) {
        Annotation[] annotations = array;
        int count = array.length;

        for (int i = 0; i < count; ++i) {
            Annotation annotation = annotations[i];
            // An annotation already present is skipped entirely, so a bundle already in resolved
            // is not expanded again. New bundles are expanded through addMetaAnnotations.
            if (!resolved.contains(annotation)) {
                resolved = resolved.add(annotation);
                if (this.bundleChecker.isAnnotationBundle(annotation)) {
                    resolved = this.addMetaAnnotations(resolved, annotation);
                }
            }
        }

        return resolved;
    }
}
