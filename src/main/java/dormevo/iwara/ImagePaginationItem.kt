/*
 * Draws a PaginationBar for the profile's image listing as a lazy-list item, taking the page,
 * count and limit from the ProfileDetail.
 */
package dormevo.iwara

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import dormevo.iwara.model.ProfileDetail

internal class ImagePaginationItem(
    private val detail: ProfileDetail,
    private val onImagePageChange: (Int) -> Unit,
) {
    @Suppress("UNUSED_PARAMETER")
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The bar holds no local page state here; a selected page is only reported through
        // onImagePageChange.
        PaginationBar(
            page = detail.imagePage,
            count = detail.imageCount,
            limit = detail.imageLimit,
            onPageSelected = onImagePageChange,
        )
    }
}
