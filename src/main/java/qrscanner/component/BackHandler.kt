/*
 * Routes system back presses from Compose to a caller-supplied lambda. One remembered
 * OnBackPressedCallback forwards to the latest onBack. A lifecycle observer adds the callback to
 * the dispatcher on start and removes it on stop, and disposal detaches both the observer and the
 * callback.
 */
package qrscanner.component

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

@Composable
fun backHandler(
  lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
  backDispatcher: OnBackPressedDispatcher,
  onBack: () -> Unit,
) {
  // Keeps the newest onBack, so the callback built once in remember never calls a stale lambda.
  val currentOnBack by rememberUpdatedState(onBack)

  val backCallback = remember {
    object : OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        currentOnBack()
      }
    }
  }

  DisposableEffect(lifecycleOwner) {
    // The callback is only registered while the lifecycle owner is started.
    val backHandlerObserver = LifecycleEventObserver { _, event ->
      when (event) {
        Lifecycle.Event.ON_START -> backDispatcher.addCallback(backCallback)
        Lifecycle.Event.ON_STOP -> backCallback.remove()
        else -> Unit
      }
    }
    // Adding the observer to an already started lifecycle replays ON_START, so the callback
    // registers at once.
    lifecycleOwner.lifecycle.addObserver(backHandlerObserver)
    onDispose {
      lifecycleOwner.lifecycle.removeObserver(backHandlerObserver)
      backCallback.remove()
    }
  }
}
