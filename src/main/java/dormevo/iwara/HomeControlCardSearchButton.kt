/*
 * Draws an outlined search icon as a button and passes every click straight to the caller's
 * onSearch callback.
 */
package dormevo.iwara

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
internal fun HomeControlCardSearchButton(
    onSearch: () -> Unit
) {
    IconButton(
        onClick = onSearch
    ) {
        Icon(imageVector = Icons.Outlined.Search, contentDescription = "Search")
    }
}
