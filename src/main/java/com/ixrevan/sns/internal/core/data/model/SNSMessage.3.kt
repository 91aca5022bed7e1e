package com.ixrevan.sns.internal.core.data.model

import android.os.Parcel
import android.os.Parcelable

import unnamed.a5b
import unnamed.ad6
import unnamed.asd
import unnamed.ax3
import unnamed.e32
import unnamed.f5b
import unnamed.jlc
import unnamed.l31
import unnamed.nv2
import unnamed.r4b
import unnamed.ut3
import unnamed.xk9
import unnamed.yk9
import unnamed.zz4

internal sealed class SNSMessage {

    @a5b
    open class ServerMessage(
        val type: Type
    ) : SNSMessage() {

        /**
         * Carries Type.EMPTY and declares no fields of its own.
         */
        class EmptyMessage : ServerMessage(Type.EMPTY)

        @a5b
        class ScreenShotPayload(
            val type: String? = "",
            val idDocSubType: String? = "",
            val country: String? = "",
            val idDocSetType: String? = "",
            val variant: String? = "",
        ) : Parcelable {

            // Used by the deserializer: a field whose bit is not set in seen1 takes its default value.
            constructor(
                seen1: Int,
                type: String?,
                idDocSubType: String?,
                country: String?,
                idDocSetType: String?,
                variant: String?,
                serializationConstructorMarker: f5b?,
            ) : this(
                if ((seen1 and 1) == 0) "" else type,
                if ((seen1 and 2) == 0) "" else idDocSubType,
                if ((seen1 and 4) == 0) "" else country,
                if ((seen1 and 8) == 0) "" else idDocSetType,
                if ((seen1 and 0x10) == 0) "" else variant,
            ) {
                if ((seen1 and 0) != 0) {
                    xk9.a(seen1, 0, Serializer.descriptor)
                }
            }

            @a5b
            enum class Variant(val value: String) {
                /**
                 * Constants are encoded by ordinal, so reordering them or inserting one before
                 * UPLOAD changes what stored or sent values decode to.
                 */
                SCREENSHOT("SCREENSHOT"),
                UPLOAD("UPLOAD"),
                ;

                internal companion object {

                    fun serializer(): ad6<Variant> {
                        return Serializer
                    }
                }

                internal object Serializer : zz4<Variant> {

                    /**
                     * The names must follow the declaration order of the constants, matching the
                     * ordinal used by serialize and deserialize.
                     */
                    override val descriptor: r4b = ax3("com.ixrevan.sns.internal.core.data.model.SNSMessage.ServerMessage.ScreenShotPayload.Variant", 2).apply {
                        l("SCREENSHOT", false)
                        l("UPLOAD", false)
                    }

                    override fun childSerializers(): Array<ad6<*>> {
                        return arrayOf(jlc.a)
                    }

                    override fun serialize(encoder: ut3, value: Variant) {
                        encoder.m(descriptor, value.ordinal)
                    }

                    override fun deserialize(decoder: nv2): Variant {
                        // Only the ordinal is read, so a value beyond the last constant makes the
                        // entries lookup throw instead of returning a default.
                        return entries[decoder.B(descriptor)]
                    }
                }

            }
            /**
             * Only strings are written, so no special contents are reported.
             */
            override fun describeContents(): Int {
                return 0
            }

            /**
             * All five fields take part, so payloads differing only in variant are not equal.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ScreenShotPayload) return false

                if (type != other.type) return false
                if (idDocSubType != other.idDocSubType) return false
                if (country != other.country) return false
                if (idDocSetType != other.idDocSetType) return false
                if (variant != other.variant) return false

                return true
            }

            /**
             * Null fields count as 0. The fields are folded with 31 in the order equals checks
             * them.
             */
            override fun hashCode(): Int {
                var result = type?.hashCode() ?: 0
                result = 31 * result + (idDocSubType?.hashCode() ?: 0)
                result = 31 * result + (country?.hashCode() ?: 0)
                result = 31 * result + (idDocSetType?.hashCode() ?: 0)
                result = 31 * result + (variant?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "ScreenShotPayload(type=$type, idDocSubType=$idDocSubType, country=$country, idDocSetType=$idDocSetType, variant=$variant)"
            }

            /**
             * Write order must match the read order in createFromParcel, or fields are swapped on
             * restore. Null strings survive the parcel round trip.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(type)
                parcel.writeString(idDocSubType)
                parcel.writeString(country)
                parcel.writeString(idDocSetType)
                parcel.writeString(variant)
            }

            internal companion object {

                @JvmField
                val CREATOR: Parcelable.Creator<ScreenShotPayload> = object : Parcelable.Creator<ScreenShotPayload> {
                    // Reads the five strings in the order writeToParcel wrote them. Nulls are
                    // kept, so a restored payload can hold null where the deserializer would give
                    // "".
                    override fun createFromParcel(parcel: Parcel): ScreenShotPayload {
                        return ScreenShotPayload(
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString()
                        )
                    }

                    // Slots start as null and are filled later by the caller.
                    override fun newArray(size: Int): Array<ScreenShotPayload?> {
                        return arrayOfNulls(size)
                    }
                }

                fun serializer(): ad6<ScreenShotPayload> {
                    return Serializer
                }

                // Writes each field that the encoder asks for or that differs from its default.
                @JvmStatic
                fun write(self: ScreenShotPayload, output: e32, serialDesc: r4b) {
                    // A field equal to "" is skipped unless output.e asks for it, and a reader
                    // restores it as "" through the bitmask. A null field differs from "", so it
                    // is still written. A payload with only variant = "UPLOAD" writes just index
                    // 4.
                    if (output.e(serialDesc, 0) || self.type != "") {
                        output.B(serialDesc, 0, jlc.a, self.type)
                    }
                    if (output.e(serialDesc, 1) || self.idDocSubType != "") {
                        output.B(serialDesc, 1, jlc.a, self.idDocSubType)
                    }
                    if (output.e(serialDesc, 2) || self.country != "") {
                        output.B(serialDesc, 2, jlc.a, self.country)
                    }
                    if (output.e(serialDesc, 3) || self.idDocSetType != "") {
                        output.B(serialDesc, 3, jlc.a, self.idDocSetType)
                    }
                    if (output.e(serialDesc, 4) || self.variant != "") {
                        output.B(serialDesc, 4, jlc.a, self.variant)
                    }
                }
            }

            internal object Serializer : zz4<ScreenShotPayload> {

                /**
                 * The five names must stay in this order, since positions 0..4 are the indices
                 * used by write and deserialize.
                 */
                override val descriptor: r4b = yk9("com.ixrevan.sns.internal.core.data.model.SNSMessage.ServerMessage.ScreenShotPayload", this, 5).apply {
                    l("type", true)
                    l("idDocSubType", true)
                    l("country", true)
                    l("idDocSetType", true)
                    l("variant", true)
                }

                override fun childSerializers(): Array<ad6<*>> {
                    return arrayOf(
                        l31.u(jlc.a),
                        l31.u(jlc.a),
                        l31.u(jlc.a),
                        l31.u(jlc.a),
                        l31.u(jlc.a)
                    )
                }

                override fun serialize(encoder: ut3, value: ScreenShotPayload) {
                    val output = encoder.c(descriptor)
                    ScreenShotPayload.write(value, output, descriptor)
                    output.b(descriptor)
                }

                override fun deserialize(decoder: nv2): ScreenShotPayload {
                    // Bit n is set when index n is read. Bits 0 to 4 line up with the seen1 checks
                    // in the secondary constructor, so the two must change together.
                    var bitMask = 0
                    var field1: String? = null
                    var field2: String? = null
                    var field3: String? = null
                    var field4: String? = null
                    var field5: String? = null
                    decoder.c(descriptor).run {
                        // In this branch every field is read once, in index order, and all five
                        // bits are marked present.
                        if (m()) {
                            field1 = k(descriptor, 0, jlc.a, field1)
                            field2 = k(descriptor, 1, jlc.a, field2)
                            field3 = k(descriptor, 2, jlc.a, field3)
                            field4 = k(descriptor, 3, jlc.a, field4)
                            field5 = k(descriptor, 4, jlc.a, field5)
                            // 0b0001_1111 = 31, one bit for each of the five fields.
                            bitMask = 0b0001_1111
                        } else {
                            var input = true
                            while (input) {
                                when (val index = v(descriptor)) {
                                    -1 -> input = false
                                    0 -> {
                                        field1 = k(descriptor, 0, jlc.a, field1)
                                        bitMask = bitMask or 0b0000_0001
                                    }
                                    1 -> {
                                        field2 = k(descriptor, 1, jlc.a, field2)
                                        bitMask = bitMask or 0b0000_0010
                                    }
                                    2 -> {
                                        field3 = k(descriptor, 2, jlc.a, field3)
                                        bitMask = bitMask or 0b0000_0100
                                    }
                                    3 -> {
                                        field4 = k(descriptor, 3, jlc.a, field4)
                                        bitMask = bitMask or 0b0000_1000
                                    }
                                    4 -> {
                                        field5 = k(descriptor, 4, jlc.a, field5)
                                        bitMask = bitMask or 0b0001_0000
                                    }
                                    else -> throw asd(index)
                                }
                            }
                        }
                        b(descriptor)
                    }
                    // Fields whose bit is clear come back as "" rather than null, because the
                    // seen1 constructor swaps in the default. For example, input with only index 2
                    // gives bitMask 0b0_0100 = 4, so country keeps its value and the other four
                    // become "".
                    return ScreenShotPayload(bitMask, field1, field2, field3, field4, field5, null)
                }
            }
        }

        @a5b
        class CancelScreenshot : ServerMessage {

            constructor() : super(Type.CANCEL_SCREENSHOT)

            // Used by the deserializer; fails when the required type field is missing.
            constructor(seen1: Int, type: Type?, serializationConstructorMarker: f5b?) : super(
                seen1.also {
                    if (1 != (it and 1)) {
                        xk9.a(it, 1, Serializer.descriptor)
                    }
                },
                type,
                serializationConstructorMarker,
            )

            internal companion object {
                fun serializer(): ad6<CancelScreenshot> {
                    return Serializer
                }

                @JvmStatic
                fun write(self: CancelScreenshot, output: e32, serialDesc: r4b) {
                    // The only field is the inherited type, so writing is delegated to
                    // ServerMessage.
                    ServerMessage.write(self, output, serialDesc)
                }
            }

            internal object Serializer : zz4<CancelScreenshot> {

                /**
                 * One element, index 0, named "type". It matches bit 0 checked in the secondary
                 * constructor.
                 */
                override val descriptor: r4b = yk9("com.ixrevan.sns.internal.core.data.model.SNSMessage.ServerMessage.CancelScreenshot", this, 1).apply {
                    l("type", false)
                }

                override fun childSerializers(): Array<ad6<*>> {
                    return arrayOf(Type.TypeSerializer.serializerInstance)
                }

                override fun serialize(encoder: ut3, value: CancelScreenshot) {
                    val output = encoder.c(descriptor)
                    CancelScreenshot.write(value, output, descriptor)
                    output.b(descriptor)
                }

                override fun deserialize(decoder: nv2): CancelScreenshot {
                    var bitMask = 0
                    var field1: Type? = null
                    decoder.c(descriptor).run {
                        if (m()) {
                            field1 = y(descriptor, 0, Type.TypeSerializer.serializerInstance, field1)
                            // Bit 0 marks type as present, so the constructor check passes.
                            bitMask = 0b0000_0001
                        } else {
                            var input = true
                            while (input) {
                                when (val index = v(descriptor)) {
                                    -1 -> {
                                        input = false
                                    }
                                    0 -> {
                                        field1 = y(descriptor, 0, Type.TypeSerializer.serializerInstance, field1)
                                        bitMask = bitMask or 0b0000_0001
                                    }
                                    else -> throw asd(index)
                                }
                            }
                        }
                        b(descriptor)
                    }
                    // If the input has no type key, bitMask stays 0 and the check in the secondary
                    // constructor runs.
                    return CancelScreenshot(bitMask, field1, null)
                }
            }
        }

        @a5b
        class UpdateRequiredIdDocs : ServerMessage {

            constructor() : super(Type.UPDATE_REQUIRED_ID_DOCS)

            // Used by the deserializer; fails when the required type field is missing.
            constructor(seen1: Int, type: Type?, serializationConstructorMarker: f5b?) : super(
                seen1.also {
                    if (1 != (it and 1)) {
                        xk9.a(it, 1, Serializer.descriptor)
                    }
                },
                type,
                serializationConstructorMarker,
            )

            internal companion object {
                fun serializer(): ad6<UpdateRequiredIdDocs> {
                    return Serializer
                }

                @JvmStatic
                fun write(self: UpdateRequiredIdDocs, output: e32, serialDesc: r4b) {
                    // As in CancelScreenshot, the only field is the inherited type.
                    ServerMessage.write(self, output, serialDesc)
                }
            }

            internal object Serializer : zz4<UpdateRequiredIdDocs> {

                /**
                 * One element, index 0, named "type". It matches bit 0 checked in the secondary
                 * constructor.
                 */
                override val descriptor: r4b = yk9("com.ixrevan.sns.internal.core.data.model.SNSMessage.ServerMessage.UpdateRequiredIdDocs", this, 1).apply {
                    l("type", false)
                }

                override fun childSerializers(): Array<ad6<*>> {
                    return arrayOf(Type.TypeSerializer.serializerInstance)
                }

                override fun serialize(encoder: ut3, value: UpdateRequiredIdDocs) {
                    val output = encoder.c(descriptor)
                    UpdateRequiredIdDocs.write(value, output, descriptor)
                    output.b(descriptor)
                }

                override fun deserialize(decoder: nv2): UpdateRequiredIdDocs {
                    var bitMask = 0
                    var field1: Type? = null
                    decoder.c(descriptor).run {
                        if (m()) {
                            field1 = y(descriptor, 0, Type.TypeSerializer.serializerInstance, field1)
                            // Bit 0 marks type as present, so the constructor check passes.
                            bitMask = 0b0000_0001
                        } else {
                            var input = true
                            while (input) {
                                when (val index = v(descriptor)) {
                                    -1 -> {
                                        input = false
                                    }
                                    0 -> {
                                        field1 = y(descriptor, 0, Type.TypeSerializer.serializerInstance, field1)
                                        bitMask = bitMask or 0b0000_0001
                                    }
                                    else -> throw asd(index)
                                }
                            }
                        }
                        b(descriptor)
                    }
                    // A missing type key leaves bitMask at 0, which the secondary constructor
                    // checks.
                    return UpdateRequiredIdDocs(bitMask, field1, null)
                }
            }
        }
    }
}
