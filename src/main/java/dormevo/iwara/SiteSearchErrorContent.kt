/*
 * Renders a search error message as one lazy list item, in the theme's error colour with
 * horizontal padding.
 */
package dormevo.iwara

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class SiteSearchErrorContent(private val error: String) {

    /**
     * As a LazyItemScope extension, this can only be called from inside a lazy list item block.
     */
    @Composable
    fun LazyItemScope.Content() {
        Text(
            text = error,
            modifier = Modifier.padding(horizontal = 16.dp),
            color = MaterialTheme.colorScheme.error,
        )
    }
}
