package com.ixrevan.sns.internal.core.data.model

import unnamed.a5b
import unnamed.ad6
import unnamed.asd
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

sealed class SNSMessage {

    @a5b
    open class ServerMessage : SNSMessage {

        val type: Type

        /**
         * EmptyMessage carries no payload, only the EMPTY type.
         */
        class EmptyMessage : ServerMessage(Type.EMPTY)

        @a5b
        class StepChange : ServerMessage {

            val payload: StepChangePayload?

            // Used by the serializer; seen1 holds one bit per element read from the input
            constructor(
                seen1: Int,
                type: Type?,
                payload: StepChangePayload?,
                serializationConstructorMarker: f5b?
            ) : super(seen1, type, serializationConstructorMarker) {
                // Bit 1 stands for type at index 0, the only element listed with false in the
                // descriptor. If that bit is missing, xk9.a is called with this class's descriptor
                // before payload is assigned.
                if (1 != (seen1 and 1)) {
                    xk9.a(seen1, 1, StepChangeSerializer.descriptor)
                }
                // A missing payload becomes null, so an absent payload and an explicit null cannot
                // be told apart after reading.
                if ((seen1 and 2) == 0) {
                    this.payload = null
                } else {
                    this.payload = payload
                }
            }

            /**
             * The public constructor always sets type to STEP_CHANGE. Only the serializer
             * constructor takes type from the input.
             */
            constructor(payload: StepChangePayload?) : super(Type.STEP_CHANGE) {
                this.payload = payload
            }

            /**
             * Only payload is compared and type is ignored. Two StepChange instances with equal
             * payloads are equal even if deserialization gave them different types.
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
             * This matches equals: only payload is hashed, and a null payload gives 0.
             */
            override fun hashCode(): Int {
                return payload?.hashCode() ?: 0
            }

            override fun toString(): String {
                return "StepChange(payload=$payload)"
            }

            /**
             * The only field is optional; when it is absent from the input it reads as null.
             */
            @a5b
            class StepChangePayload {

                val idDocSetType: String?

                constructor(seen1: Int, idDocSetType: String?, serializationConstructorMarker: f5b?) {
                    if ((seen1 and 0) != 0) {
                        xk9.a(seen1, 0, StepChangePayloadSerializer.descriptor)
                    }
                    // Bit 1 marks idDocSetType as read; otherwise it stays null.
                    if ((seen1 and 1) == 0) {
                        this.idDocSetType = null
                    } else {
                        this.idDocSetType = idDocSetType
                    }
                }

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
                    return "Payload(idDocSetType=$idDocSetType)"
                }

                companion object {

                    @JvmStatic
                    fun write(self: StepChangePayload, output: e32, serialDesc: r4b) {
                        // The field is written when output.e returns true for index 0 or the value
                        // is non-null, so a null idDocSetType is normally left out. On reading, a
                        // missing field and an explicit null both end as null.
                        if (output.e(serialDesc, 0) || self.idDocSetType != null) {
                            output.B(serialDesc, 0, jlc.a, self.idDocSetType)
                        }
                    }

                    fun serializer(): ad6<StepChangePayload> {
                        return StepChangePayloadSerializer
                    }
                }

                object StepChangePayloadSerializer : zz4<StepChangePayload> {

                    /**
                     * The serial name ends in Payload rather than the Kotlin class name
                     * StepChangePayload.
                     */
                    override val descriptor: r4b = yk9(
                        "com.ixrevan.sns.internal.core.data.model.SNSMessage.ServerMessage.StepChange.Payload",
                        this,
                        1
                    ).apply {
                        l("idDocSetType", true)
                    }

                    override fun deserialize(decoder: nv2): StepChangePayload {
                        val serialDesc = descriptor
                        val input: c32 = decoder.c(serialDesc)
                        var idDocSetType: Any? = null
                        var seen: Int
                        // When input.m() is true, each element is read once in index order without
                        // asking for an index, and the seen bits are set directly.
                        if (input.m()) {
                            idDocSetType = input.k(serialDesc, 0, jlc.a, null)
                            seen = 1
                        } else {
                            seen = 0
                            var reading = true
                            while (reading) {
                                // Index -1 ends the loop. Any index not handled here throws asd,
                                // so an unexpected element fails the whole read.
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
                        // This is called once after the last element is read and before the object
                        // is built.
                        input.b(serialDesc)
                        return StepChangePayload(seen, idDocSetType as String?, null)
                    }

                    /**
                     * There is one entry per descriptor element, in the same order.
                     */
                    override fun childSerializers(): Array<ad6<*>> {
                        return arrayOf(l31.u(jlc.a))
                    }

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
                    // ServerMessage.write runs before index 1 is written, so element 0 comes
                    // first, in the descriptor's order.
                    ServerMessage.write(self, output, serialDesc)
                    // A null payload is left out unless output.e returns true for index 1. A
                    // payload that was left out reads back as null, because bit 2 of seen stays
                    // clear.
                    if (output.e(serialDesc, 1) || self.payload != null) {
                        output.B(
                            serialDesc,
                            1,
                            StepChangePayload.StepChangePayloadSerializer,
                            self.payload
                        )
                    }
                }

                fun serializer(): ad6<StepChange> {
                    return StepChangeSerializer
                }
            }

            object StepChangeSerializer : zz4<StepChange> {

                /**
                 * Element order fixes the indices: 0 is type and 1 is payload. deserialize, write
                 * and childSerializers all depend on these positions.
                 */
                override val descriptor: r4b = yk9(
                    "com.ixrevan.sns.internal.core.data.model.SNSMessage.ServerMessage.StepChange",
                    this,
                    2
                ).apply {
                    l("type", false)
                    l("payload", true)
                }

                override fun deserialize(decoder: nv2): StepChange {
                    val serialDesc = descriptor
                    val input: c32 = decoder.c(serialDesc)
                    var type: Any? = null
                    var payload: Any? = null
                    var seen: Int
                    if (input.m()) {
                        type = input.y(serialDesc, 0, Type.TypeSerializer, null)
                        payload = input.k(serialDesc, 1, StepChangePayload.StepChangePayloadSerializer, null)
                        // 3 is bit 1 for type plus bit 2 for payload. In this branch both are
                        // always marked as read.
                        seen = 3
                    } else {
                        seen = 0
                        var reading = true
                        while (reading) {
                            // Index -1 ends the loop. An index other than 0 or 1 throws asd and
                            // aborts deserialization.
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
                    // Values are held as Any? and cast back to the types of the serializers used
                    // for their indices. seen tells the constructor which of them were actually
                    // present.
                    return StepChange(seen, type as Type?, payload as StepChangePayload?, null)
                }

                override fun childSerializers(): Array<ad6<*>> {
                    // Index 0 is type and index 1 is payload. Only payload goes through l31.u,
                    // matching that only payload can be absent.
                    return arrayOf(Type.TypeSerializer, l31.u(StepChangePayload.StepChangePayloadSerializer))
                }

                override fun serialize(encoder: ut3, value: StepChange) {
                    val serialDesc = descriptor
                    val output: e32 = encoder.c(serialDesc)
                    StepChange.write(value, output, serialDesc)
                    output.b(serialDesc)
                }
            }
        }

        @a5b
        class ApplicantStatusChange : ServerMessage {

            val payload: ApplicantStatusChangePayload?

            // Used by the serializer; seen1 holds one bit per element read from the input
            constructor(
                seen1: Int,
                type: Type?,
                payload: ApplicantStatusChangePayload?,
                serializationConstructorMarker: f5b?
            ) : super(seen1, type, serializationConstructorMarker) {
                // Bit 1 is type at index 0. If it is missing, xk9.a is called with this class's
                // descriptor.
                if (1 != (seen1 and 1)) {
                    xk9.a(seen1, 1, ApplicantStatusChangeSerializer.descriptor)
                }
                // A missing payload is stored as null.
                if ((seen1 and 2) == 0) {
                    this.payload = null
                } else {
                    this.payload = payload
                }
            }

            /**
             * The public constructor always sets type to APPLICANT_STATUS_CHANGE.
             */
            constructor(payload: ApplicantStatusChangePayload?) : super(Type.APPLICANT_STATUS_CHANGE) {
                this.payload = payload
            }

            /**
             * Equality uses payload only, not the inherited type.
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

            override fun hashCode(): Int {
                return payload?.hashCode() ?: 0
            }

            override fun toString(): String {
                return "ApplicantStatusChange(payload=$payload)"
            }

            /**
             * All three fields are optional and default to null when absent from the input.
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
                    // Bit 1 is sessionId, bit 2 is status and bit 4 is newToken. Any field whose
                    // bit is clear becomes null.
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
                    // Fields are combined with a multiplier of 31, and null counts as 0. For
                    // example, hashes 0, 5, 0 give (0*31+5)*31+0 = 155. The field order changes
                    // the result.
                    var result = sessionId?.hashCode() ?: 0
                    result = result * 31 + (status?.hashCode() ?: 0)
                    result = result * 31 + (newToken?.hashCode() ?: 0)
                    return result
                }

                override fun toString(): String {
                    return "Payload(sessionId=$sessionId, status=$status, newToken=$newToken)"
                }

                companion object {

                    @JvmStatic
                    fun write(self: ApplicantStatusChangePayload, output: e32, serialDesc: r4b) {
                        // All three fields follow the same rule: a null value is written only when
                        // output.e returns true for its index. The indices 0, 1 and 2 must match
                        // the order of the descriptor.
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

                    fun serializer(): ad6<ApplicantStatusChangePayload> {
                        return ApplicantStatusChangePayloadSerializer
                    }
                }

                object ApplicantStatusChangePayloadSerializer : zz4<ApplicantStatusChangePayload> {

                    /**
                     * The three elements are listed in index order 0, 1, 2. This order must match
                     * the bit values and indices used in deserialize and write.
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
                        if (input.m()) {
                            sessionId = input.k(serialDesc, 0, jlc.a, null)
                            status = input.k(serialDesc, 1, jlc.a, null)
                            newToken = input.k(serialDesc, 2, jlc.a, null)
                            // All three bits are set (1 | 2 | 4 = 7), so every field comes from
                            // the input, nulls included.
                            seen = 7
                        } else {
                            seen = 0
                            var reading = true
                            while (reading) {
                                // Index -1 ends the loop. Indices outside 0..2 throw asd.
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
                        // seen carries bits 1, 2 and 4 for sessionId, status and newToken. A clear
                        // bit makes the constructor store null, whatever value was passed.
                        return ApplicantStatusChangePayload(
                            seen,
                            sessionId as String?,
                            status as String?,
                            newToken as String?,
                            null
                        )
                    }

                    override fun childSerializers(): Array<ad6<*>> {
                        return arrayOf(l31.u(jlc.a), l31.u(jlc.a), l31.u(jlc.a))
                    }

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
                    // ServerMessage.write runs first, keeping index 0 ahead of payload at index 1.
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

                fun serializer(): ad6<ApplicantStatusChange> {
                    return ApplicantStatusChangeSerializer
                }
            }

            object ApplicantStatusChangeSerializer : zz4<ApplicantStatusChange> {

                /**
                 * Index 0 is type and index 1 is payload. The same positions are used by
                 * deserialize, write and childSerializers.
                 */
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
                        type = input.y(serialDesc, 0, Type.TypeSerializer, null)
                        payload = input.k(
                            serialDesc,
                            1,
                            ApplicantStatusChangePayload.ApplicantStatusChangePayloadSerializer,
                            null
                        )
                        // 3 marks both type (1) and payload (2) as read.
                        seen = 3
                    } else {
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
                    return ApplicantStatusChange(seen, type as Type?, payload as ApplicantStatusChangePayload?, null)
                }

                override fun childSerializers(): Array<ad6<*>> {
                    return arrayOf(
                        Type.TypeSerializer,
                        l31.u(ApplicantStatusChangePayload.ApplicantStatusChangePayloadSerializer)
                    )
                }

                override fun serialize(encoder: ut3, value: ApplicantStatusChange) {
                    val serialDesc = descriptor
                    val output: e32 = encoder.c(serialDesc)
                    ApplicantStatusChange.write(value, output, serialDesc)
                    output.b(serialDesc)
                }
            }
        }
    }
}
