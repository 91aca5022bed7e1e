/*
 * Immutable packet record holding a size in bytes and a timestamp in nanoseconds. equals accepts
 * any PacketInfo with matching getter values, and hashCode combines the same two values.
 */
package unnamed;

public final class PacketInfoImpl extends PacketStream.PacketInfo {
    public final int sizeInBytes;
    public final long timestampNs;

    public PacketInfoImpl(int i, long j) {
        this.sizeInBytes = i;
        this.timestampNs = j;
    }

    @Override
    public int getSizeInBytes() {
        return this.sizeInBytes;
    }

    @Override
    public long getTimestampNs() {
        return this.timestampNs;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PacketStream.PacketInfo)) {
            return false;
        }
        PacketStream.PacketInfo other = (PacketStream.PacketInfo) obj;
        return this.sizeInBytes == other.getSizeInBytes() && this.timestampNs == other.getTimestampNs();
    }

    /**
     * Folds the long into an int by XOR-ing its high and low halves. For 4,294,967,297 this gives
     * 4,294,967,296, whose low 32 bits are 0. Equal objects therefore hash equally.
     */
    public int hashCode() {
        int i = (this.sizeInBytes ^ 1000003) * 1000003;
        long j = this.timestampNs;
        return i ^ ((int) ((j >>> 32) ^ j));
    }

    public String toString() {
        int i = this.sizeInBytes;
        long j = this.timestampNs;
        return "PacketInfo{sizeInBytes=" + i + ", timestampNs=" + j + "}";
    }
}
