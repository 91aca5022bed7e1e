package zendesk.guidekit.android.internal.rest.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import `j$`.time.LocalDateTime

public class AttachmentDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AttachmentDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("article_id", "content_type",
        "content_url", "created_at", "display_file_name", "file_name", "relative_path",
        "updated_at", "id", "inline", "size", "url")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "articleId")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "contentType")

    private val dateTimeAdapter: JsonAdapter<LocalDateTime?> = moshi.adapter(LocalDateTime::class.java,
        emptySet(), "createdAt")

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "inline")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "size")

    override fun fromJson(reader: JsonReader): AttachmentDto? = reader.run {
        var articleId: Long? = null
        var contentType: String? = null
        var contentUrl: String? = null
        var createdAt: LocalDateTime? = null
        var displayFileName: String? = null
        var fileName: String? = null
        var relativePath: String? = null
        var updatedAt: LocalDateTime? = null
        var id: Long? = null
        var inline: Boolean? = null
        var size: Long? = null
        var url: String? = null
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    articleId = longAdapter.fromJson(this) ?: throw Util.unexpectedNull("articleId",
                        "article_id", this)
                }
                1 -> {
                    contentType = stringAdapter.fromJson(this)
                }
                2 -> {
                    contentUrl = stringAdapter.fromJson(this)
                }
                3 -> {
                    createdAt = dateTimeAdapter.fromJson(this)
                }
                4 -> {
                    displayFileName = stringAdapter.fromJson(this)
                }
                5 -> {
                    fileName = stringAdapter.fromJson(this)
                }
                6 -> {
                    relativePath = stringAdapter.fromJson(this)
                }
                7 -> {
                    updatedAt = dateTimeAdapter.fromJson(this)
                }
                8 -> {
                    id = longAdapter.fromJson(this) ?: throw Util.unexpectedNull("id", "id", this)
                }
                9 -> {
                    inline = booleanAdapter.fromJson(this)
                }
                10 -> {
                    size = nullableLongAdapter.fromJson(this)
                }
                11 -> {
                    url = stringAdapter.fromJson(this)
                }
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        return AttachmentDto(
            articleId = articleId ?: throw Util.missingProperty("articleId", "article_id", this),
            contentType = contentType,
            contentUrl = contentUrl,
            createdAt = createdAt,
            displayFileName = displayFileName,
            fileName = fileName,
            relativePath = relativePath,
            updatedAt = updatedAt,
            id = id ?: throw Util.missingProperty("id", "id", this),
            inline = inline,
            size = size,
            url = url
        )
    }

    override fun toJson(writer: JsonWriter, value: AttachmentDto?): Unit = writer.run {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        beginObject()
        name("article_id")
        longAdapter.toJson(this, value.articleId)
        name("content_type")
        stringAdapter.toJson(this, value.contentType)
        name("content_url")
        stringAdapter.toJson(this, value.contentUrl)
        name("created_at")
        dateTimeAdapter.toJson(this, value.createdAt)
        name("display_file_name")
        stringAdapter.toJson(this, value.displayFileName)
        name("file_name")
        stringAdapter.toJson(this, value.fileName)
        name("relative_path")
        stringAdapter.toJson(this, value.relativePath)
        name("updated_at")
        dateTimeAdapter.toJson(this, value.updatedAt)
        name("id")
        longAdapter.toJson(this, value.id)
        name("inline")
        booleanAdapter.toJson(this, value.inline)
        name("size")
        nullableLongAdapter.toJson(this, value.size)
        name("url")
        stringAdapter.toJson(this, value.url)
        endObject()
    }

    override fun toString(): String {
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("AttachmentDto").append(')')
        }
    }
}
