package di

import app.claim.local.AllowedMarketsDataSource
import app.claim.local.ClaimDetailDataSource
import app.claim.local.ErrorDataSource
import app.claim.local.ProvisionInfoDataSource
import app.claim.local.SoftwareDataSource
import app.claim.local.SubscriptionDataSource
import app.claim.local.UserDataSource
import com.galrebex.vida.core.database.AppDatabase
import dagger.Provides

/**
 * Every data source is taken from the AppDatabase passed in. None of these providers is scoped, so
 * each injection calls the accessor again on that one database.
 */
object DatabaseProviders {

    @Provides
    fun provideProvisionInfoDataSource(appDatabase: AppDatabase): ProvisionInfoDataSource = appDatabase.provisionInfoDataSource()

    @Provides
    fun provideAllowedMarketsDataSource(appDatabase: AppDatabase): AllowedMarketsDataSource = appDatabase.allowedMarketsDataSource()

    @Provides
    fun provideErrorDataSource(appDatabase: AppDatabase): ErrorDataSource = appDatabase.errorDataSource()

    @Provides
    fun provideSubscriptionDataSource(appDatabase: AppDatabase): SubscriptionDataSource = appDatabase.subscriptionDataSource()

    @Provides
    fun provideUserDataSource(appDatabase: AppDatabase): UserDataSource = appDatabase.userDataSource()

    @Provides
    fun provideClaimDetailDataSource(appDatabase: AppDatabase): ClaimDetailDataSource= appDatabase.claimDetailDataSource()

    @Provides
    fun provideSoftwareDataSource(appDatabase: AppDatabase): SoftwareDataSource = appDatabase.softwareDataSource()
}
