/*
 * Downloads view state whose defaults give an empty, idle, error-free list.
 */
package dormevo.iwara.model

data class DownloadsUiState(
    val loading: Boolean = false,
    val items: List<DownloadListItem> = emptyList(),
    val error: String? = null,
    val activeItemId: Long? = null,
)
