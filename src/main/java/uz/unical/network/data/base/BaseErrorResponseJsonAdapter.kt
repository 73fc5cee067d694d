/*
 * Converts BaseErrorResponse to and from JSON with Moshi, reading each of five known keys through
 * a shared per-type adapter and skipping any other key. While reading, a bit mask records which
 * keys appeared. When any key is absent, construction goes through a cached reflective constructor
 * that fills the missing ones from the class defaults. Writing emits all five keys in a fixed
 * order.
 */
package uz.unical.network.data.base

import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class BaseErrorResponseJsonAdapter(moshi: Moshi) : com.squareup.moshi.JsonAdapter<BaseErrorResponse>() {
    /**
     * selectName returns the position of a matched name in this list, so the order here must match
     * the when branches in fromJson; any name not listed yields -1.
     */
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of(
            "code", "message", "data", "time", "statusCode")

    @Suppress("DEPRECATION")
    private val nullableIntAdapter: com.squareup.moshi.JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "code")

    @Suppress("DEPRECATION")
    private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "message")

    @Suppress("DEPRECATION")
    private val nullableAnyAdapter: com.squareup.moshi.JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
            "data")

    /**
     * Holds the reflective constructor, looked up only on the first read that has a missing key.
     * Volatile makes the cached reference visible across threads; two threads racing may both look
     * it up, which only repeats work.
     */
    @Volatile
    private var constructorRef: Constructor<BaseErrorResponse>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("BaseErrorResponse").append(')')
    }

    override fun fromJson(reader: com.squareup.moshi.JsonReader): BaseErrorResponse {
        var code: Int? = null
        var message: String? = null
        var `data`: Any? = null
        var time: String? = null
        var statusCode: Int? = null
        // Starts with every bit set, and each key found clears its own bit (code 1, message 2,
        // data 4, time 8, statusCode 0x10), so a set bit marks a key absent from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }

                1 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }

                2 -> {
                    `data` = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }

                3 -> {
                    time = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }

                4 -> {
                    statusCode = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All five properties were present, so no defaults are needed
        if (mask0 == 0xffffffe0.toInt()) {
            return BaseErrorResponse(
                code = code,
                message = message,
                data = `data`,
                time = time,
                statusCode = statusCode
            )
        } else {
            // The constructor with trailing Int mask and marker parameters applies the declared
            // default to each parameter whose bit is still set. Example: JSON with only message
            // leaves mask0 as 0xfffffffd, so every parameter except message takes its default.
            val localConstructor: Constructor<BaseErrorResponse> = this.constructorRef ?: BaseErrorResponse::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                String::class.java,
                Any::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(
                code,
                message,
                `data`,
                time,
                statusCode,
                mask0,
                null
            )
        }
    }

    /**
     * Null values are handed to the writer as null; whether those pairs appear in the output
     * follows the writer's null-serialization setting.
     */
    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: BaseErrorResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableIntAdapter.toJson(writer, value_.code)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("data")
        nullableAnyAdapter.toJson(writer, value_.data)
        writer.name("time")
        nullableStringAdapter.toJson(writer, value_.time)
        writer.name("statusCode")
        nullableIntAdapter.toJson(writer, value_.statusCode)
        writer.endObject()
    }
}
