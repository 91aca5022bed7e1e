/*
 * Adapts a ContentCaptureSession and a host View into calls that report virtual children (ids,
 * structures, text changes, appear and disappear events), choosing the path per call from
 * Build.VERSION.SDK_INT. Below Q each notify method does nothing and the two factory methods
 * return null. From Q it goes through Api29Helper, and from UPSIDE_DOWN_CAKE the batch appear call
 * goes through Api34Helper. The session and view are fixed at construction, and the host's own
 * AutofillId is looked up again through ViewIdLookup.lookup(view) on each call that needs it.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Objects;

public class ContentCaptureHelper {

    /**
     * Typed Object; each use casts it back to ContentCaptureSession, and every cast sits inside a
     * branch that has already checked SDK_INT against Q or UPSIDE_DOWN_CAKE.
     */
    public final Object session;

    public final View view;

    public ContentCaptureHelper(ContentCaptureSession session, View view) {
        this.session = session;
        this.view = view;
    }

    public static ContentCaptureHelper of(ContentCaptureSession session, View view) {
        return new ContentCaptureHelper(session, view);
    }

    /**
     * Builds an id for virtual child id under the host view's id. requireNonNull throws
     * NullPointerException if the lookup returns null for the view.
     */
    @Nullable
    public AutofillId getAutofillId(long id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return Api29Helper.newAutofillId((ContentCaptureSession) session,
                    Objects.requireNonNull(ViewIdLookup.lookup(view)).getId(),
                    id);
        } else {
            return null;
        }
    }


    /**
     * Below Q this returns null without calling ContentCaptureNode.fromStructure.
     */
    public ContentCaptureNode createVirtualStructure(AutofillId autofillId, long virtualId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return ContentCaptureNode.fromStructure(
                    Api29Helper
                            .newVirtualViewStructure((ContentCaptureSession) session, autofillId, virtualId));
        } else {
            return null;
        }
    }

    /**
     * Below Q the text change is dropped without error.
     */
    public void notifyTextChanged(AutofillId autofillId, CharSequence text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Api29Helper.notifyViewTextChanged((ContentCaptureSession) session, autofillId, text);
        }
    }

    /**
     * From API 34 the whole list goes in one batch call. On Q through 33 it sends, in order: a
     * host structure flagged TREAT_AS_VIEW_TREE_APPEARING, each list element by index, then a host
     * structure flagged TREAT_AS_VIEW_TREE_APPEARED. On that path an empty list still produces the
     * two flagged host events.
     */
    public void notifyViewsAppeared(List<ViewStructure> viewStructures) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            Api34Helper.notifyViewsAppeared((ContentCaptureSession) session, viewStructures);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Wrap the individual notifications between tree-appearing and tree-appeared markers
            ViewStructure oldViewStructure = Api29Helper.newViewStructure((ContentCaptureSession) session, view);
            ExtrasHelper.getExtras(oldViewStructure).putBoolean("TREAT_AS_VIEW_TREE_APPEARING", true);
            Api29Helper.notifyViewAppeared(((ContentCaptureSession) session), oldViewStructure);
            for (int i = 0; i < viewStructures.size(); ++i) {
                Api29Helper.notifyViewAppeared(((ContentCaptureSession) session), viewStructures.get(i));
            }
            // A fresh structure is built for the closing marker because oldViewStructure's extras
            // already carry the opening flag.
            ViewStructure newViewStructure = Api29Helper.newViewStructure((ContentCaptureSession) session, view);
            ExtrasHelper.getExtras(newViewStructure).putBoolean("TREAT_AS_VIEW_TREE_APPEARED", true);
            Api29Helper.notifyViewAppeared(((ContentCaptureSession) session), newViewStructure);
        }
    }

    /**
     * From API 34 only the single disappeared call is made, routed through Api29Helper. On Q
     * through 33 that call is bracketed by the same two flagged host structures as in
     * notifyViewsAppeared.
     */
    public void notifyViewsDisappeared(long[] array) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            Api29Helper.notifyViewsDisappeared(((ContentCaptureSession) session),
                    Objects.requireNonNull(ViewIdLookup.lookup(view)).getId(), array
            );
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ViewStructure oldViewStructure = Api29Helper.newViewStructure((ContentCaptureSession) session, view);
            ExtrasHelper.getExtras(oldViewStructure).putBoolean("TREAT_AS_VIEW_TREE_APPEARING", true);
            Api29Helper.notifyViewAppeared(((ContentCaptureSession) session), oldViewStructure);
            // The host id is looked up only after the opening marker has been sent, so a null
            // lookup throws with the opening marker reported and no closing one.
            Api29Helper.notifyViewsDisappeared(((ContentCaptureSession) session), Objects.requireNonNull(ViewIdLookup.lookup(view)).getId(), array);
            ViewStructure newViewStructure = Api29Helper.newViewStructure((ContentCaptureSession) session, view);
            ExtrasHelper.getExtras(newViewStructure).putBoolean("TREAT_AS_VIEW_TREE_APPEARED", true);
            Api29Helper.notifyViewAppeared(((ContentCaptureSession) session), newViewStructure);
        }
    }

    /**
     * Each method forwards its arguments to the ContentCaptureSession method of the same name and
     * returns its result unchanged.
     */
    public abstract static class Api29Helper {
        @DoNotInline
        public static AutofillId newAutofillId(@NonNull
                                        ContentCaptureSession trc, @NonNull AutofillId hostId,
                                        long virtualIntId) {
            return trc.newAutofillId(hostId, virtualIntId);
        }

        @DoNotInline
        public static ViewStructure newVirtualViewStructure(@NonNull
                                                     ContentCaptureSession trc, @NonNull AutofillId parentId,
                                                     long virtualIntId) {
            return trc.newVirtualViewStructure(parentId, virtualIntId);
        }

        @DoNotInline
        public static ViewStructure newViewStructure(@NonNull ContentCaptureSession trc, @NonNull View view) {
            return trc.newViewStructure(view);
        }

        @DoNotInline
        public static void notifyViewAppeared(@NonNull ContentCaptureSession trc, @NonNull ViewStructure structure) {
            trc.notifyViewAppeared(structure);
        }

        @DoNotInline
        public static void notifyViewTextChanged(@NonNull ContentCaptureSession trc,
                                          @NonNull AutofillId virtualViewId,
                                          @Nullable CharSequence text) {
            trc.notifyViewTextChanged(virtualViewId, text);
        }

        @DoNotInline
        public static void notifyViewsDisappeared(@NonNull ContentCaptureSession trc,
                                           @NonNull AutofillId hostId, long[] virtualIntIds) {
            trc.notifyViewsDisappeared(hostId, virtualIntIds);
        }
    }

    /**
     * This wrapper is reached only after the UPSIDE_DOWN_CAKE check.
     */
    public abstract static class Api34Helper {
        @DoNotInline
        public static void notifyViewsAppeared(@NonNull ContentCaptureSession session,
                                        @NonNull List<ViewStructure> structures) {
            session.notifyViewsAppeared(structures);
        }
    }

    /**
     * ViewStructure extras for the Notify APIs to create the right hierarchy for Content Capture.
     */
    public abstract static class ExtrasHelper {
        @DoNotInline
        public static Bundle getExtras(ViewStructure viewStructure) {
            return viewStructure.getExtras();
        }
    }
}
