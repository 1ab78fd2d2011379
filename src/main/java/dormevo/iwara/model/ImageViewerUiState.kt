/*
 * Image viewer screen state: a load flag, detail or error, and comments with their own loading,
 * posting and error flags.
 */
package dormevo.iwara.model

data class ImageViewerUiState(
    val site: IwaraSite = IwaraSite.Tv,
    val loading: Boolean = false,
    val detail: ImageDetail? = null,
    val error: String? = null,
    val comments: List<CommentItem> = emptyList(),
    val commentsLoading: Boolean = false,
    val commentSubmitting: Boolean = false,
    val commentError: String? = null,
)
