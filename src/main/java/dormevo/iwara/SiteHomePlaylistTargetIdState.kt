/*
 * Factory that creates a new Compose state holding a nullable playlist target id, starting as
 * null.
 */
package dormevo.iwara

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object SiteHomePlaylistTargetIdState : () -> MutableState<String?> {

    override fun invoke(): MutableState<String?> = mutableStateOf<String?>(null)
}
