/*
 * Immutable profile screen state; every field has a default, so ProfileUiState() is idle with no
 * detail.
 */
package dormevo.iwara.model

/**
 * Comment submission keeps its own flag and error.
 */
data class ProfileUiState(
    val site: IwaraSite = IwaraSite.Tv,
    val loading: Boolean = false,
    val username: String? = null,
    val detail: ProfileDetail? = null,
    val contentType: ContentType = ContentType.Videos,
    val commentSubmitting: Boolean = false,
    val commentError: String? = null,
    val error: String? = null,
)
