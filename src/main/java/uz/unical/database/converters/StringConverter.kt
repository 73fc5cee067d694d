/*
 * Room converters that store a list of strings as one JSON array string, such as ["a","b"], and
 * read it back; null stays null.
 */
package uz.unical.database.converters

import androidx.room.TypeConverter
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class StringConverter {

	@TypeConverter
	fun fromList(list: List<String>?): String? {
		return list?.let { Json.encodeToString(it) }
	}

	@TypeConverter
	fun stringToList(value: String?): List<String>? {
		return value?.let { Json.decodeFromString(it) }
	}
}
