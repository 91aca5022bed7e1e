/*
 * Builds a fixed-size, read-only hash table from a map of type keys to lookup values. It answers
 * four kinds of query: by JavaType or by raw Class, each split into typed and untyped entries. The
 * constructor sizes the array as a power of two, masks each key's hashCode to a slot, and chains
 * colliding entries. Each find method hashes its argument with the matching static hash on
 * TypeLookupKey, walks that slot's chain, and returns the first entry whose typed flag and type or
 * class match, or null.
 */
package unnamed;

import com.fasterxml.jackson.databind.JavaType;

import java.util.HashMap;
import java.util.Map;

public final class TypeLookupTable {
    public final Bucket[] buckets;
    public final int mask;
    public final int tableSize;

    public TypeLookupTable(Map<TypeLookupKey, LookupValue> map) {
        // Worked sizes: 0 entries gives 8 slots, 10 gives 32, 64 gives 128, and 100 gives 128. The
        // result is a power of two, so mask selects a slot by keeping the low bits.
        int tableSizeFor = tableSizeFor(map.size());
        this.tableSize = tableSizeFor;
        this.mask = tableSizeFor - 1;
        Bucket[] bucketArr = new Bucket[tableSizeFor];
        for (Map.Entry<TypeLookupKey, LookupValue> entry : map.entrySet()) {
            TypeLookupKey key = entry.getKey();
            int hashCode = key.hashCode() & this.mask;
            // Each entry is pushed onto the front of its chain, so entries later in the map's
            // iteration order are checked first. A query reaches an entry only if its static hash
            // matches key.hashCode() in the masked bits.
            bucketArr[hashCode] = new Bucket(bucketArr[hashCode], key, entry.getValue());
        }
        this.buckets = bucketArr;
    }

    public static final int tableSizeFor(int i) {
        // Up to 64 entries the target is doubled; above that it is raised by a quarter. Small
        // tables end at most half full, and larger ones at most four-fifths full.
        if (i <= 64) {
            i += i;
        } else {
            i += i >> 2;
        }
        int i2 = 8;
        while (i2 < i) {
            i2 += i2;
        }
        return i2;
    }

    public static TypeLookupTable fromMap(HashMap<TypeLookupKey, LookupValue> hashMap) {
        return new TypeLookupTable(hashMap);
    }

    public LookupValue findTyped(JavaType javaType) {
        Bucket bucket = this.buckets[TypeLookupKey.typedHash(javaType) & this.mask];
        if (bucket == null) {
            return null;
        }
        // Checking the head before the loop returns a single-entry chain without entering it. A
        // null value stored in the map comes back the same as a miss.
        if (bucket.matchesTyped(javaType)) {
            return bucket.value;
        }
        do {
            bucket = bucket.next;
            if (bucket == null) {
                return null;
            }
        } while (!bucket.matchesTyped(javaType));
        return bucket.value;
    }

    public LookupValue findTypedClass(Class<?> cls) {
        Bucket bucket = this.buckets[TypeLookupKey.typedClassHash(cls) & this.mask];
        if (bucket == null) {
            return null;
        }
        if (bucket.matchesTypedClass(cls)) {
            return bucket.value;
        }
        do {
            bucket = bucket.next;
            if (bucket == null) {
                return null;
            }
        } while (!bucket.matchesTypedClass(cls));
        return bucket.value;
    }

    public LookupValue findUntyped(JavaType javaType) {
        Bucket bucket = this.buckets[TypeLookupKey.untypedHash(javaType) & this.mask];
        if (bucket == null) {
            return null;
        }
        if (bucket.matchesUntyped(javaType)) {
            return bucket.value;
        }
        do {
            bucket = bucket.next;
            if (bucket == null) {
                return null;
            }
        } while (!bucket.matchesUntyped(javaType));
        return bucket.value;
    }

    public LookupValue findUntypedClass(Class<?> cls) {
        Bucket bucket = this.buckets[TypeLookupKey.untypedClassHash(cls) & this.mask];
        if (bucket == null) {
            return null;
        }
        if (bucket.matchesUntypedClass(cls)) {
            return bucket.value;
        }
        do {
            bucket = bucket.next;
            if (bucket == null) {
                return null;
            }
        } while (!bucket.matchesUntypedClass(cls));
        return bucket.value;
    }

    public static final class Bucket {
        public final Bucket next;
        public final Class<?> rawClass;
        public final JavaType keyType;
        public final LookupValue value;
        public final boolean typed;

        public Bucket(Bucket bucket, TypeLookupKey key, LookupValue value) {
            this.next = bucket;
            this.value = value;
            this.typed = key.isTyped();
            this.rawClass = key.getRawClass();
            this.keyType = key.getType();
        }

        public boolean matchesTyped(JavaType javaType) {
            return this.typed && javaType.equals(this.keyType);
        }

        public boolean matchesTypedClass(Class<?> cls) {
            // Class queries compare by identity, while JavaType queries use equals. The typed flag
            // keeps a typed entry and an untyped entry for the same class apart.
            return this.rawClass == cls && this.typed;
        }

        public boolean matchesUntyped(JavaType javaType) {
            return !this.typed && javaType.equals(this.keyType);
        }

        public boolean matchesUntypedClass(Class<?> cls) {
            return this.rawClass == cls && !this.typed;
        }
    }
}
