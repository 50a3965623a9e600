/*
 * Hilt module that hands out each local data-source interface by returning the matching DAO from
 * the shared AppDatabase. The providers are unscoped, so Dagger calls the DAO accessor again for
 * every injection. The database itself is a singleton from NetworkModule.provideDatabase, so all
 * these DAOs come from one database instance.
 */
package di

import app.claim.local.AllowedMarketsDataSource
import app.claim.local.ClaimDetailDataSource
import app.claim.local.ErrorDataSource
import app.claim.local.ProvisionInfoDataSource
import app.claim.local.SoftwareDataSource
import app.claim.local.SubscriptionDataSource
import app.claim.local.UserDataSource
import com.galrebex.vida.core.database.AppDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object DatabaseProviders {

    @Provides
    fun provideProvisionInfoDataSource(appDatabase: AppDatabase): ProvisionInfoDataSource = appDatabase.provisionInfoDao()

    @Provides
    fun provideAllowedMarketsDataSource(appDatabase: AppDatabase): AllowedMarketsDataSource = appDatabase.marketDao()

    @Provides
    fun provideErrorDataSource(appDatabase: AppDatabase): ErrorDataSource = appDatabase.errorDao()

    @Provides
    fun provideSubscriptionDataSource(appDatabase: AppDatabase): SubscriptionDataSource = appDatabase.subscriptionDao()

    @Provides
    fun provideUserDataSource(appDatabase: AppDatabase): UserDataSource = appDatabase.userDao()

    @Provides
    fun provideClaimDetailDataSource(appDatabase: AppDatabase): ClaimDetailDataSource= appDatabase.claimDao()

    @Provides
    fun provideSoftwareDataSource(appDatabase: AppDatabase): SoftwareDataSource = appDatabase.softwareDao()
}
