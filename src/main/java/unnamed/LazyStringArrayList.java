/*
 * Stores a list of strings whose elements may still be raw UTF-8, held as a ByteSequence or a byte
 * array, and decodes them only when read. get writes the decoded String back in place only when
 * the bytes are valid UTF-8, so malformed input keeps its original bytes. Every mutator first
 * calls ensureMutable, and the structural ones bump modCount. A shared empty instance is frozen
 * when the class loads.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public class LazyStringArrayList extends MutableListBase implements StringElementList, RandomAccess {
    public static final LazyStringArrayList DEFAULT_INSTANCE;
    public static final StringElementList UNMODIFIABLE_INSTANCE;
    public final List list;

    static {
        // DEFAULT_INSTANCE and UNMODIFIABLE_INSTANCE are the same empty object, made immutable
        // here so no caller can add to it.
        LazyStringArrayList lazyStringArrayList = new LazyStringArrayList();
        DEFAULT_INSTANCE = lazyStringArrayList;
        lazyStringArrayList.makeImmutable();
        UNMODIFIABLE_INSTANCE = lazyStringArrayList;
    }

    public LazyStringArrayList() {
        this(10);
    }

    /**
     * Decodes any stored form to a String without caching it. Anything that is neither a String
     * nor a ByteSequence is cast to byte[], so other types fail with ClassCastException.
     */
    public static String asString(Object obj) {
        if (obj instanceof String) {
            return (String) obj;
        }
        if (obj instanceof ByteSequence) {
            return ((ByteSequence) obj).toStringUtf8();
        }
        return Utf8Util.decode((byte[]) obj);
    }

    @Override
    public void addByteString(ByteSequence sequence) {
        ensureMutable();
        this.list.add(sequence);
        this.modCount++;
    }

    public void addAt(int i, String str) {
        ensureMutable();
        this.list.add(i, str);
        this.modCount++;
    }

    /**
     * An already frozen list is returned as it is; a modifiable one is wrapped in an
     * UnmodifiableStringList.
     */
    @Override
    public StringElementList getUnmodifiableView() {
        if (isModifiable()) {
            return new UnmodifiableStringList(this);
        }
        return this;
    }

    @Override
    public Object getRaw(int i) {
        return this.list.get(i);
    }

    /**
     * The requested capacity must be at least the current size, or IllegalArgumentException is
     * thrown. Raw elements are copied as they are, without decoding.
     */
    @Override
    public LazyStringArrayList copyWithCapacity(int i) {
        if (i >= size()) {
            ArrayList arrayList = new ArrayList(i);
            arrayList.addAll(this.list);
            return new LazyStringArrayList(arrayList);
        }
        throw new IllegalArgumentException();
    }

    @Override
    public List getElements() {
        return Collections.unmodifiableList(this.list);
    }

    @Override
    public String get(int i) {
        Object obj = this.list.get(i);
        if (obj instanceof String) {
            return (String) obj;
        }
        if (obj instanceof ByteSequence) {
            ByteSequence sequence = (ByteSequence) obj;
            String string = sequence.toStringUtf8();
            // Invalid bytes are decoded for this call only and stay raw, so the next read decodes
            // them again.
            if (sequence.isValidUtf8()) {
                this.list.set(i, string);
            }
            return string;
        }
        byte[] bytes = (byte[]) obj;
        String string = Utf8Util.decode(bytes);
        if (Utf8Util.isValid(bytes)) {
            this.list.set(i, string);
        }
        return string;
    }

    @Override
    public String remove(int i) {
        ensureMutable();
        Object removed = this.list.remove(i);
        this.modCount++;
        return asString(removed);
    }

    /**
     * Replacing an element leaves the size unchanged, so modCount is not bumped; the old value
     * comes back decoded.
     */
    public String setAndGetOld(int i, String str) {
        ensureMutable();
        return asString(this.list.set(i, str));
    }

    @Override
    public int size() {
        return this.list.size();
    }

    @Override
    public boolean addAll(Collection collection) {
        return addAll(size(), collection);
    }

    @Override
    public void clear() {
        ensureMutable();
        this.list.clear();
        this.modCount++;
    }

    public LazyStringArrayList(int i) {
        this(new ArrayList(i));
    }

    public LazyStringArrayList(ArrayList<Object> arrayList) {
        this.list = arrayList;
    }

    @Override
    public void add(int i, Object obj) {
        addAt(i, (String) obj);
    }

    @Override
    public Object set(int i, Object obj) {
        return setAndGetOld(i, (String) obj);
    }

    /**
     * Another StringElementList is unwrapped to its raw elements, so its undecoded bytes carry
     * over instead of being decoded first. modCount rises even when nothing is added.
     */
    @Override
    public boolean addAll(int i, Collection collection) {
        ensureMutable();
        if (collection instanceof StringElementList) {
            collection = ((StringElementList) collection).getElements();
        }
        boolean changed = this.list.addAll(i, collection);
        this.modCount++;
        return changed;
    }
}
