/*
 * Draws a PaginationBar for the profile's video listing as a lazy-list item, using the video page,
 * count and limit fields.
 */
package dormevo.iwara

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import dormevo.iwara.model.ProfileDetail

internal class VideoPaginationItem(
    private val detail: ProfileDetail,
    private val onVideoPageChange: (Int) -> Unit,
) {
    @Suppress("UNUSED_PARAMETER")
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The bar holds no local page state here; a selected page is only reported through
        // onVideoPageChange.
        PaginationBar(
            page = detail.videoPage,
            count = detail.videoCount,
            limit = detail.videoLimit,
            onPageSelected = onVideoPageChange,
        )
    }
}
