/*
 * Collects item descriptors under an identity key, creating the backing list only on the first
 * add; hasItems and iterator treat an absent list as empty. Each descriptor pairs a located owner
 * with a raw class and reports the owner's location.
 */
package unnamed;

import com.fasterxml.jackson.databind.JavaType;

import java.util.AbstractCollection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

public class ItemCollector {

    public final Identity.Key holder;

    public LinkedList pending;

    public Object getValue() {
        throw null;
    }

    public boolean accepts(ItemFilter filter) {
        return false;
    }

    public void onVisit(ItemVisitor visitor) {
    }

    public void rejectValue(Object value) {
        throw null;
    }

    public void addItem(ItemDescriptor item) {
        // Lazy creation keeps collectors that never receive items free of a list.
        if (this.pending == null) this.pending = new LinkedList();

        this.pending.add(item);
    }

    public Identity.Key getHolder() {
        return this.holder;
    }

    public boolean hasItems() {
        AbstractCollection coll = this.pending;
        return coll != null && !coll.isEmpty();
    }

    public  Iterator iterator() {
        AbstractCollection coll = this.pending;
        // A fresh empty iterator stands in when nothing was added, so callers never get null.
        return coll != null ? coll.iterator() : Collections.emptyList().iterator();
    }

    @Override
    public String toString() {
        // The text form is the holder alone, "null" when it is null.
        return String.valueOf(this.holder);
    }

    public ItemCollector(Identity.Key holder) {
        this.holder = holder;
    }

    public abstract static class ItemDescriptor {
        public final LocatedReference owner;
        public final Class type;

        public SourceLocation getLocation() {
            return owner.getLocation();
        }

        public ItemDescriptor(LocatedReference owner, Class type) {
            this.owner = owner;
            this.type = type;
        }

        public ItemDescriptor(LocatedReference owner, JavaType type) {
            this.owner = owner;
            // Generic parameters are dropped; only the raw class is stored.
            this.type = type.getRawClass();
        }

        public Class getType() {
            return this.type;
        }
    }
}
