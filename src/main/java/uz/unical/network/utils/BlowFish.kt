/*
 * Encrypts a string with Blowfish in CBC mode, using the last eight characters of the input as the
 * IV, and returns the ciphertext as Base64; any failure is logged and yields an empty string.
 */
package uz.unical.network.utils

import android.os.Build
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import uz.unical.core.utils.loggerE

object BlowFish {
    fun encrypt(
        input: String,
        secretKey: String
    ) : String {
        return try {
            val ivSpec = IvParameterSpec(input.takeLast(8).toByteArray())
            val secretKeySpec = SecretKeySpec(secretKey.toByteArray(), "BLOWFISH")
            // With NoPadding the input must be a whole number of 8-byte blocks, and the IV must be
            // 8 bytes; otherwise the cipher throws and the empty string is returned.
            val cipher = Cipher.getInstance("BLOWFISH/CBC/NoPadding")
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivSpec)

            val plainTextBytes = input.toByteArray()
            val encryptedBytes = cipher.update(plainTextBytes) + cipher.doFinal()
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                throw Exception("Cannot encrypt input: Android version is below 'Oreo'")
            else return Base64.getEncoder().encodeToString(encryptedBytes)
        } catch (ex: Exception) {
            loggerE(ex.message)
            ex.printStackTrace()
            ""
        }
    }
}
