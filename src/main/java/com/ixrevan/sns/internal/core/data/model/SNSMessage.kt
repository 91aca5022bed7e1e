/*
 * Models the messages exchanged with the server as a sealed hierarchy: ServerMessage subclasses
 * for incoming events, ClientMessage subclasses for outgoing ones, and CommandMessage for messages
 * that carry a body. Incoming text goes through ServerMessage.parse, which decodes an envelope,
 * picks a subclass by comparing the envelope's type string with the `type` strings of the
 * ServerMessage.Type enum, and decodes any payload into that subclass's payload class with the
 * same Json instance. Most classes use @Serializable, but ScreenShotPayload, CancelScreenshot,
 * UpdateRequiredIdDocs, StepChange and ApplicantStatusChange carry explicit serializer objects.
 * These record which elements were read in a bitmask and pass it to a constructor that fills
 * defaults for the elements that were not read. ScreenShotPayload is also Parcelable, writing and
 * reading its five strings in one fixed order.
 */
package com.ixrevan.sns.internal.core.data.model

import android.os.Parcel
import android.os.Parcelable
import com.ixrevan.sns.internal.log.SNSLogger
import com.ixrevan.sns.internal.log.logError
import com.ixrevan.sns.internal.log.logTag
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import unnamed.a5b
import unnamed.ad6
import unnamed.asd
import unnamed.ax3
import unnamed.c32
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

/**
 * Root type for every message kind; the three nested classes below, ServerMessage, ClientMessage
 * and CommandMessage, derive from it directly.
 */
sealed class SNSMessage {

    // A message from the server; each subclass fixes the type it carries.
    @Serializable
    open class ServerMessage(val type: Type) : SNSMessage() {

        /**
         * Fallback result of parse. messageType holds the envelope's type string when the envelope
         * decoded but its type had no branch, or when a moderatorName envelope had no payload. It
         * stays null when parsing threw.
         */
        @Serializable
        data class Unknown(val messageType: String? = null) : ServerMessage(Type.UNKNOWN)

        /**
         * Carries Type.EMPTY and declares no fields of its own.
         * EmptyMessage carries no payload, only the EMPTY type.
         */
        class EmptyMessage : ServerMessage(Type.EMPTY)

        /**
         * No payload is read for this type: parse builds it from the type string alone, whatever
         * the envelope's payload holds.
         */
        @Serializable
        class CancelVerifyMobilePhoneTan : ServerMessage(Type.CANCEL_VERIFY_MOBILE_PHONE_TAN)

        /**
         * Like CancelVerifyMobilePhoneTan, parse creates this without looking at the envelope's
         * payload.
         */
        @Serializable
        class VerifyMobilePhoneTan : ServerMessage(Type.VERIFY_MOBILE_PHONE_TAN)

        /**
         * payload is null when the envelope had none. Because applicantCompleted is also nullable,
         * callers see three outcomes: true, false, or no answer at all.
         */
        @Serializable
        class Completed(
            val payload: Payload? = null
        ) : ServerMessage(Type.COMPLETED) {

            /**
             * A payload object without the applicantCompleted key still decodes, with the field
             * left null.
             */
            @Serializable
            data class Payload(
                val applicantCompleted: Boolean? = null
            )
        }


        /**
         * Shares ScreenShotPayload with MakeScreenshot. parse passes null here when the envelope
         * carried no payload, so readers must handle a null payload.
         */
        @Serializable
        data class ReadyForScreenshot(
            val payload: ScreenShotPayload? = null,
        ) : ServerMessage(Type.READY_FOR_SCREENSHOT)

        /**
         * Same payload shape as ReadyForScreenshot; only the fixed Type differs, so equals from
         * the data class compares payloads only.
         */
        @Serializable
        data class MakeScreenshot(
            val payload: ScreenShotPayload? = null,
        ) : ServerMessage(Type.MAKE_SCREENSHOT)

        /**
         * Unlike its siblings, payload is non-null here. For that reason parse returns Unknown
         * instead of a ModeratorName when the envelope has no payload.
         */
        @Serializable
        data class ModeratorName(
            val payload: Payload,
        ) : ServerMessage(Type.MODERATOR_NAME) {

            /**
             * name can still be null: a payload of {} yields a ModeratorName whose name is null.
             */
            @Serializable
            data class Payload(
                val name: String? = null,
            )

        }

        /**
         * Five optional strings, each defaulting to "". A direct Kotlin call keeps whatever is
         * passed, nulls included. Reading from a Parcel can also produce nulls. Only the bitmask
         * constructor used by Serializer replaces fields that were never read with "".
         */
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

            /**
             * Its entries travel as their ordinal rather than their value string, so `value` plays
             * no part in the Serializer below.
             */
            @a5b
            enum class Variant(val value: String) {
                SCREENSHOT("SCREENSHOT"),
                UPLOAD("UPLOAD"),
                ;

                internal companion object {

                    /**
                     * Returns the Serializer object below, so every caller shares one instance.
                     */
                    fun serializer(): ad6<Variant> {
                        return Serializer
                    }
                }

                /**
                 * Maps Variant to and from an integer index, using the ordinal when writing and
                 * indexing entries when reading.
                 */
                internal object Serializer : zz4<Variant> {

                    /**
                     * The two names are registered in entry order, SCREENSHOT then UPLOAD, which
                     * matches the indices that serialize and deserialize use.
                     */
                    override val descriptor: r4b = ax3("com.ixrevan.sns.internal.core.data.model.SNSMessage.ServerMessage.ScreenShotPayload.Variant", 2).apply {
                        l("SCREENSHOT", false)
                        l("UPLOAD", false)
                    }

                    override fun childSerializers(): Array<ad6<*>> {
                        return arrayOf(jlc.a)
                    }

                    override fun serialize(encoder: ut3, value: Variant) {
                        // The ordinal is the wire value: SCREENSHOT passes 0 and UPLOAD passes 1.
                        // Reordering the entries would change which value means which entry.
                        encoder.m(descriptor, value.ordinal)
                    }

                    override fun deserialize(decoder: nv2): Variant {
                        // Indexes entries with the integer returned by B. An index of 1 gives
                        // UPLOAD, and anything outside 0..1 makes the list lookup throw
                        // IndexOutOfBoundsException.
                        return entries[decoder.B(descriptor)]
                    }
                }

            }
            /**
             * Zero means no special contents, such as file descriptors, are flagged for this
             * Parcelable.
             */
            override fun describeContents(): Int {
                return 0
            }

            /**
             * Field-by-field equality over all five strings, in the same order hashCode folds
             * them, so equal objects hash alike.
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

            override fun hashCode(): Int {
                // Null fields contribute 0. An instance with all five fields null therefore hashes
                // to 0, and each further field is folded as 31 * result + hash.
                var result = type?.hashCode() ?: 0
                result = 31 * result + (idDocSubType?.hashCode() ?: 0)
                result = 31 * result + (country?.hashCode() ?: 0)
                result = 31 * result + (idDocSetType?.hashCode() ?: 0)
                result = 31 * result + (variant?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                // Lists every field by name, so an empty string shows as `type=` and a null shows
                // as `type=null`.
                return "ScreenShotPayload(type=$type, idDocSubType=$idDocSubType, country=$country, idDocSetType=$idDocSetType, variant=$variant)"
            }

            /**
             * The write order type, idDocSubType, country, idDocSetType, variant must match the
             * read order in createFromParcel. A swap would silently move values between fields.
             * writeString accepts null, so null fields round-trip as null.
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
                    override fun createFromParcel(parcel: Parcel): ScreenShotPayload {
                        // Reads the five strings in the order writeToParcel wrote them and passes
                        // them positionally, so any null read from the Parcel stays null instead
                        // of becoming "".
                        return ScreenShotPayload(
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString()
                        )
                    }

                    // Arrays start filled with nulls; the Parcel framework fills the slots.
                    override fun newArray(size: Int): Array<ScreenShotPayload?> {
                        return arrayOfNulls(size)
                    }
                }

                /**
                 * Lookup point for the explicit Serializer object, also used by parse to decode
                 * screenshot payloads.
                 */
                fun serializer(): ad6<ScreenShotPayload> {
                    return Serializer
                }

                // Writes each field that the encoder asks for or that differs from its default.
                @JvmStatic
                fun write(self: ScreenShotPayload, output: e32, serialDesc: r4b) {
                    // Example: a field still at its default "" is skipped unless e(serialDesc, 0)
                    // returns true. A null type differs from "", so it is written.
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

            /**
             * Element indices 0 to 4 here match the constructor's parameter order and the bits 1,
             * 2, 4, 8 and 0x10 used in the seen mask.
             */
            internal object Serializer : zz4<ScreenShotPayload> {

                /**
                 * The registration order type, idDocSubType, country, idDocSetType, variant fixes
                 * indices 0 to 4 for both write and deserialize.
                 */
                override val descriptor: r4b = yk9("com.ixrevan.sns.internal.core.data.model.SNSMessage.ServerMessage.ScreenShotPayload", this, 5).apply {
                    l("type", true)
                    l("idDocSubType", true)
                    l("country", true)
                    l("idDocSetType", true)
                    l("variant", true)
                }

                /**
                 * One entry per element, in the same index order as the descriptor.
                 */
                override fun childSerializers(): Array<ad6<*>> {
                    return arrayOf(
                        l31.u(jlc.a),
                        l31.u(jlc.a),
                        l31.u(jlc.a),
                        l31.u(jlc.a),
                        l31.u(jlc.a)
                    )
                }

                /**
                 * Field writing is delegated to the companion write, between the c call that
                 * yields output and the b call on the same descriptor.
                 */
                override fun serialize(encoder: ut3, value: ScreenShotPayload) {
                    val output = encoder.c(descriptor)
                    ScreenShotPayload.write(value, output, descriptor)
                    output.b(descriptor)
                }

                /**
                 * Each local starts as null, and bitMask records which elements were actually read
                 * so the constructor can tell an absent field from one read as null.
                 */
                override fun deserialize(decoder: nv2): ScreenShotPayload {
                    var bitMask = 0
                    var field1: String? = null
                    var field2: String? = null
                    var field3: String? = null
                    var field4: String? = null
                    var field5: String? = null
                    decoder.c(descriptor).run {
                        // When m() returns true, all five elements are read in index order without
                        // the loop, and every bit is set.
                        if (m()) {
                            field1 = k(descriptor, 0, jlc.a, field1)
                            field2 = k(descriptor, 1, jlc.a, field2)
                            field3 = k(descriptor, 2, jlc.a, field3)
                            field4 = k(descriptor, 3, jlc.a, field4)
                            field5 = k(descriptor, 4, jlc.a, field5)
                            bitMask = 0b0001_1111
                        } else {
                            // Otherwise v() is called until it returns -1. Each index 0 to 4 reads
                            // that element and sets its bit, and any other index throws asd.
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
                    // Example: input holding only country and variant sets bitMask to 0b10100,
                    // which is 20. The constructor then keeps those two values and turns type,
                    // idDocSubType and idDocSetType into "".
                    return ScreenShotPayload(bitMask, field1, field2, field3, field4, field5, null)
                }
            }
        }

        /**
         * No fields besides the inherited type; the no-argument constructor fixes it to
         * CANCEL_SCREENSHOT and is the one parse uses.
         */
        @a5b
        class CancelScreenshot : ServerMessage {

            constructor() : super(Type.CANCEL_SCREENSHOT)

            // Used by the deserializer; fails when the required type field is missing.
            constructor(seen1: Int, type: Type?, serializationConstructorMarker: f5b?) : super(
                seen1.also {
                    // A seen1 of 0, meaning the type element was never read, takes this branch; a
                    // seen1 of 1 skips it.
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

                // Only the inherited type field is written, through ServerMessage.write; the class
                // has nothing else to add.
                @JvmStatic
                fun write(self: CancelScreenshot, output: e32, serialDesc: r4b) {
                    ServerMessage.write(self, output, serialDesc)
                }
            }

            /**
             * One-element descriptor: "type" at index 0, whose presence is bit 1 in the seen mask.
             */
            internal object Serializer : zz4<CancelScreenshot> {

                override val descriptor: r4b = yk9("com.ixrevan.sns.internal.core.data.model.SNSMessage.ServerMessage.CancelScreenshot", this, 1).apply {
                    l("type", false)
                }

                /**
                 * The type element is handled by the serializer instance nested in Type.
                 */
                override fun childSerializers(): Array<ad6<*>> {
                    return arrayOf(Type.TypeSerializer.serializerInstance)
                }

                /**
                 * Delegates to CancelScreenshot.write between the c and b calls on the same
                 * descriptor.
                 */
                override fun serialize(encoder: ut3, value: CancelScreenshot) {
                    val output = encoder.c(descriptor)
                    CancelScreenshot.write(value, output, descriptor)
                    output.b(descriptor)
                }

                /**
                 * Same loop shape as ScreenShotPayload's deserialize, but with one element read
                 * through y. Input without a type leaves bitMask at 0, and the constructor's check
                 * then sees the missing bit.
                 */
                override fun deserialize(decoder: nv2): CancelScreenshot {
                    var bitMask = 0
                    var field1: Type? = null
                    decoder.c(descriptor).run {
                        if (m()) {
                            field1 = y(descriptor, 0, Type.TypeSerializer.serializerInstance, field1)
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
                    // The decoded type, not CANCEL_SCREENSHOT, is passed upward, so the instance
                    // carries whatever type the input held.
                    return CancelScreenshot(bitMask, field1, null)
                }
            }
        }

        /**
         * Built by parse with no payload; like CancelScreenshot, its serializer covers only the
         * inherited type.
         */
        @a5b
        class UpdateRequiredIdDocs : ServerMessage {

            constructor() : super(Type.UPDATE_REQUIRED_ID_DOCS)

            // Used by the deserializer; fails when the required type field is missing.
            constructor(seen1: Int, type: Type?, serializationConstructorMarker: f5b?) : super(
                seen1.also {
                    // The type bit is required here as well: a seen1 with bit 0 clear goes to
                    // xk9.a with the required mask 1.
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

                // Writing reduces to the shared ServerMessage.write for the type field.
                @JvmStatic
                fun write(self: UpdateRequiredIdDocs, output: e32, serialDesc: r4b) {
                    ServerMessage.write(self, output, serialDesc)
                }
            }

            /**
             * Descriptor with a single "type" element at index 0.
             */
            internal object Serializer : zz4<UpdateRequiredIdDocs> {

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

                /**
                 * One-element read loop: index 0 reads the type and sets bit 1, -1 stops, and any
                 * other index throws asd.
                 */
                override fun deserialize(decoder: nv2): UpdateRequiredIdDocs {
                    var bitMask = 0
                    var field1: Type? = null
                    decoder.c(descriptor).run {
                        if (m()) {
                            field1 = y(descriptor, 0, Type.TypeSerializer.serializerInstance, field1)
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
                    // Hands the read type and mask to the bitmask constructor, which runs the
                    // required-type check.
                    return UpdateRequiredIdDocs(bitMask, field1, null)
                }
            }
        }

        /**
         * Has two construction paths: a payload-only constructor that fixes Type.STEP_CHANGE, and
         * a bitmask constructor that takes the type from decoded input.
         */
        @a5b
        class StepChange : ServerMessage {

            /**
             * Assigned exactly once in each constructor; null means no payload was given or read.
             */
            val payload: StepChangePayload?

            // Used by the serializer; seen1 holds one bit per element read from the input
            constructor(
                seen1: Int,
                type: Type?,
                payload: StepChangePayload?,
                serializationConstructorMarker: f5b?
            ) : super(seen1, type, serializationConstructorMarker) {
                // Bit 0 marks the type element. If it is missing, xk9.a receives the mask, the
                // required mask 1 and this class's descriptor.
                if (1 != (seen1 and 1)) {
                    xk9.a(seen1, 1, StepChangeSerializer.descriptor)
                }
                // Example: seen1 of 1 gives a null payload even if one was passed in, while seen1
                // of 3 keeps the payload argument.
                if ((seen1 and 2) == 0) {
                    this.payload = null
                } else {
                    this.payload = payload
                }
            }

            /**
             * Path used by parse, with payload already decoded from the envelope, or null.
             */
            constructor(payload: StepChangePayload?) : super(Type.STEP_CHANGE) {
                this.payload = payload
            }

            /**
             * Only payload is compared; type is not, so two StepChange objects with equal payloads
             * are equal.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                if (other !is StepChange) {
                    return false
                }
                if (payload != other.payload) {
                    return false
                }
                return true
            }

            /**
             * Consistent with equals: it hashes only payload, and a null payload gives 0.
             */
            override fun hashCode(): Int {
                return payload?.hashCode() ?: 0
            }

            override fun toString(): String {
                return "StepChange(payload=$payload)"
            }

            /**
             * A single optional string. Its only constructor takes the seen mask, so building one
             * directly means passing bit 1 set to keep idDocSetType.
             */
            @a5b
            class StepChangePayload {

                val idDocSetType: String?

                constructor(seen1: Int, idDocSetType: String?, serializationConstructorMarker: f5b?) {
                    if ((seen1 and 0) != 0) {
                        xk9.a(seen1, 0, StepChangePayloadSerializer.descriptor)
                    }
                    // Bit 0 clear, meaning the element was not read, leaves idDocSetType null,
                    // which is also what write treats as the default.
                    if ((seen1 and 1) == 0) {
                        this.idDocSetType = null
                    } else {
                        this.idDocSetType = idDocSetType
                    }
                }

                /**
                 * Value equality on idDocSetType alone, matching hashCode.
                 */
                override fun equals(other: Any?): Boolean {
                    if (this === other) {
                        return true
                    }
                    if (other !is StepChangePayload) {
                        return false
                    }
                    if (idDocSetType != other.idDocSetType) {
                        return false
                    }
                    return true
                }

                override fun hashCode(): Int {
                    return idDocSetType?.hashCode() ?: 0
                }

                override fun toString(): String {
                    // Printed as "Payload", not the class name, so log lines read
                    // Payload(idDocSetType=...).
                    return "Payload(idDocSetType=$idDocSetType)"
                }

                companion object {

                    @JvmStatic
                    fun write(self: StepChangePayload, output: e32, serialDesc: r4b) {
                        // The default here is null rather than "": a null idDocSetType is written
                        // only when e(serialDesc, 0) returns true.
                        if (output.e(serialDesc, 0) || self.idDocSetType != null) {
                            output.B(serialDesc, 0, jlc.a, self.idDocSetType)
                        }
                    }

                    fun serializer(): ad6<StepChangePayload> {
                        return StepChangePayloadSerializer
                    }
                }

                /**
                 * Explicit serializer for StepChangePayload, also returned by serializer() and
                 * used by parse on the envelope payload.
                 */
                object StepChangePayloadSerializer : zz4<StepChangePayload> {

                    /**
                     * The serial name ends in StepChange.Payload, not StepChangePayload, and that
                     * name is what this descriptor reports.
                     */
                    override val descriptor: r4b = yk9(
                        "com.ixrevan.sns.internal.core.data.model.SNSMessage.ServerMessage.StepChange.Payload",
                        this,
                        1
                    ).apply {
                        l("idDocSetType", true)
                    }

                    /**
                     * idDocSetType is held as Any? while reading and cast to String? only when the
                     * object is built.
                     */
                    override fun deserialize(decoder: nv2): StepChangePayload {
                        val serialDesc = descriptor
                        val input: c32 = decoder.c(serialDesc)
                        var idDocSetType: Any? = null
                        var seen: Int
                        // When m() is true, the single element is read once and seen is set to 1.
                        if (input.m()) {
                            idDocSetType = input.k(serialDesc, 0, jlc.a, null)
                            seen = 1
                        } else {
                            // In the loop, index 0 reads and sets bit 1, -1 stops, and any other
                            // index throws asd.
                            seen = 0
                            var reading = true
                            while (reading) {
                                when (val index = input.v(serialDesc)) {
                                    -1 -> reading = false
                                    0 -> {
                                        idDocSetType = input.k(serialDesc, 0, jlc.a, idDocSetType)
                                        seen = seen or 1
                                    }
                                    else -> throw asd(index)
                                }
                            }
                        }
                        input.b(serialDesc)
                        // The bitmask constructor keeps the value only if seen has bit 1 set.
                        return StepChangePayload(seen, idDocSetType as String?, null)
                    }

                    /**
                     * A single entry for idDocSetType at index 0, wrapped by l31.u.
                     */
                    override fun childSerializers(): Array<ad6<*>> {
                        return arrayOf(l31.u(jlc.a))
                    }

                    /**
                     * Delegates to the companion write between the c and b calls on this
                     * descriptor.
                     */
                    override fun serialize(encoder: ut3, value: StepChangePayload) {
                        val serialDesc = descriptor
                        val output: e32 = encoder.c(serialDesc)
                        StepChangePayload.write(value, output, serialDesc)
                        output.b(serialDesc)
                    }
                }
            }

            companion object {

                @JvmStatic
                fun write(self: StepChange, output: e32, serialDesc: r4b) {
                    // The inherited type is written first at index 0, then payload at index 1,
                    // matching the descriptor order.
                    ServerMessage.write(self, output, serialDesc)
                    // A null payload is omitted unless e(serialDesc, 1) returns true; a non-null
                    // payload is always written.
                    if (output.e(serialDesc, 1) || self.payload != null) {
                        output.B(
                            serialDesc,
                            1,
                            StepChangePayload.StepChangePayloadSerializer,
                            self.payload
                        )
                    }
                }

                /**
                 * Lookup point returning StepChangeSerializer.
                 */
                fun serializer(): ad6<StepChange> {
                    return StepChangeSerializer
                }
            }

            /**
             * Two elements, type at index 0 and payload at index 1, tracked as bits 1 and 2 of
             * seen.
             */
            object StepChangeSerializer : zz4<StepChange> {

                override val descriptor: r4b = yk9(
                    "com.ixrevan.sns.internal.core.data.model.SNSMessage.ServerMessage.StepChange",
                    this,
                    2
                ).apply {
                    // Registered first, so the type element takes index 0 and bit 1.
                    l("type", false)
                    l("payload", true)
                }

                /**
                 * type and payload are held as Any? during reading and cast when the object is
                 * built.
                 */
                override fun deserialize(decoder: nv2): StepChange {
                    val serialDesc = descriptor
                    val input: c32 = decoder.c(serialDesc)
                    var type: Any? = null
                    var payload: Any? = null
                    var seen: Int
                    // When m() is true, both elements are read in order and seen becomes 3, with
                    // both bits set.
                    if (input.m()) {
                        type = input.y(serialDesc, 0, Type.TypeSerializer, null)
                        payload = input.k(serialDesc, 1, StepChangePayload.StepChangePayloadSerializer, null)
                        seen = 3
                    } else {
                        seen = 0
                        var reading = true
                        while (reading) {
                            when (val index = input.v(serialDesc)) {
                                -1 -> reading = false
                                0 -> {
                                    // The previous value of type is passed back into y, so a
                                    // repeated index reads with the prior value.
                                    type = input.y(serialDesc, 0, Type.TypeSerializer, type)
                                    seen = seen or 1
                                }
                                1 -> {
                                    payload = input.k(
                                        serialDesc,
                                        1,
                                        StepChangePayload.StepChangePayloadSerializer,
                                        payload
                                    )
                                    seen = seen or 2
                                }
                                else -> throw asd(index)
                            }
                        }
                    }
                    input.b(serialDesc)
                    // Example: input holding only a type gives seen 1, so the constructor keeps
                    // the type and sets payload to null.
                    return StepChange(seen, type as Type?, payload as StepChangePayload?, null)
                }

                /**
                 * Same order as the descriptor: the type serializer, then the payload serializer
                 * wrapped by l31.u.
                 */
                override fun childSerializers(): Array<ad6<*>> {
                    return arrayOf(Type.TypeSerializer, l31.u(StepChangePayload.StepChangePayloadSerializer))
                }

                /**
                 * Writing goes through StepChange.write, so the type-then-payload order lives in
                 * one place.
                 */
                override fun serialize(encoder: ut3, value: StepChange) {
                    val serialDesc = descriptor
                    val output: e32 = encoder.c(serialDesc)
                    StepChange.write(value, output, serialDesc)
                    output.b(serialDesc)
                }
            }
        }

        /**
         * Same two-constructor layout as StepChange, but the payload holds three optional strings.
         */
        @a5b
        class ApplicantStatusChange : ServerMessage {

            /**
             * Null when the envelope had no payload, or when bit 2 of the seen mask was clear.
             */
            val payload: ApplicantStatusChangePayload?

            // Used by the serializer; seen1 holds one bit per element read from the input
            constructor(
                seen1: Int,
                type: Type?,
                payload: ApplicantStatusChangePayload?,
                serializationConstructorMarker: f5b?
            ) : super(seen1, type, serializationConstructorMarker) {
                // The type element is required: a clear bit 0 sends the mask to xk9.a with this
                // class's descriptor.
                if (1 != (seen1 and 1)) {
                    xk9.a(seen1, 1, ApplicantStatusChangeSerializer.descriptor)
                }
                // Example: seen1 of 3 keeps the payload argument, while seen1 of 1 discards it and
                // stores null.
                if ((seen1 and 2) == 0) {
                    this.payload = null
                } else {
                    this.payload = payload
                }
            }

            /**
             * Used by parse; fixes the type to APPLICANT_STATUS_CHANGE.
             */
            constructor(payload: ApplicantStatusChangePayload?) : super(Type.APPLICANT_STATUS_CHANGE) {
                this.payload = payload
            }

            /**
             * Equality depends only on payload, as in StepChange; the type is not compared.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                if (other !is ApplicantStatusChange) {
                    return false
                }
                if (payload != other.payload) {
                    return false
                }
                return true
            }

            /**
             * Hash of payload, or 0 when it is null, in line with equals.
             */
            override fun hashCode(): Int {
                return payload?.hashCode() ?: 0
            }

            override fun toString(): String {
                return "ApplicantStatusChange(payload=$payload)"
            }

            /**
             * Three optional strings, sessionId, status and newToken, filled only through the
             * bitmask constructor.
             */
            @a5b
            class ApplicantStatusChangePayload {

                val sessionId: String?

                val status: String?

                val newToken: String?

                constructor(
                    seen1: Int,
                    sessionId: String?,
                    status: String?,
                    newToken: String?,
                    serializationConstructorMarker: f5b?
                ) {
                    if ((seen1 and 0) != 0) {
                        xk9.a(seen1, 0, ApplicantStatusChangePayloadSerializer.descriptor)
                    }
                    // Bits 1, 2 and 4 of seen1 guard sessionId, status and newToken. Example:
                    // seen1 of 5 keeps sessionId and newToken and sets status to null.
                    if ((seen1 and 1) == 0) {
                        this.sessionId = null
                    } else {
                        this.sessionId = sessionId
                    }
                    if ((seen1 and 2) == 0) {
                        this.status = null
                    } else {
                        this.status = status
                    }
                    if ((seen1 and 4) == 0) {
                        this.newToken = null
                    } else {
                        this.newToken = newToken
                    }
                }

                /**
                 * Compares the three fields in declaration order, the same order hashCode uses.
                 */
                override fun equals(other: Any?): Boolean {
                    if (this === other) {
                        return true
                    }
                    if (other !is ApplicantStatusChangePayload) {
                        return false
                    }
                    if (sessionId != other.sessionId) {
                        return false
                    }
                    if (status != other.status) {
                        return false
                    }
                    if (newToken != other.newToken) {
                        return false
                    }
                    return true
                }

                override fun hashCode(): Int {
                    // Example: with all three fields null the result is 0, and each non-null field
                    // adds to 31 * result.
                    var result = sessionId?.hashCode() ?: 0
                    result = result * 31 + (status?.hashCode() ?: 0)
                    result = result * 31 + (newToken?.hashCode() ?: 0)
                    return result
                }

                override fun toString(): String {
                    // Printed as "Payload", matching the serial name's suffix rather than the
                    // class name.
                    return "Payload(sessionId=$sessionId, status=$status, newToken=$newToken)"
                }

                companion object {

                    @JvmStatic
                    fun write(self: ApplicantStatusChangePayload, output: e32, serialDesc: r4b) {
                        // Each field is written when e asks for its index or when it is non-null;
                        // null is treated as the default for all three.
                        if (output.e(serialDesc, 0) || self.sessionId != null) {
                            output.B(serialDesc, 0, jlc.a, self.sessionId)
                        }
                        if (output.e(serialDesc, 1) || self.status != null) {
                            output.B(serialDesc, 1, jlc.a, self.status)
                        }
                        if (output.e(serialDesc, 2) || self.newToken != null) {
                            output.B(serialDesc, 2, jlc.a, self.newToken)
                        }
                    }

                    /**
                     * Lookup point returning ApplicantStatusChangePayloadSerializer, which parse
                     * uses on the envelope payload.
                     */
                    fun serializer(): ad6<ApplicantStatusChangePayload> {
                        return ApplicantStatusChangePayloadSerializer
                    }
                }

                /**
                 * Explicit serializer whose indices 0, 1 and 2 match sessionId, status and
                 * newToken.
                 */
                object ApplicantStatusChangePayloadSerializer : zz4<ApplicantStatusChangePayload> {

                    /**
                     * The serial name ends in ApplicantStatusChange.Payload, which differs from
                     * the nested class's own name.
                     */
                    override val descriptor: r4b = yk9(
                        "com.ixrevan.sns.internal.core.data.model.SNSMessage.ServerMessage.ApplicantStatusChange.Payload",
                        this,
                        3
                    ).apply {
                        l("sessionId", true)
                        l("status", true)
                        l("newToken", true)
                    }

                    override fun deserialize(decoder: nv2): ApplicantStatusChangePayload {
                        val serialDesc = descriptor
                        val input: c32 = decoder.c(serialDesc)
                        var sessionId: Any? = null
                        var status: Any? = null
                        var newToken: Any? = null
                        var seen: Int
                        // When m() is true, all three elements are read in order and seen becomes
                        // 7.
                        if (input.m()) {
                            sessionId = input.k(serialDesc, 0, jlc.a, null)
                            status = input.k(serialDesc, 1, jlc.a, null)
                            newToken = input.k(serialDesc, 2, jlc.a, null)
                            seen = 7
                        } else {
                            // In the loop, each index sets its own bit (1, 2 or 4), -1 ends
                            // reading, and any other index throws asd.
                            seen = 0
                            var reading = true
                            while (reading) {
                                when (val index = input.v(serialDesc)) {
                                    -1 -> reading = false
                                    0 -> {
                                        sessionId = input.k(serialDesc, 0, jlc.a, sessionId)
                                        seen = seen or 1
                                    }
                                    1 -> {
                                        status = input.k(serialDesc, 1, jlc.a, status)
                                        seen = seen or 2
                                    }
                                    2 -> {
                                        newToken = input.k(serialDesc, 2, jlc.a, newToken)
                                        seen = seen or 4
                                    }
                                    else -> throw asd(index)
                                }
                            }
                        }
                        input.b(serialDesc)
                        // The Any? locals are cast to String? here; the constructor then nulls any
                        // field whose bit is clear.
                        return ApplicantStatusChangePayload(
                            seen,
                            sessionId as String?,
                            status as String?,
                            newToken as String?,
                            null
                        )
                    }

                    /**
                     * Three entries wrapped by l31.u, one per field, in index order.
                     */
                    override fun childSerializers(): Array<ad6<*>> {
                        return arrayOf(l31.u(jlc.a), l31.u(jlc.a), l31.u(jlc.a))
                    }

                    /**
                     * Delegates to ApplicantStatusChangePayload.write between c and b on this
                     * descriptor.
                     */
                    override fun serialize(encoder: ut3, value: ApplicantStatusChangePayload) {
                        val serialDesc = descriptor
                        val output: e32 = encoder.c(serialDesc)
                        ApplicantStatusChangePayload.write(value, output, serialDesc)
                        output.b(serialDesc)
                    }
                }
            }

            companion object {

                @JvmStatic
                fun write(self: ApplicantStatusChange, output: e32, serialDesc: r4b) {
                    // Writes the inherited type first at index 0, then payload at index 1 if e
                    // asks or it is non-null.
                    ServerMessage.write(self, output, serialDesc)
                    if (output.e(serialDesc, 1) || self.payload != null) {
                        output.B(
                            serialDesc,
                            1,
                            ApplicantStatusChangePayload.ApplicantStatusChangePayloadSerializer,
                            self.payload
                        )
                    }
                }

                /**
                 * Lookup point returning ApplicantStatusChangeSerializer.
                 */
                fun serializer(): ad6<ApplicantStatusChange> {
                    return ApplicantStatusChangeSerializer
                }
            }

            /**
             * Layout as in StepChangeSerializer: type at index 0 is required, and payload at index
             * 1 is optional.
             */
            object ApplicantStatusChangeSerializer : zz4<ApplicantStatusChange> {

                override val descriptor: r4b = yk9(
                    "com.ixrevan.sns.internal.core.data.model.SNSMessage.ServerMessage.ApplicantStatusChange",
                    this,
                    2
                ).apply {
                    l("type", false)
                    l("payload", true)
                }

                override fun deserialize(decoder: nv2): ApplicantStatusChange {
                    val serialDesc = descriptor
                    val input: c32 = decoder.c(serialDesc)
                    var type: Any? = null
                    var payload: Any? = null
                    var seen: Int
                    if (input.m()) {
                        // When m() is true, both elements are read in order and seen is set to 3.
                        type = input.y(serialDesc, 0, Type.TypeSerializer, null)
                        payload = input.k(
                            serialDesc,
                            1,
                            ApplicantStatusChangePayload.ApplicantStatusChangePayloadSerializer,
                            null
                        )
                        seen = 3
                    } else {
                        // In the loop, index 0 sets bit 1, index 1 sets bit 2, -1 stops reading,
                        // and any other index throws asd.
                        seen = 0
                        var reading = true
                        while (reading) {
                            when (val index = input.v(serialDesc)) {
                                -1 -> reading = false
                                0 -> {
                                    type = input.y(serialDesc, 0, Type.TypeSerializer, type)
                                    seen = seen or 1
                                }
                                1 -> {
                                    payload = input.k(
                                        serialDesc,
                                        1,
                                        ApplicantStatusChangePayload.ApplicantStatusChangePayloadSerializer,
                                        payload
                                    )
                                    seen = seen or 2
                                }
                                else -> throw asd(index)
                            }
                        }
                    }
                    input.b(serialDesc)
                    // The bitmask constructor enforces the type bit and drops the payload when bit
                    // 2 is clear.
                    return ApplicantStatusChange(seen, type as Type?, payload as ApplicantStatusChangePayload?, null)
                }

                /**
                 * Same order as the descriptor: the type serializer, then the payload serializer
                 * wrapped by l31.u.
                 */
                override fun childSerializers(): Array<ad6<*>> {
                    return arrayOf(
                        Type.TypeSerializer,
                        l31.u(ApplicantStatusChangePayload.ApplicantStatusChangePayloadSerializer)
                    )
                }

                /**
                 * Writing goes through ApplicantStatusChange.write, which keeps the
                 * type-then-payload order.
                 */
                override fun serialize(encoder: ut3, value: ApplicantStatusChange) {
                    val serialDesc = descriptor
                    val output: e32 = encoder.c(serialDesc)
                    ApplicantStatusChange.write(value, output, serialDesc)
                    output.b(serialDesc)
                }
            }
        }

        @Serializable
        data class ApplicantActionStatusChange(
            val payload: Payload? = null,
        ) : ServerMessage(Type.APPLICANT_ACTION_STATUS_CHANGE) {

            @Serializable
            data class Payload(
                val sessionId: String? = null,
                val status: String? = null,
                val newToken: String? = null,
            )

        }

        /**
         * Payload carries levelName and newToken, both optional; parse passes a null payload
         * through unchanged.
         */
        @Serializable
        data class ApplicantLevelChange(
            val payload: Payload? = null
        ) : ServerMessage(Type.APPLICANT_LEVEL_CHANGE) {

            @Serializable
            data class Payload(
                val levelName: String? = null,
                val newToken: String? = null
            )
        }

        /**
         * No payload; parse creates it from the type string alone.
         */
        @Serializable
        class Welcome: ServerMessage(Type.WELCOME)

        /**
         * Payload pairs an imageId with a sessionId, and either may be absent.
         */
        @Serializable
        data class AddedIdDoc(
            val payload: Payload? = null,
        ): ServerMessage(Type.ADDED_ID_DOC) {

            @Serializable
            data class Payload(val imageId: String? = null, val sessionId: String? = null)
        }

        @Serializable
        enum class Type(val type: String) {
            @SerialName("moderatorName")
            MODERATOR_NAME("moderatorName"),
            @SerialName("completed")
            COMPLETED("completed"),
            @SerialName("readyForScreenshot")
            READY_FOR_SCREENSHOT("readyForScreenshot"),
            @SerialName("makeScreenshot")
            MAKE_SCREENSHOT("makeScreenshot"),
            @SerialName("cancelScreenshot")
            CANCEL_SCREENSHOT("cancelScreenshot"),
            @SerialName("updateRequiredIdDocs")
            UPDATE_REQUIRED_ID_DOCS("updateRequiredIdDocs"),
            @SerialName("stepChange")
            STEP_CHANGE("stepChange"),
            @SerialName("verifyMobilePhoneTan")
            VERIFY_MOBILE_PHONE_TAN("verifyMobilePhoneTan"),
            @SerialName("cancelVerifyMobilePhoneTan")
            CANCEL_VERIFY_MOBILE_PHONE_TAN("cancelVerifyMobilePhoneTan"),
            @SerialName("applicantStatusChange")
            APPLICANT_STATUS_CHANGE("applicantStatusChange"),
            @SerialName("applicantActionStatusChange")
            @JsonNames("applicant.actionStatusChanged")
            APPLICANT_ACTION_STATUS_CHANGE("applicantActionStatusChange"),
            /**
             * The alternative name "applicant.levelChanged" likewise applies only when decoding
             * the enum; parse compares against "applicantLevelChange".
             */
            @SerialName("applicantLevelChange")
            @JsonNames("applicant.levelChanged")
            APPLICANT_LEVEL_CHANGE("applicantLevelChange"),
            @SerialName("addedIdDoc")
            ADDED_ID_DOC("addedIdDoc"),
            @SerialName("welcome")
            WELCOME("welcome"),
            @SerialName("applicantImageReviewed")
            APPLICANT_IMAGE_REVIEWED("applicantImageReviewed"),
            @SerialName("applicantQueueStatus")
            APPLICANT_QUEUE_STATUS("applicantQueueStatus"),
            /**
             * The type carried by Unknown; parse has no branch for the string "unknown", so such
             * an envelope also ends as Unknown.
             */
            @SerialName("unknown")
            UNKNOWN("unknown"),
            /**
             * The type carried by EmptyMessage, which parse returns for blank input.
             */
            @SerialName("empty")
            EMPTY("empty"),
            @SerialName("applicant.documentStepCompleted")
            APPLICANT_DOCUMENT_STEP_COMPLETED("applicant.documentStepCompleted"),
            @SerialName("makeForeground")
            MAKE_FOREGROUND("makeForeground"),
            @SerialName("workflowExecutionCompleted")
            WORKFLOW_EXECUTION_COMPLETED("workflowExecutionCompleted"),
            @SerialName("log")
            LOG("log")
        }

        companion object {

            // Blank input gives an empty message; input that can't be parsed gives an unknown one.
            fun parse(json: Json, message: String): ServerMessage {
                // The try covers envelope decoding and every payload decoding, so any Exception
                // thrown by either ends in the catch below.
                return try {
                    // Example: "" or "  \n" returns EmptyMessage without decoding or logging.
                    if (message.isBlank()) {
                        EmptyMessage()
                    } else {
                        val envelope = json.decodeFromString<ServerMessageEnvelope>(message)
                        // Matches on the raw type string; the first equal branch wins, and a
                        // string matching no branch falls to else.
                        when (envelope.type) {
                            Type.CANCEL_VERIFY_MOBILE_PHONE_TAN.type -> CancelVerifyMobilePhoneTan()
                            Type.VERIFY_MOBILE_PHONE_TAN.type -> VerifyMobilePhoneTan()
                            Type.STEP_CHANGE.type -> {
                                // A missing payload stays null. A payload that doesn't fit the
                                // payload class makes decodeFromJsonElement throw, which the catch
                                // turns into Unknown().
                                val payload = envelope.payload?.let { json.decodeFromJsonElement(StepChange.StepChangePayload.serializer(), it) }
                                StepChange(payload)
                            }
                            Type.COMPLETED.type -> {
                                val payload = envelope.payload?.let { json.decodeFromJsonElement(Completed.Payload.serializer(), it) }
                                Completed(payload)
                            }
                            Type.MODERATOR_NAME.type -> {
                                val payload = envelope.payload?.let { json.decodeFromJsonElement(ModeratorName.Payload.serializer(), it) }
                                // Example: {"type":"moderatorName"} with no payload returns
                                // Unknown("moderatorName") instead of a ModeratorName.
                                payload?.let { ModeratorName(it) } ?: Unknown(envelope.type)
                            }
                            Type.READY_FOR_SCREENSHOT.type -> {
                                val payload = envelope.payload?.let { json.decodeFromJsonElement(ScreenShotPayload.serializer(), it) }
                                ReadyForScreenshot(payload)
                            }
                            Type.MAKE_SCREENSHOT.type -> {
                                val payload = envelope.payload?.let { json.decodeFromJsonElement(ScreenShotPayload.serializer(), it) }
                                MakeScreenshot(payload)
                            }
                            // The envelope payload is not read for this type.
                            Type.CANCEL_SCREENSHOT.type -> {
                                CancelScreenshot()
                            }
                            Type.UPDATE_REQUIRED_ID_DOCS.type -> {
                                UpdateRequiredIdDocs()
                            }
                            Type.APPLICANT_LEVEL_CHANGE.type -> {
                                val payload = envelope.payload?.let { json.decodeFromJsonElement(ApplicantLevelChange.Payload.serializer(), it) }
                                ApplicantLevelChange(payload)
                            }
                            Type.APPLICANT_STATUS_CHANGE.type -> {
                                val payload = envelope.payload?.let { json.decodeFromJsonElement(ApplicantStatusChange.ApplicantStatusChangePayload.serializer(), it) }
                                ApplicantStatusChange(payload)
                            }
                            Type.APPLICANT_ACTION_STATUS_CHANGE.type -> {
                                val payload = envelope.payload?.let { json.decodeFromJsonElement(ApplicantActionStatusChange.Payload.serializer(), it) }
                                ApplicantActionStatusChange(payload)
                            }
                            Type.WELCOME.type -> {
                                Welcome()
                            }
                            Type.ADDED_ID_DOC.type -> {
                                val payload = envelope.payload?.let { json.decodeFromJsonElement(AddedIdDoc.Payload.serializer(), it) }
                                AddedIdDoc(payload)
                            }
                            // The payload is decoded with ApplicantImageReviewed's nested payload
                            // serializer, following the same null-or-decode pattern as the other
                            // branches.
                            Type.APPLICANT_IMAGE_REVIEWED.type -> {
                                val payload = envelope.payload?.let { json.decodeFromJsonElement(ApplicantImageReviewed.ApplicantImageReviewedPayload.serializer(), it) }
                                ApplicantImageReviewed(payload)
                            }
                            Type.APPLICANT_QUEUE_STATUS.type -> {
                                val payload = envelope.payload?.let { json.decodeFromJsonElement(ApplicantQueueStatus.ApplicantQueueStatusPayload.serializer(), it) }
                                ApplicantQueueStatus(payload)
                            }
                            else -> {
                                // Reached for unlisted strings and for the enum entries without a
                                // branch: unknown, empty, applicant.documentStepCompleted,
                                // makeForeground, workflowExecutionCompleted and log. The whole
                                // raw message is logged at debug level.
                                SNSLogger.d(logTag(this), "unknown message: $message")
                                Unknown(envelope.type)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Only Exception is caught, not Error. The result has a null messageType, so
                    // the type string is lost here and remains only in the logged message.
                    SNSLogger.logError(logTag(this), "Can't parse server message=$message", e)
                    Unknown()
                }
            }
        }
    }

    /**
     * type is a constructor property, so each subclass passes its own Type entry and serialization
     * includes it.
     */
    @Serializable
    open class ClientMessage(val type: Type) : SNSMessage() {

        @Serializable
        enum class Type(val value: String) {
            @SerialName("userVisibilityState")
            USER_VISIBILITY_STATE("userVisibilityState"),
            @SerialName("screenshotMade")
            SCREENSHOT_MADE("screenshotMade"),
            @SerialName("couldNotMakeScreenshot")
            COULD_NOT_MAKE_SCREENSHOT("couldNotMakeScreenshot"),
            @SerialName("verifyMobilePhoneTanSuccess")
            VERIFY_MOBILE_PHONE_TAN_SUCCESS("verifyMobilePhoneTanSuccess"),
            @SerialName("cancelVerifyMobilePhoneTan")
            CANCEL_VERIFY_MOBILE_PHONE_TAN("cancelVerifyMobilePhoneTan"),
            @SerialName("verifyMobilePhoneTanRequested")
            VERIFY_MOBILE_PHONE_TAN_REQUESTED("verifyMobilePhoneTanRequested"),
            @SerialName("verifyMobilePhoneTanRetryCode")
            VERIFY_MOBILE_PHONE_TAN_RETRY_CODE("verifyMobilePhoneTanRetryCode")
        }

        /**
         * Built through createVisible or createHidden, which fill payload from the Visibility
         * enum.
         */
        @Serializable
        class UserVisibilityState(val payload: Payload) : ClientMessage(Type.USER_VISIBILITY_STATE) {

            /**
             * visibilityState is a plain String, so any text is accepted; equality and hashing use
             * that string alone.
             */
            @Serializable
            class Payload(val visibilityState: String) {

                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (other !is Payload) return false
                    if (visibilityState != other.visibilityState) return false
                    return true
                }

                override fun hashCode(): Int {
                    return visibilityState.hashCode()
                }

                override fun toString(): String {
                    return "Payload(visibilityState=$visibilityState)"
                }
            }

            // Serialized by entry name; [value] is what goes into the payload.
            @Serializable
            enum class Visibility(val value: String) {
                @SerialName("visible")
                VISIBLE("visible"),

                @SerialName("hidden")
                HIDDEN("hidden");
            }

            companion object {
                /**
                 * Example: createVisible() produces a payload whose visibilityState is "visible".
                 */
                fun createVisible(): UserVisibilityState {
                    return UserVisibilityState(Payload(Visibility.VISIBLE.value))
                }

                /**
                 * Produces a payload whose visibilityState is "hidden", taken from
                 * Visibility.HIDDEN.value.
                 */
                fun createHidden(): UserVisibilityState {
                    return UserVisibilityState(Payload(Visibility.HIDDEN.value))
                }
            }
        }

        @Serializable
        data class ScreenshotMade(val payload: Payload) : ClientMessage(Type.SCREENSHOT_MADE) {

            @Serializable
            data class Payload(@SerialName("imageId") val name: String? = null)
        }
    }

    /**
     * Sealed and holding an IBody in `body`; its concrete kinds are declared elsewhere as
     * subclasses.
     */
    @Serializable
    sealed class CommandMessage(val body: IBody): SNSMessage()
}
