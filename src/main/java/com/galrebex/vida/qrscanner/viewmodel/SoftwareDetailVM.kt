/*
 * Exposes the vehicle's provision info and its software list as one observable state for the UI.
 * Calling getSoftwareDetail starts a coroutine in viewModelScope that merges two repository flows,
 * sorts the software list by description, and writes each merged result into the state flow. Until
 * both flows have emitted, observers see a default ProvisionAndSoftwareModel.
 */
package com.galrebex.vida.qrscanner.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.claim.model.ProvisionAndSoftwareModel
import app.claim.repo.VehicleInfoRepo
import com.galrebex.vida.core.domain.claimdomain.ProvisionInfoDomainModel
import com.galrebex.vida.core.domain.claimdomain.SoftwareDomainModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class SoftwareDetailVM(private val repository: VehicleInfoRepo) : ViewModel() {

    private val mutableState: MutableStateFlow<ProvisionAndSoftwareModel> = MutableStateFlow(ProvisionAndSoftwareModel())
    val state: StateFlow<ProvisionAndSoftwareModel> = mutableState

    /**
     * Returns as soon as the coroutine is launched. Collection keeps running until viewModelScope
     * is cancelled. combine emits once both flows have produced a value, and again whenever either
     * one emits.
     */
    suspend fun getSoftwareDetail() {
        viewModelScope.launch {
            val reactiveProvisionInfo: Flow<ProvisionInfoDomainModel?> = repository.getProvisionInfo()
            val reactiveSoftwareList: Flow<List<SoftwareDomainModel>> = repository.getSoftwareList()

            combine(reactiveProvisionInfo, reactiveSoftwareList) { provisionInfo, softwareList ->
                ProvisionAndSoftwareModel(
                    provisionInfo = provisionInfo,
                    softwareList = softwareList
                        .sortedWith(SoftwareSortComparator())
                )
            }.collect {
                mutableState.value = it
            }
        }
    }

    class SoftwareSortComparator: Comparator<SoftwareDomainModel> {
        /**
         * compareValues puts a null description before any non-null one, so null, "A", "B" keeps
         * that order.
         */
        override fun compare(o1: SoftwareDomainModel, o2: SoftwareDomainModel):Int = compareValues(o1.softwareProductDescription, o2.softwareProductDescription)
    }

}
