package dormevo.iwara

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Each call returns a separate holder starting at null, so sharers need one instance.
 * Each call returns a new state holding null, so callers never share one instance.
 */
internal object PlaylistTargetIdState : () -> MutableState<String?> {
    override fun invoke(): MutableState<String?> {
        return mutableStateOf(null)
    }
}
