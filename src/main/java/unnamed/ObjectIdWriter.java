package unnamed;

import java.io.IOException;

/**
 * Helper class used for handling details of serializing Object Identity values,
 * either as regular properties or as native Object IDs.
 */
public final class ObjectIdWriter
{
    /**
     * Object that takes care of generating IDs to write.
     */
    public final IdGenerator generator;

    /** ID of the object currently being serialized. */
    public Object id;

    /** Flag that indicates whether the id has been written. */
    public boolean idWritten = false;

    public ObjectIdWriter(IdGenerator gen) {
        generator = gen;
    }

    /**
     * The id is generated on the first call only. Later calls return it whatever forPojo is
     * passed.
     */
    public Object getOrCreateId(Object forPojo) {
        if (id == null) {
            id = generator.generateId(forPojo);
        }
        return id;
    }

    /**
     * @param g Generator used for writing content
     * @param prov Provider used for accessing configuration settings
     * @param w Object Id settings of the value being written
     */
    public void serialize(JsonParser2 g, SerializationProvider prov, ObjectIdWriteInfo w)
            throws IOException
    {
        // Set before anything is written. It stays true even when no property name lets the id be
        // output, or when writing throws.
        idWritten = true;
        if (g.canWriteObjectId()) {
            Object id = this.id;
            // Native ids are written as strings; a null id is passed on as null.
            g.writeObjectId((id == null ? null : String.valueOf(id)));
        } else {
            PropertyNameString propName = w.propertyName;
            if (propName != null) {
                g.writeFieldName(propName);
                w.serializer.serialize(this.id, g, prov);
            }
        }
    }

    /**
     * Method called to conditionally output id value for the current
     * POJO, if it has already been written, or the settings
     * explicitly request it to be written out.
     *
     * @return True if output was generated; false if not
     */
    public boolean serializeIfPresent(JsonParser2 g, SerializationProvider prov, ObjectIdWriteInfo w)
        throws GenerationException
    {
        // Without a generated id nothing is written, even when alwaysAsId is set.
        if (id != null) {
            if (idWritten || w.alwaysAsId) {
                if (g.canWriteObjectId()) {
                    // A repeat occurrence is written as a reference, not as a full object.
                    g.writeObjectRef(String.valueOf(id));
                } else {
                    w.serializer.serialize(id, g, prov);
                }
                return true;
            }
        }
        return false;
    }
}
