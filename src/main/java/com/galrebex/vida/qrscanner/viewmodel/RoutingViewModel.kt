/*
 * Decides routing from the session expiry using RouteChecker. userSession runs the check on each
 * expiry value the repository emits, shares it in viewModelScope while subscribed and replays the
 * latest result to new collectors.
 */
package com.galrebex.vida.qrscanner.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.claim.repo.UserRepo
import routing.RouteChecker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn

class RoutingViewModel(
    userPreferenceRepo: UserRepo
) : ViewModel() {

    private val routeChecker by lazy { RouteChecker() }
    /**
     * Read once at construction, so shouldRoute does not see later expiry changes.
     */
    private val sessionExpiry = userPreferenceRepo.getSessionExpiry()
    val userSession: Flow<Boolean> = flow<Boolean> {
        userPreferenceRepo.observeSessionExpiry()
            .collect {
                emit(routeChecker.check(it))
            }
    }.shareIn(scope = viewModelScope, started = SharingStarted.WhileSubscribed(), replay = 1)

    fun shouldRoute() = routeChecker.check(sessionExpiry)
}
