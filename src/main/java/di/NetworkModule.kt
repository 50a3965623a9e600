/*
 * Builds the app-wide singletons for the network stack, the stored user preferences and the
 * database. provideOkHttpClient feeds provideApiServices, which also stores the Retrofit instance
 * it builds in the retrofit field. GalreBexResetPInRepoImpl reads that field to decode error
 * bodies. Its constructor receives ApiServices, so the field is set before any reset request is
 * processed. Reading the field before provideApiServices has run throws
 * UninitializedPropertyAccessException.
 */
package di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile
import api.ApiServices
import app.claim.repo.UserPreferenceRepoImpl
import app.claim.repo.UserRepo
import app.datastore.serializer.ProtoSerializer
import app.session.UserPreferences
import com.galrebex.vida.core.database.AppDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {
    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient {
        val httpLoggingInterceptor = HttpLoggingInterceptor().apply {
            // BASIC logs only request and response lines, not headers or bodies.
            level = HttpLoggingInterceptor.Level.BASIC
        }
        // The first three limits apply to each connect, read and write step. callTimeout caps the
        // whole call at 30 seconds, covering redirects and retries.
        return OkHttpClient.Builder()
            .connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .callTimeout(30L, TimeUnit.SECONDS)
            .addInterceptor(httpLoggingInterceptor)
            .build()
    }

    @Provides
    @Singleton
    fun provideApiServices(okHttpClient: OkHttpClient): ApiServices {
        // The base URL comes from the system property when it is set and from the fallback
        // otherwise; Retrofit rejects a base URL that does not end in "/".
        retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("vida.backend.url", "https://backend.example/api/"))
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build()

        return retrofit.create(ApiServices::class.java)
    }

    @Provides
    @Singleton
    fun provideDataStore(
        @ApplicationContext appContext: Context,
    ): DataStore<UserPreferences> =
        DataStoreFactory.create(
            scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
            serializer = ProtoSerializer,
            produceFile = { appContext.dataStoreFile("UserPreferences.pb") },
        )

    @Provides
    @Singleton
    fun provideUserPreferenceRepo(
        userPreferenceRepoImpl: UserPreferenceRepoImpl,
    ): UserRepo = userPreferenceRepoImpl

    @Singleton
    @Provides
    fun provideDatabase(@ApplicationContext context: Context): AppDatabase = AppDatabase.getDatabase(context)

    /**
     * Written only by provideApiServices, and read directly by callers outside Dagger.
     */
    lateinit var retrofit: Retrofit


}
