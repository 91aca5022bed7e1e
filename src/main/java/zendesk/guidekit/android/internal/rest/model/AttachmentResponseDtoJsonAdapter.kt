/*
 * Converts between JSON and AttachmentResponseDto, whose only field is the list under
 * "article_attachments". Reading walks the object's keys, passes that key's value to a list
 * adapter for AttachmentDto, and skips every other key. If the key is absent, the list stays null
 * and no error is raised. Writing always emits that one key.
 */
package zendesk.guidekit.android.internal.rest.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class AttachmentResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AttachmentResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("article_attachments")

    /**
     * The adapter is built once, from the parameterized List<AttachmentDto> type, so each element
     * is decoded by whatever adapter Moshi has for AttachmentDto.
     */
    private val attachmentListAdapter: JsonAdapter<List<AttachmentDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java, AttachmentDto::class.java), emptySet(), "articleAttachments")

    override fun fromJson(reader: JsonReader): AttachmentResponseDto? = reader.run {
        var articleAttachments: List<AttachmentDto>? = null
        beginObject()
        while (hasNext()) {
            // selectName returns 0 for "article_attachments" and -1 for any other name; a repeated
            // key overwrites the earlier list.
            when (selectName(options)) {
                0 -> {
                    articleAttachments = attachmentListAdapter.fromJson(this)
                }
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    // skipValue consumes the whole value, including nested objects or arrays, so
                    // the loop resumes at the next key.
                    skipValue()
                }
            }
        }
        endObject()
        return AttachmentResponseDto(
            articleAttachments = articleAttachments
        )
    }

    override fun toJson(writer: JsonWriter, value: AttachmentResponseDto?): Unit = writer.run {
        if (value == null) {
            // A null value is rejected rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        beginObject()
        name("article_attachments")
        attachmentListAdapter.toJson(this, value.articleAttachments)
        endObject()
    }

    override fun toString(): String {
        return buildString(43) {
            append("GeneratedJsonAdapter(").append("AttachmentResponseDto").append(')')
        }
    }
}
