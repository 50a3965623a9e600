/*
 * Builds by hand the component chain that hilt-android walks. The singleton graph creates retained
 * graphs, those create activity graphs, and those create fragment graphs. Activities and fragments
 * both get their ViewModels from the singleton's factory. Shared objects are lazy properties of
 * the singleton, made on first use and reused for as long as that graph lives. A ViewModel graph
 * is made for each ViewModel and carries that ViewModel's SavedStateHandle into the constructor
 * lambdas. The retained, activity and fragment graphs keep only the singleton, which they pass
 * down or use to reach its factory.
 */
package app.di

import android.app.Activity
import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.claim.repo.ClaimAndSoftwareImpl
import app.claim.repo.ConfigurationImpl
import app.claim.repo.RecentSearchRepoImpl
import app.claim.repo.UserPreferenceRepoImpl
import app.claim.repo.VehicleInfoRepository
import com.galrebex.vida.melletia.MelleTiaFragment
import com.galrebex.vida.melletia.MelleTiaFragmentInjector
import com.galrebex.vida.melletia.viewmodel.MelleTiaVm
import com.galrebex.vida.qrscanner.ui.AuthActivity
import com.galrebex.vida.zallalio.AccountSetupFragment
import com.galrebex.vida.zallalio.AccountSetupFragmentVisitor
import com.galrebex.vida.zallalio.ResetPINFragment
import com.galrebex.vida.zallalio.ResetPINFragmentVisitor
import com.galrebex.vida.zallalio.VolcarsUpdateSetupFragment
import com.galrebex.vida.zallalio.VolcarsUpdateSetupFragmentVisitor
import com.galrebex.vida.zallalio.viewmodel.ResetPINVM
import com.galrebex.vida.zallalio.viewmodel.ZallaLioVM
import com.galrebex.vida.qrscanner.ui.AuthActivityInjector
import com.galrebex.vida.qrscanner.ui.HomeActivity
import com.galrebex.vida.qrscanner.ui.HomeActivityInjector
import com.galrebex.vida.qrscanner.ui.RoutingActivity
import com.galrebex.vida.qrscanner.ui.RoutingActivityInjector
import com.galrebex.vida.qrscanner.ui.fragments.RecentSearchFragment
import com.galrebex.vida.qrscanner.ui.fragments.RecentSearchFragmentVisitor
import com.galrebex.vida.qrscanner.ui.fragments.ReloginFragment
import com.galrebex.vida.qrscanner.ui.fragments.ReloginFragmentVisitor
import com.galrebex.vida.qrscanner.ui.fragments.ClaimsAndSoftwareFragment
import com.galrebex.vida.qrscanner.ui.fragments.ClaimsAndSoftwareFragmentVisitor
import com.galrebex.vida.qrscanner.ui.fragments.ClaimsListFragment
import com.galrebex.vida.qrscanner.ui.fragments.ClaimsListFragmentVisitor
import com.galrebex.vida.qrscanner.ui.fragments.SearchFragment
import com.galrebex.vida.qrscanner.ui.fragments.SearchFragmentVisitor
import com.galrebex.vida.qrscanner.ui.fragments.SoftwareDetailFragment
import com.galrebex.vida.qrscanner.ui.fragments.SoftwareDetailFragmentVisitor
import com.galrebex.vida.qrscanner.viewmodel.ClaimAndSoftwareVM
import com.galrebex.vida.qrscanner.viewmodel.ClaimListViewModel
import com.galrebex.vida.qrscanner.viewmodel.ConfigViewModel
import com.galrebex.vida.qrscanner.viewmodel.RecentSearchViewModel
import com.galrebex.vida.qrscanner.viewmodel.RoutingViewModel
import com.galrebex.vida.qrscanner.viewmodel.SoftwareDetailVM
import com.galrebex.vida.qrscanner.viewmodel.VehicleInfoViewModel
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.components.SingletonComponent
import dagger.hilt.internal.GeneratedComponent
import di.DispatcherProviders
import di.NetworkModule
import icup.repo.MelleTiaRepo
import zallalio.repo.GalreBexResetPInRepoImpl
import zallalio.repo.ProvisionRepository
import zallalio.repo.ZallaLioRepoImpl
import javax.inject.Provider
// Claim details and its components
import app.claim.repo.AddComponentRepoImpl
import app.claim.repo.QrCodeDataRepoImpl
import com.galrebex.vida.qrscanner.ui.fragments.ClaimsDetailsFragment
import com.galrebex.vida.qrscanner.ui.fragments.ClaimsDetailsFragmentVisitor
import com.galrebex.vida.qrscanner.ui.fragments.QRCodeScanningFragment
import com.galrebex.vida.qrscanner.ui.fragments.QRCodeScanningFragmentVisitor
import com.galrebex.vida.qrscanner.viewmodel.ClaimsDetailViewModel
import com.galrebex.vida.qrscanner.viewmodel.QrCodeScannerViewModel

/*
 * The dependency graph that Hilt's code generator would write, written out by hand: one class per Hilt component,
 * each implementing the entry points hilt-android's managers ask for and the app's *Injector / *Visitor interfaces
 * (no target has @Inject fields, so those do nothing). The singleton holds one database, one session store, one
 * ApiServices and the repositories; the ViewModel component creates each ViewModel with its arguments.
 */

class SingletonGraph(private val application: Application) : GeneratedComponent, SingletonComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint {
    /**
     * By lazy's default synchronized mode, the data store is made only once, even if several
     * threads ask for it at the same time.
     */
    val dataStore by lazy { NetworkModule.provideDataStore(application) }
    /**
     * There is one database instance, and every DAO handed out below comes from it, so all
     * repositories see the same tables.
     */
    val db by lazy { NetworkModule.provideDatabase(application) }
    /**
     * The HTTP client is made inside this lazy, so it exists once, together with the single
     * ApiServices.
     */
    val api by lazy { NetworkModule.provideApiServices(NetworkModule.provideOkHttpClient()) }
    /**
     * This is a getter, not a lazy: each read returns whatever DispatcherProviders.ioDispatcher
     * holds at that moment.
     */
    val io get() = DispatcherProviders.ioDispatcher
    /**
     * Reading userRepo forces dataStore, because its lazy block reads that property.
     */
    val userRepo by lazy { UserPreferenceRepoImpl(dataStore, io) }
    /**
     * Takes the same DAOs and user repository as claimRepo below, so both repositories read and
     * write the same tables.
     */
    val vehicleRepo by lazy {
        VehicleInfoRepository(api, db.softwareDao(), db.errorDao(), db.subscriptionDao(), db.provisionInfoDao(), db.claimDao(),
            db.marketDao(), userRepo, io, application)
    }
    /**
     * Gets the whole database rather than single DAOs.
     */
    val recentSearchRepo by lazy { RecentSearchRepoImpl(db, userRepo) }
    // claims and software
    val claimRepo by lazy {
        // Built from the same arguments as vehicleRepo except the application. The lazy keeps it a
        // single instance shared by ClaimAndSoftwareVM and ClaimListViewModel.
        ClaimAndSoftwareImpl(api, db.softwareDao(), db.errorDao(), db.subscriptionDao(), db.provisionInfoDao(), db.claimDao(),
            db.marketDao(), userRepo, io)
    }
    /**
     * Declared as ProvisionRepository, so ZallaLioVM and ResetPINVM share this one instance
     * through that interface alone.
     */
    val provisionRepo: ProvisionRepository by lazy { ZallaLioRepoImpl(db, api, userRepo, io) }

    /** The ViewModels with arguments, by class; the others are made by the default factory. */
    val viewModels: Map<Class<out ViewModel>, (SavedStateHandle) -> ViewModel> = mapOf(
        RoutingViewModel::class.java to { _ -> RoutingViewModel(userRepo) },
        ConfigViewModel::class.java to { _ -> ConfigViewModel(ConfigurationImpl(api, dataStore, db), db.userDao()) },
        VehicleInfoViewModel::class.java to { handle -> VehicleInfoViewModel(vehicleRepo, db, userRepo, handle) },
        RecentSearchViewModel::class.java to { _ -> RecentSearchViewModel(recentSearchRepo, vehicleRepo, userRepo) },
        // Claim details and its components
        ClaimsDetailViewModel::class.java to { handle -> ClaimsDetailViewModel(handle, userRepo, AddComponentRepoImpl(api, db)) },
        QrCodeScannerViewModel::class.java to { handle -> QrCodeScannerViewModel(QrCodeDataRepoImpl(api), userRepo, handle) },
        // claims and software
        ClaimAndSoftwareVM::class.java to { handle -> ClaimAndSoftwareVM(claimRepo, handle, userRepo, db) },
        ClaimListViewModel::class.java to { handle -> ClaimListViewModel(claimRepo, handle, userRepo) },
        SoftwareDetailVM::class.java to { _ -> SoftwareDetailVM(vehicleRepo) },
        // account screens (melletia, zallalio)
        MelleTiaVm::class.java to { _ -> MelleTiaVm(MelleTiaRepo(db, userRepo, api, io), vehicleRepo) },
        ZallaLioVM::class.java to { _ -> ZallaLioVM(provisionRepo, vehicleRepo, db.provisionInfoDao()) },
        ResetPINVM::class.java to { _ -> ResetPINVM(provisionRepo, GalreBexResetPInRepoImpl(api, userRepo)) },
    )

    /**
     * Each call gives a builder whose build makes a new RetainedGraph over this same singleton.
     */
    override fun retainedComponentBuilder() = ActivityRetainedComponentBuilder { RetainedGraph(this) }

    /**
     * An empty set supplies no value for the flag, so hilt-android uses its default.
     */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    /**
     * Makes a new factory on every call. The key set tells Hilt which class names it must create
     * through ViewModelGraph. A class outside that set goes to the default factory.
     */
    fun viewModelFactories(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            viewModels.keys.map { it.name }.toSet(),
            object : ViewModelComponentBuilder {
                // Set by savedStateHandle before each build, and calling build without it throws
                // UninitializedPropertyAccessException. One builder serves many ViewModels, and
                // each build captures the handle set just before it.
                private lateinit var handle: SavedStateHandle
                override fun savedStateHandle(handle: SavedStateHandle) = apply { this.handle = handle }
                // The lifecycle is accepted and then dropped; no graph keeps it.
                override fun viewModelLifecycle(lifecycle: ViewModelLifecycle) = this
                override fun build(): ViewModelComponent = ViewModelGraph(this@SingletonGraph, handle)
            })
}

class RetainedGraph(private val singleton: SingletonGraph) : GeneratedComponent, ActivityRetainedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint {
    /**
     * Made once per RetainedGraph and returned on every request.
     */
    private val lifecycle = ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory
        .provideActivityRetainedLifecycle()

    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = lifecycle

    /**
     * The activity passed in is ignored, because every ActivityGraph needs only the singleton.
     */
    override fun activityComponentBuilder() = object : ActivityComponentBuilder {
        override fun activity(activity: Activity) = this
        override fun build(): ActivityComponent = ActivityGraph(singleton)
    }
}

class ActivityGraph(private val singleton: SingletonGraph) : GeneratedComponent, ActivityComponent,
    RoutingActivityInjector, HomeActivityInjector, AuthActivityInjector,
    DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint {
    /**
     * Empty because these activities receive no injected members.
     */
    override fun injectRoutingActivity(routingActivity: RoutingActivity) {}
    override fun injectHomeActivity(homeActivity: HomeActivity) {}
    override fun injectAuthActivity(authActivity: AuthActivity) {}

    /**
     * Activities get the singleton's factory, so their ViewModels share the same repositories as
     * those made for fragments.
     */
    override fun getHiltInternalFactoryFactory() = singleton.viewModelFactories()

    override fun fragmentComponentBuilder() = object : FragmentComponentBuilder {
        override fun fragment(fragment: Fragment) = this
        // Each build makes a new FragmentGraph that holds nothing besides the singleton.
        override fun build(): FragmentComponent = FragmentGraph(singleton)
    }
}

class FragmentGraph(private val singleton: SingletonGraph) : GeneratedComponent, FragmentComponent,
    DefaultViewModelFactories.FragmentEntryPoint,
    SearchFragmentVisitor,
    ReloginFragmentVisitor,
    RecentSearchFragmentVisitor,
    ClaimsDetailsFragmentVisitor,
    QRCodeScanningFragmentVisitor,
    ClaimsAndSoftwareFragmentVisitor,
    ClaimsListFragmentVisitor,
    SoftwareDetailFragmentVisitor,
    MelleTiaFragmentInjector,
    VolcarsUpdateSetupFragmentVisitor,
    ResetPINFragmentVisitor,
    AccountSetupFragmentVisitor {
    override fun visit(fragment: SearchFragment) {}
    override fun visit(fragment: ReloginFragment) {}
    override fun visit(fragment: RecentSearchFragment) {}
    override fun visit(fragment: ClaimsDetailsFragment) {}
    override fun visit(fragment: QRCodeScanningFragment) {}
    override fun visit(fragment: ClaimsAndSoftwareFragment) {}
    override fun visit(fragment: ClaimsListFragment) {}
    override fun visit(fragment: SoftwareDetailFragment) {}
    override fun inject(melleTiaFragment: MelleTiaFragment) {}
    override fun visit(fragment: VolcarsUpdateSetupFragment) {}
    override fun visit(fragment: ResetPINFragment) {}
    override fun visit(fragment: AccountSetupFragment) {}

    /**
     * Uses the same factory source as ActivityGraph.
     */
    override fun getHiltInternalFactoryFactory() = singleton.viewModelFactories()
}

/**
 * One graph per ViewModel creation, holding the handle the builder received for it.
 */
class ViewModelGraph(private val singleton: SingletonGraph, private val handle: SavedStateHandle) :
    GeneratedComponent, ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    /**
     * Wraps each lambda in a Provider keyed by class name. Every get calls the lambda again with
     * this graph's handle, so each get builds a new ViewModel. For example, ClaimsDetailViewModel
     * gets a fresh AddComponentRepoImpl each time while still sharing userRepo.
     */
    override fun getHiltViewModelMap(): Map<String, Provider<ViewModel>> =
        singleton.viewModels.entries.associate { (type, create) -> type.name to Provider { create(handle) } }
}
