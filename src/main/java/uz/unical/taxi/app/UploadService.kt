/*
 * Retrofit sends the single part as a multipart POST to the relative path upload and returns the
 * raw response body.
 */
package uz.unical.taxi.app

import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/** The log collector's upload endpoint (LogWorker). */
interface UploadService {
    @Multipart
    @POST("upload")
    suspend fun upload(@Part file: MultipartBody.Part): ResponseBody
}
