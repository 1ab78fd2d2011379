/*
 * Supplies a fresh nullable Int state, starting at null, on every call.
 */
package dormevo.iwara

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object LastCompletedFeedPageState : () -> MutableState<Int?> {
    override fun invoke(): MutableState<Int?> = mutableStateOf(null)
}
