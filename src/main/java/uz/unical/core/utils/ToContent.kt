/*
 * Copies the content behind a Uri into a file in the app's files directory and returns that file,
 * or null when the resolver gives no stream.
 */
package uz.unical.core.utils

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.io.FileOutputStream
import kotlin.io.copyTo

fun Uri.toContent(context: Context): File? {
    context.contentResolver.apply {
        val returnCursor = query(this@toContent, null, null, null, null)
        returnCursor?.moveToFirst()
        val nameIndex = returnCursor?.getColumnIndex(OpenableColumns.DISPLAY_NAME) ?: -1
        // File(it).name drops any path part of the display name. An empty name, "." or ".." falls
        // back to the current millis, so the file stays directly in filesDir; a same-named file is
        // overwritten.
        val name = returnCursor?.use { it.getString(nameIndex) }
            ?.let { File(it).name }
            ?.takeIf { it.isNotEmpty() && it != "." && it != ".." }
            ?: System.currentTimeMillis().toString()
        val file = File(context.filesDir, name)
        val outputStream = FileOutputStream(file)
        val inputStream = try {
            openInputStream(this@toContent)
        } catch (e: Exception) {
            outputStream.close()
            throw e
        } ?: run {
            outputStream.close()
            return null
        }
        outputStream.use { inputStream.use { it.copyTo(outputStream) } }
        return file
    }
}
