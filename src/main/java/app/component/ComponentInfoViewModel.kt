/*
 * Holds a message and a dimensions pair as LiveData, with dimensions starting at 88 by defaultSize
 * (8).
 */
package app.component

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ComponentInfoViewModel : ViewModel() {
    companion object {
        const val defaultSize: Int = 8
    }

    val message = MutableLiveData<String>()
    val dimensions = MutableLiveData<Pair<Int, Int>>().apply { value = Pair(88, defaultSize) }
}
