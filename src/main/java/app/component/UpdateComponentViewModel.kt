/*
 * Holds the part number, serial number and component name of a component being edited as read-only
 * state flows, and works out whether the edit is valid. The bulk setter fills all three fields and
 * leaves validity alone. Each single-field handler writes its field, then recomputes validity.
 * Validity holds when that field differs from the same field of the current QR code and all three
 * fields are non-empty. Every update runs in a coroutine on the view model scope.
 */
package app.component

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galrebex.vida.core.model.claimcomponent.QrCode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class UpdateComponentViewModel : ViewModel() {
    private val _partNumber: MutableStateFlow<String> = MutableStateFlow("")
    val partNumber: StateFlow<String>
        get() = _partNumber

    private val _serialNumber: MutableStateFlow<String> = MutableStateFlow("")
    val serialNumber: StateFlow<String>
        get() = _serialNumber

    private val _componentName = MutableStateFlow("")
    val componentName: StateFlow<String>
        get() = _componentName

    /**
     * Stays false until a single-field handler runs, since the bulk setter never changes it.
     */
    private val _isValid: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isValid: StateFlow<Boolean>
        get() = _isValid

    // Sets part number, serial number and component name together
    fun onPartAndSerialChanged(
        partNmber: String,
        serialNmber: String,
        componentName: String,
    ) {
        // Validity is not recomputed here, so it keeps whatever the last single-field edit set.
        viewModelScope.launch {
            _serialNumber.value = serialNmber
            _partNumber.value = partNmber
            _componentName.value = componentName
        }
    }

    // Triggered when the part number has changed
    fun onPartNumberChange(new: String, currentQrCode: QrCode?) {
        viewModelScope.launch {
            _partNumber.value = new
            // Only the part number is compared with the QR code. For example, QR part "A1" and new
            // value "A1" give false even if other fields changed. With a null QR code the
            // comparison is always true, so only emptiness decides.
            _isValid.value = currentQrCode?.partNumber != _partNumber.value
                    && _serialNumber.value.isNotEmpty() && _partNumber.value.isNotEmpty() && componentName.value.isNotEmpty()
        }
    }

    // Triggered when the serial number has changed
    fun onSerialNumberChange(new: String, currentQrCode: QrCode?) {
        viewModelScope.launch {
            _serialNumber.value = new
            _isValid.value = currentQrCode?.serialNumber != _serialNumber.value
                    && _serialNumber.value.isNotEmpty() && _partNumber.value.isNotEmpty() && componentName.value.isNotEmpty()
        }
    }

    // Triggered when the component name has changed
    fun onComponentNameChange(new: String, currentQrCode: QrCode?) {
        viewModelScope.launch {
            _componentName.value = new
            // The name is checked against the QR code's componentType rather than a name field.
            _isValid.value = currentQrCode?.componentType != _componentName.value
                    && _serialNumber.value.isNotEmpty() && _partNumber.value.isNotEmpty() && componentName.value.isNotEmpty()
        }
    }
}
