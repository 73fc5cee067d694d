/*
 * Reads and writes ErrorReason as a JSON object with the keys intMessage, property, constraints
 * and children. Each value goes through a nullable adapter that is built once from the given
 * Moshi. Reading tracks, in a bit mask, which of the last three keys appeared. When all three
 * appeared it calls the plain constructor; otherwise it calls a cached reflective constructor that
 * fills in defaults for the missing ones. Writing emits all four names in a fixed order.
 */
package uz.unical.domain.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [ErrorReason].
 */
@Suppress("NAME_SHADOWING", "DEPRECATION")
public class ErrorReasonJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ErrorReason?>() {
  /**
   * selectName returns the position of a name in this list, so the when branches 0 to 3 must keep
   * this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("intMessage", "property",
      "constraints", "children")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "intMessage")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "property")

  private val nullableListOfConstraintAdapter: JsonAdapter<List<Constraint>?> =
      moshi.adapter<List<Constraint>?>(Types.newParameterizedType(List::class.java,
      Constraint::class.java), emptySet(), "constraints")

  private val nullableListOfNullableErrorReasonAdapter: JsonAdapter<List<ErrorReason?>?> =
      moshi.adapter<List<ErrorReason?>?>(Types.newParameterizedType(List::class.java,
      ErrorReason::class.java), emptySet(), "children")

  /**
   * Filled on the first read that needs defaults, then reused by later calls.
   */
  @Volatile
  private var constructorRef: Constructor<ErrorReason>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ErrorReason").append(')')
    }

  override fun fromJson(reader: JsonReader): ErrorReason? {
    var intMessage: Int? = null
    var property: String? = null
    var constraints: List<Constraint>? = null
    var children: List<ErrorReason?>? = null
    // Starts with every bit set. Reading property, constraints or children clears bit 1, 2 or 3,
    // and a bit still set tells the defaults constructor to use that parameter's default.
    // intMessage clears no bit, so an absent intMessage is simply passed as null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          intMessage = this.nullableIntAdapter.fromJson(reader)
        }
        1 -> {
          property = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          constraints = this.nullableListOfConstraintAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          children = this.nullableListOfNullableErrorReasonAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with all three keys present, mask0 is -1 with bits 1 to 3 cleared, which is
    // 0xfffffff1. With only property present, mask0 is 0xfffffffd and the reflective path below
    // runs instead.
    if (mask0 == 0xfffffff1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ErrorReason(
          intMessage = intMessage,
          property = property,
          constraints = constraints,
          children = children
      )
    }
    // The extra primitive Int parameter receives mask0, and the marker parameter is passed as
    // null.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<ErrorReason> =
        this.constructorRef ?: ErrorReason::class.java.getDeclaredConstructor(Int::class.javaObjectType,
        String::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        intMessage,
        property,
        constraints,
        children,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ErrorReason?) {
    if (value_ == null) {
      // A null object is refused here rather than written, so callers that may hold null must wrap
      // this adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are written in the same order as options. How a null field value comes out is left to
    // the nested adapter and the writer.
    writer.beginObject()
    writer.name("intMessage")
    this.nullableIntAdapter.toJson(writer, value_.intMessage)
    writer.name("property")
    this.nullableStringAdapter.toJson(writer, value_.property)
    writer.name("constraints")
    this.nullableListOfConstraintAdapter.toJson(writer, value_.constraints)
    writer.name("children")
    this.nullableListOfNullableErrorReasonAdapter.toJson(writer, value_.children)
    writer.endObject()
  }
}
