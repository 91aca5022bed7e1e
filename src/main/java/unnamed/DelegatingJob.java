/*
 * Snapshot with no identity of its own. It forwards id, invalid set, read-only state,
 * initialization and modification records to a delegate snapshot, or to the current global
 * snapshot when no delegate was given. Its read observer is fixed at construction by merging the
 * given handler with the delegate's or global snapshot's observer. Nested snapshots can be taken
 * through it, but activating or deactivating nested children throws.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class DelegatingJob extends Snapshot {
   public Function1 writeObserver;
   public final boolean immediate;
   public final boolean cancelParent;
   public final Function1 callbackHandler;
   public final Snapshot delegate;
   public final Snapshot self;

   public DelegatingJob(Snapshot delegate, Function1 handler, boolean immediate, boolean cancelParent) {
      // The getters below return the resolved snapshot's id and invalid set, so the values passed
      // up here are not what callers see.
      super(0, SnapshotIdSet.Companion.getEmpty(), null);
      this.delegate = delegate;
      this.immediate = immediate;
      this.cancelParent = cancelParent;
      Function1 defaultHandler;
      // When there is no delegate, or the delegate has no read observer, the global snapshot's
      // read observer is merged in instead.
      if (delegate == null || (defaultHandler = delegate.getReadObserver()) == null) {
         defaultHandler = ((GlobalSnapshot) Snapshots.globalSnapshotRef().get()).getReadObserver();
      }

      this.callbackHandler = Snapshots.mergeObservers(handler, defaultHandler, immediate);
      this.self = this;
   }

   public final Snapshot resolveDelegate() {
      Snapshot delegate = this.delegate;
      // The global reference is read on every call rather than captured, so with a null delegate
      // this follows whatever snapshot the reference holds at that moment.
      return delegate == null ? (Snapshot) Snapshots.globalSnapshotRef().get() : delegate;
   }

   public Void rejectAttach(Snapshot child) {
      SnapshotErrors.unsupported();
      throw new AppRuntimeException2();
   }

   public Void rejectDetach(Snapshot child) {
      SnapshotErrors.unsupported();
      throw new AppRuntimeException2();
   }

   @Override
   public void dispose() {
      this.setDisposed(true);
      // Disposing this wrapper disposes the delegate only when cancelParent is set; the global
      // snapshot is never disposed here.
      if (this.cancelParent && this.delegate != null) {
         this.delegate.dispose();
      }

   }

   @Override
   public int getId() {
      return this.resolveDelegate().getId();
   }

   @Override
   public SnapshotIdSet getInvalid() {
      return this.resolveDelegate().getInvalid();
   }

   @Override
   public Function1 getReadObserver() {
      return this.callbackHandler;
   }

   @Override
   public boolean isReadOnly() {
      return this.resolveDelegate().isReadOnly();
   }

   @Override
   public Function1 getWriteObserver() {
      return this.writeObserver;
   }

   @Override
   public void nestedActivated(Snapshot child) {
      this.rejectAttach(child);
   }

   @Override
   public void nestedDeactivated(Snapshot child) {
      this.rejectDetach(child);
   }

   @Override
   public void notifyObjectsInitialized() {
      this.resolveDelegate().notifyObjectsInitialized();
   }

   @Override
   public void recordModified(StateObject handle) {
      this.resolveDelegate().recordModified(handle);
   }

   @Override
   public Snapshot takeNestedSnapshot(Function1 handler) {
      Function1 merged = Snapshots.mergeObservers$default(handler, this.getReadObserver(), false, 4, null);
      // With immediate false, the delegate's nested snapshot is taken with no observer and wrapped
      // in a transparent snapshot carrying the merged observer; with immediate true, the merged
      // observer goes straight to the delegate.
      return !this.immediate ? Snapshots.createTransparentSnapshot(this.resolveDelegate().takeNestedSnapshot((Function1)null), merged, true) : this.resolveDelegate().takeNestedSnapshot(merged);
   }
}
