/*
 * Reads and writes the JSON wrapper whose single required key, article, holds one article. The
 * article's contents are handed to whatever adapter Moshi returns for ArticleDto.
 */
package zendesk.guidekit.android.internal.rest.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ArticleResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ArticleResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("article")

  private val articleAdapter: JsonAdapter<ArticleDto> = moshi.adapter(ArticleDto::class.java,
      emptySet(), "article")

  public override fun fromJson(reader: JsonReader): ArticleResponseDto {
    var article: ArticleDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A present but null article throws here. An absent key throws missingProperty after the
        // loop, so a response is never built without an article.
        0 -> article = articleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("article",
            "article", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped whole, so extra fields next to article are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ArticleResponseDto(
        article = article ?: throw Util.missingProperty("article", "article", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, `value_`: ArticleResponseDto?): Unit {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("article")
    articleAdapter.toJson(writer, `value_`.article)
    writer.endObject()
  }

  /**
   * The capacity of 40 equals the length of GeneratedJsonAdapter(ArticleResponseDto).
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ArticleResponseDto").append(')') }
}
