/*
 * Draws a search icon button inside a row, such as a bar's actions, that asks the controller to
 * open search.
 */
package dormevo.iwara

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import dormevo.iwara.app.IwaraAppController

internal class ProfileScreenSearchAction(
    private val controller: IwaraAppController,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        IconButton(onClick = { controller.openSearch() }) { IwaraIcon(IwaraIcons.Search, null) }
    }
}
