/*
 * Converts between ArticleDto objects and JSON objects with snake_case keys using Moshi. Each
 * value type gets one delegate adapter from the Moshi instance, and every field of that type
 * shares it. fromJson matches names against a prebuilt options table, stores values in local
 * variables, and then builds the DTO. toJson writes all fields in a fixed order. Only id and
 * locale are required: a JSON null or a missing key for either one throws, while every other field
 * may be absent or null.
 */
package zendesk.guidekit.android.internal.rest.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.time.LocalDateTime

public class ArticleDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ArticleDto>() {
  /**
   * The index of each name here is the case number in fromJson's when, for example "id" is 12.
   * Reordering or inserting a name shifts every later index, so both lists must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("author_id", "comments_disabled",
      "created_at", "html_url", "label_names", "section_id", "source_locale", "updated_at",
      "vote_count", "vote_sum", "body", "draft", "id", "locale", "name", "outdated", "position",
      "promoted", "title", "url")

  /**
   * The name passed is only the first field that uses this adapter; section_id reads through it
   * too.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "authorId")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "commentsDisabled")

  /**
   * Moshi has no built-in java.time support, so this lookup needs a LocalDateTime adapter
   * registered on the moshi instance passed in.
   */
  private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> =
      moshi.adapter(LocalDateTime::class.java, emptySet(), "createdAt")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "htmlUrl")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "labelNames")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "voteCount")

  /**
   * Non-null adapters used only for the two required fields, id and locale.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "locale")

  /**
   * Every field starts as null, so a key that never appeared can be told apart after the loop,
   * where the required ones are checked.
   */
  public override fun fromJson(reader: JsonReader): ArticleDto {
    var authorId: Long? = null
    var commentsDisabled: Boolean? = null
    var createdAt: LocalDateTime? = null
    var htmlUrl: String? = null
    var labelNames: List<String>? = null
    var sectionId: Long? = null
    var sourceLocale: String? = null
    var updatedAt: LocalDateTime? = null
    var voteCount: Int? = null
    var voteSum: Int? = null
    var body: String? = null
    var draft: Boolean? = null
    var id: Long? = null
    var locale: String? = null
    var name: String? = null
    var outdated: Boolean? = null
    var position: Int? = null
    var promoted: Boolean? = null
    var title: String? = null
    var url: String? = null
    reader.beginObject()
    // If a key appears twice, the later value wins, because each case simply reassigns its local
    // variable.
    while (reader.hasNext()) {
      // selectName returns the index of the matching name in options, or -1 for a name not in the
      // table.
      when (reader.selectName(options)) {
        0 -> authorId = nullableLongAdapter.fromJson(reader)
        1 -> commentsDisabled = nullableBooleanAdapter.fromJson(reader)
        2 -> createdAt = nullableLocalDateTimeAdapter.fromJson(reader)
        3 -> htmlUrl = nullableStringAdapter.fromJson(reader)
        4 -> labelNames = nullableListOfStringAdapter.fromJson(reader)
        5 -> sectionId = nullableLongAdapter.fromJson(reader)
        6 -> sourceLocale = nullableStringAdapter.fromJson(reader)
        7 -> updatedAt = nullableLocalDateTimeAdapter.fromJson(reader)
        8 -> voteCount = nullableIntAdapter.fromJson(reader)
        9 -> voteSum = nullableIntAdapter.fromJson(reader)
        10 -> body = nullableStringAdapter.fromJson(reader)
        11 -> draft = nullableBooleanAdapter.fromJson(reader)
        // A present but null id throws unexpectedNull here, unlike the nullable fields, which
        // accept null.
        12 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        13 -> locale = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locale",
            "locale", reader)
        14 -> name = nullableStringAdapter.fromJson(reader)
        15 -> outdated = nullableBooleanAdapter.fromJson(reader)
        16 -> position = nullableIntAdapter.fromJson(reader)
        17 -> promoted = nullableBooleanAdapter.fromJson(reader)
        18 -> title = nullableStringAdapter.fromJson(reader)
        19 -> url = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader positioned on the next key, so
          // unknown keys do not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required key that never appeared leaves id or locale null and throws missingProperty; for
    // example, {"locale":"en"} alone fails on id.
    return ArticleDto(
        authorId = authorId,
        commentsDisabled = commentsDisabled,
        createdAt = createdAt,
        htmlUrl = htmlUrl,
        labelNames = labelNames,
        sectionId = sectionId,
        sourceLocale = sourceLocale,
        updatedAt = updatedAt,
        voteCount = voteCount,
        voteSum = voteSum,
        body = body,
        draft = draft,
        id = id ?: throw Util.missingProperty("id", "id", reader),
        locale = locale ?: throw Util.missingProperty("locale", "locale", reader),
        name = name,
        outdated = outdated,
        position = position,
        promoted = promoted,
        title = title,
        url = url
    )
  }

  /**
   * Writes every key in the same order as the options table. Whether a null field comes out as
   * JSON null or is dropped depends on the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, `value_`: ArticleDto?): Unit {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("author_id")
    nullableLongAdapter.toJson(writer, `value_`.authorId)
    writer.name("comments_disabled")
    nullableBooleanAdapter.toJson(writer, `value_`.commentsDisabled)
    writer.name("created_at")
    nullableLocalDateTimeAdapter.toJson(writer, `value_`.createdAt)
    writer.name("html_url")
    nullableStringAdapter.toJson(writer, `value_`.htmlUrl)
    writer.name("label_names")
    nullableListOfStringAdapter.toJson(writer, `value_`.labelNames)
    writer.name("section_id")
    nullableLongAdapter.toJson(writer, `value_`.sectionId)
    writer.name("source_locale")
    nullableStringAdapter.toJson(writer, `value_`.sourceLocale)
    writer.name("updated_at")
    nullableLocalDateTimeAdapter.toJson(writer, `value_`.updatedAt)
    writer.name("vote_count")
    nullableIntAdapter.toJson(writer, `value_`.voteCount)
    writer.name("vote_sum")
    nullableIntAdapter.toJson(writer, `value_`.voteSum)
    writer.name("body")
    nullableStringAdapter.toJson(writer, `value_`.body)
    writer.name("draft")
    nullableBooleanAdapter.toJson(writer, `value_`.draft)
    writer.name("id")
    longAdapter.toJson(writer, `value_`.id)
    writer.name("locale")
    stringAdapter.toJson(writer, `value_`.locale)
    writer.name("name")
    nullableStringAdapter.toJson(writer, `value_`.name)
    writer.name("outdated")
    nullableBooleanAdapter.toJson(writer, `value_`.outdated)
    writer.name("position")
    nullableIntAdapter.toJson(writer, `value_`.position)
    writer.name("promoted")
    nullableBooleanAdapter.toJson(writer, `value_`.promoted)
    writer.name("title")
    nullableStringAdapter.toJson(writer, `value_`.title)
    writer.name("url")
    nullableStringAdapter.toJson(writer, `value_`.url)
    writer.endObject()
  }

  /**
   * The capacity of 32 equals the length of GeneratedJsonAdapter(ArticleDto), so the builder never
   * has to grow.
   */
  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ArticleDto").append(')') }
}
