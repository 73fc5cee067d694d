/*
 * Builds the app's networking for Hilt. One token interceptor feeds two OkHttp clients: the
 * unqualified one behind Retrofit and the @SocketClient one behind socket.io, so REST calls and
 * the socket send the same Authorization header. Retrofit decodes with kotlinx serialization when
 * a type has a serializer and with Moshi otherwise, and every service interface comes from that
 * one Retrofit. The companion's token is the shared state: the interceptor reads it on each
 * request, and the token-change Runnable copies it into the socket headers, so it must be set
 * before that Runnable runs.
 */
package uz.unical.network.di

import android.content.Context
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import io.socket.client.IO
import io.socket.client.Socket
import java.lang.reflect.Type
import javax.inject.Qualifier
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializerOrNull
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import uz.unical.core.utils.Config
import uz.unical.network.services.CityService
import uz.unical.network.services.LocationService
import uz.unical.network.services.NewsService
import uz.unical.network.services.OrderService
import uz.unical.network.services.PlanService
import uz.unical.network.services.entrance.AuthService
import uz.unical.network.services.entrance.RegisterService
import uz.unical.network.services.order.CardService
import uz.unical.network.services.order.MessagingService
import uz.unical.network.services.order.StationService
import uz.unical.network.services.profile.BalanceService
import uz.unical.network.services.profile.PhotosService
import uz.unical.network.services.profile.ProfileService
import uz.unical.network.services.profile.TariffService
import uz.unical.network.utils.SafeNetworkCallInterceptor
import uz.unical.network.utils.UnauthorizedInterceptor

/** The client of the socket.io connection (the REST client is unqualified). */
@Qualifier
annotation class SocketClient

@Module
@InstallIn(SingletonComponent::class)
class NetworkModule {

    /** Adds the driver's token, if there is one, to every request. */
    @Provides
    @Singleton
    fun provideTaxiInterceptor(): Interceptor = Interceptor { chain ->
        val token = token
        // The token is read once into a local, so the null check and the header see the same value
        // even if another thread changes it. With no token the request goes on untouched;
        // otherwise header() sets Authorization and replaces any earlier value, so token abc gives
        // Bearer abc.
        chain.proceed(
            if (token == null) chain.request()
            else chain.request().newBuilder().header(AUTHORIZATION, authorization(token)).build()
        )
    }

    @Provides
    @Singleton
    fun provideChuckerInterceptor(@ApplicationContext context: Context): ChuckerInterceptor =
        ChuckerInterceptor.Builder(context).build()

    @Provides
    @Singleton
    fun unAuthInterceptor(): UnauthorizedInterceptor = UnauthorizedInterceptor()

    @Provides
    @Singleton
    fun safeCallInterceptor(): SafeNetworkCallInterceptor = SafeNetworkCallInterceptor()

    /**
     * Application interceptors run in the order added on the way out and in reverse on the way
     * back. The token header is therefore in place before Chucker, UnauthorizedInterceptor and
     * SafeNetworkCallInterceptor see the request, and SafeNetworkCallInterceptor sees the response
     * first.
     */
    @Provides
    @Singleton
    fun provideOkhttp(
        taxiInterceptor: Interceptor,
        chuckerInterceptor: ChuckerInterceptor,
        unauthorizedInterceptor: UnauthorizedInterceptor,
        safeNetworkCallInterceptor: SafeNetworkCallInterceptor
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(taxiInterceptor)
        .addInterceptor(chuckerInterceptor)
        .addInterceptor(unauthorizedInterceptor)
        .addInterceptor(safeNetworkCallInterceptor)
        .build()

    @Provides
    @Singleton
    @SocketClient
    fun provideSocketOkhttp(
        taxiInterceptor: Interceptor,
        chuckerInterceptor: ChuckerInterceptor,
        unauthorizedInterceptor: UnauthorizedInterceptor
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(taxiInterceptor)
        .addInterceptor(chuckerInterceptor)
        .addInterceptor(unauthorizedInterceptor)
        .build()

    @Provides
    @Singleton
    fun moshi(): Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    /**
     * The DTOs are kotlinx-serialization classes (their JSON names are @SerialName), so they are
     * read and written with kotlinx; any other type goes through Moshi.
     */
    @Provides
    @Singleton
    fun retrofit(okHttpClient: OkHttpClient, moshi: Moshi): Retrofit {
        val serializable = json.asConverterFactory("application/json".toMediaType())
        // Retrofit asks converter factories in the order added and uses the first that returns a
        // converter, so the kotlinx wrapper must come before Moshi; when it returns null, the type
        // falls through to Moshi. For example, BaseResponse<List<CityResponse>> has a serializer
        // because both classes are @Serializable, so kotlinx decodes it.
        return Retrofit.Builder()
            .baseUrl(Config.BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(object : Converter.Factory() {
                // serializerOrNull looks up the whole type, generic arguments included; a null
                // here is what sends it to Moshi.
                override fun responseBodyConverter(
                    type: Type, annotations: Array<out Annotation>, retrofit: Retrofit
                ): Converter<ResponseBody, *>? =
                    if (serializerOrNull(type) == null) null
                    else serializable.responseBodyConverter(type, annotations, retrofit)

                // Request bodies follow the same rule, so a @Body whose class is not @Serializable
                // is written by Moshi.
                override fun requestBodyConverter(
                    type: Type, parameterAnnotations: Array<out Annotation>,
                    methodAnnotations: Array<out Annotation>, retrofit: Retrofit
                ): Converter<*, RequestBody>? =
                    if (serializerOrNull(type) == null) null
                    else serializable.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
            })
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }

    /**
     * retrofit.create returns a proxy that builds HTTP calls from the interface's annotations;
     * each service is made once and shared.
     */
    @Provides
    @Singleton
    fun orderService(retrofit: Retrofit): OrderService = retrofit.create(OrderService::class.java)

    @Provides
    @Singleton
    fun locationService(retrofit: Retrofit): LocationService = retrofit.create(LocationService::class.java)

    @Provides
    @Singleton
    fun profileService(retrofit: Retrofit): ProfileService = retrofit.create(ProfileService::class.java)

    @Provides
    @Singleton
    fun photoService(retrofit: Retrofit): PhotosService = retrofit.create(PhotosService::class.java)

    @Provides
    @Singleton
    fun stationService(retrofit: Retrofit): StationService = retrofit.create(StationService::class.java)

    @Provides
    @Singleton
    fun cityService(retrofit: Retrofit): CityService = retrofit.create(CityService::class.java)

    @Provides
    @Singleton
    fun planService(retrofit: Retrofit): PlanService = retrofit.create(PlanService::class.java)

    @Provides
    @Singleton
    fun authService(retrofit: Retrofit): AuthService = retrofit.create(AuthService::class.java)

    @Provides
    @Singleton
    fun balanceService(retrofit: Retrofit): BalanceService = retrofit.create(BalanceService::class.java)

    @Provides
    @Singleton
    fun cardService(retrofit: Retrofit): CardService = retrofit.create(CardService::class.java)

    @Provides
    @Singleton
    fun messagingService(retrofit: Retrofit): MessagingService = retrofit.create(MessagingService::class.java)

    @Provides
    @Singleton
    fun newsService(retrofit: Retrofit): NewsService = retrofit.create(NewsService::class.java)

    @Provides
    @Singleton
    fun registerService(retrofit: Retrofit): RegisterService = retrofit.create(RegisterService::class.java)

    @Provides
    @Singleton
    fun tariffService(retrofit: Retrofit): TariffService = retrofit.create(TariffService::class.java)

    /** The socket.io client goes through the socket's OkHttp client, interceptors included. */
    @Provides
    @Singleton
    fun socketOptions(@SocketClient okHttpClient: OkHttpClient): IO.Options = IO.Options().apply {
        // callFactory serves the HTTP polling transport and webSocketFactory the WebSocket
        // transport, so both go through the @SocketClient client.
        callFactory = okHttpClient
        webSocketFactory = okHttpClient
    }

    @Provides
    @Singleton
    fun socket(options: IO.Options): Socket = IO.socket(Config.SOCKET_URL, options)

    /**
     * Run after the token changes: the socket's handshake carries the new token (SocketSource
     * connects only once there is one), and a connected socket reconnects with it.
     */
    @Provides
    @Singleton
    fun tokenChangeListener(socket: Socket, options: IO.Options): Runnable = Runnable {
        // When signed out, token is null and extraHeaders becomes null, which clears the header;
        // when signed in, it holds one value such as Bearer abc.
        options.extraHeaders = token?.let { mapOf(AUTHORIZATION to listOf(authorization(it))) }
        // Only a connected socket is restarted; one that is not connected is left alone.
        if (socket.connected()) {
            socket.disconnect()
            // With no token the socket stays disconnected after sign-out instead of reconnecting
            // without credentials.
            if (options.extraHeaders != null) socket.connect()
        }
    }

    companion object {
        private const val AUTHORIZATION = "Authorization"

        /**
         * ignoreUnknownKeys lets responses carry fields the DTOs lack. explicitNulls = false
         * leaves null properties out of request JSON and reads a missing nullable field as null.
         */
        private val json = Json { ignoreUnknownKeys = true; explicitNulls = false }

        private fun authorization(token: String) = "Bearer $token"

        /**
         * The signed-in driver's token: the app keeps it equal to the stored one (DatastoreSource
         * token) and then runs the token-change Runnable.
         */
        @Volatile
        @JvmStatic
        var token: String? = null
    }
}
