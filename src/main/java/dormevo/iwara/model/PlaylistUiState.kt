/*
 * Playlist screen state: site, load flag, and the loaded detail or an error.
 */
package dormevo.iwara.model

data class PlaylistUiState(
    val site: IwaraSite = IwaraSite.Tv,
    val loading: Boolean = false,
    val detail: PlaylistDetail? = null,
    val error: String? = null,
)
