/*
 * Holds the text of an add-component form as three string flows plus a validity flag, each exposed
 * read-only through its get-prefixed StateFlow. Each single-field handler stores its value and
 * then recomputes the flag, so the flag is true only when part number, serial number and component
 * name are all non-empty.
 */
package app.component

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class AddComponentViewModel : ViewModel() {
    private val partNumber = MutableStateFlow("")
    val getPartNumber: StateFlow<String> = partNumber

    private val serialNumber = MutableStateFlow("")
    val getSerialNumber: StateFlow<String> = serialNumber

    private val componentName = MutableStateFlow("")
    val getComponentName: StateFlow<String> = componentName

    private val isValid = MutableStateFlow(false)
    val getIsValid: StateFlow<Boolean> = isValid

    /**
     * Sets both numbers together, but isValid keeps its previous value.
     */
    fun onPartAndSerialChanged(partNmber: String, serialNmber: String){
        viewModelScope.launch {
            serialNumber.value = serialNmber
            partNumber.value = partNmber
        }
    }

    fun onPartNumberChange(new: String){
        viewModelScope.launch {
            partNumber.value = new
            // Example: part "A1", name "Bolt" and an empty serial give false; a serial of "7" then
            // turns it true.
            isValid.value = serialNumber.value.isNotEmpty() &&
                    partNumber.value.isNotEmpty() &&
                    getComponentName.value.isNotEmpty()
        }
    }

    fun onSerialNumberChange(new: String){
        viewModelScope.launch {
            serialNumber.value = new
            isValid.value = serialNumber.value.isNotEmpty() &&
                    partNumber.value.isNotEmpty() &&
                    getComponentName.value.isNotEmpty()
        }
    }

    fun onComponentNameChange(new: String){
        viewModelScope.launch {
            componentName.value = new
            isValid.value = serialNumber.value.isNotEmpty() &&
                    partNumber.value.isNotEmpty() &&
                    getComponentName.value.isNotEmpty()
        }
    }
}
