/*
 * Holds the whole app's screen state as one immutable snapshot. Its defaults describe startup:
 * bootstrapping on the Login route with no session and no login in progress. The Tv and Ai sites
 * each get their own feed and search state, and activeSearchSite defaults to Tv.
 */
package dormevo.iwara.model

/**
 * Every field has a default, so AppUiState() with no arguments gives a complete starting state.
 */
data class AppUiState(
    val bootstrapping: Boolean = true,
    val route: AppRoute = AppRoute.Login,
    val session: SessionInfo? = null,
    val loginInFlight: Boolean = false,
    val loginError: String? = null,
    val feed: FeedUiState = FeedUiState(site = IwaraSite.Tv),
    val aiFeed: FeedUiState = FeedUiState(site = IwaraSite.Ai),
    val search: SearchUiState = SearchUiState(),
    val aiSearch: SearchUiState = SearchUiState(site = IwaraSite.Ai),
    val activeSearchSite: IwaraSite = IwaraSite.Tv,
    val profile: ProfileUiState = ProfileUiState(),
    val player: PlayerUiState = PlayerUiState(),
    val imageViewer: ImageViewerUiState = ImageViewerUiState(),
    val playlist: PlaylistUiState = PlaylistUiState(),
    val downloads: DownloadsUiState = DownloadsUiState(),
)
