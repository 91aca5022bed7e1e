/*
 * Holds a message's default instance, its encoded info string and companion objects. The
 * constructor decodes a flags integer from the start of info once, and the syntax and message-set
 * checks read bits of those flags.
 */
package unnamed;

public final class ProtoMessageInfo implements MessageSchemaInfo {

    public final com.google.protobuf.MessageLite defaultInstance;
    public final String info;
    public final int flags;
    public final Object[] objects;
    public ProtoMessageInfo(
            com.google.protobuf.MessageLite defaultInstance, String info, Object[] objects
            ) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
        // flags are packed into the leading chars of info, 13 bits per char while the char is >= 0xD800
        char firstChar = info.charAt(0);
        char curChar;
        int index;
        int reak;
        if (firstChar < '\ud800') {
            reak = firstChar;
            flags = reak;
        } else {
            // Example: chars 0xD801 then 0x0002 give 0x1801 | (2 << 13) = 0x5801.
            int result = firstChar & 8191;
            int shift = 13;
            for(index = 1; (curChar = info.charAt(index)) >= '\ud800'; ++index) {
                result |= (curChar & 8191) << shift;
                shift += 13;
            }

            result |= curChar << shift;
            flags = result;
        }
    }

    @Override
    public boolean isMessageSetWireFormat() {
        return (this.flags & 2) == 2;
    }

    @Override
    public SyntaxVersion getSyntax() {
        // Bit 1 selects PROTO2 regardless of bit 4, which only chooses EDITIONS over PROTO3, e.g.
        // flags 5 give PROTO2 and flags 4 give EDITIONS.
        return (this.flags & 1) != 0 ? SyntaxVersion.PROTO2 : ((this.flags & 4) == 4 ?
                SyntaxVersion.EDITIONS :
                SyntaxVersion.PROTO3);
    }


    public Object[] getObjects() {
        return objects;
    }

    public String getInfo() {
        return info;
    }

    @Override
    public com.google.protobuf.MessageLite getDefaultInstance() {
        return defaultInstance;
    }
}
