package dormevo.iwara.app

import android.content.Context
import android.widget.Toast
import dormevo.iwara.R
import dormevo.iwara.data.DownloadStore
import dormevo.iwara.data.IwaraRepository
import dormevo.iwara.model.AppRoute
import dormevo.iwara.model.AppUiState
import dormevo.iwara.model.CommentItem
import dormevo.iwara.model.CommentTargetType
import dormevo.iwara.model.ContentType
import dormevo.iwara.model.FeedSort
import dormevo.iwara.model.FeedUiState
import dormevo.iwara.model.ImageViewerUiState
import dormevo.iwara.model.IwaraSite
import dormevo.iwara.model.PlayerUiState
import dormevo.iwara.model.PlaylistSummary
import dormevo.iwara.model.PlaylistUiState
import dormevo.iwara.model.ProfileUiState
import dormevo.iwara.model.SearchType
import dormevo.iwara.model.SearchUiState
import dormevo.iwara.model.SessionInfo
import dormevo.iwara.model.VideoDetail
import dormevo.iwara.model.VideoVariant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the whole app state and runs every job: network calls go off the main thread, state
 * changes happen on the caller's (main) thread.
 */
class IwaraAppController(
    val appContext: Context,
    val repository: IwaraRepository,
    val downloads: DownloadStore,
    private val scope: CoroutineScope = MainScope(),
) {
    val _state = MutableStateFlow(AppUiState())
    val state: StateFlow<AppUiState> get() = _state

    /** The latest load asked for on each list, so that an older answer arriving later is dropped. */
    private val latestLoads = mutableMapOf<String, Int>()

    private fun newLoad(list: String): () -> Boolean {
        val load = (latestLoads[list] ?: 0) + 1
        latestLoads[list] = load
        return { latestLoads[list] == load }
    }

    /** Routes to return to, most recent last; the home routes and Login start it anew. */
    private val backStack = ArrayDeque<AppRoute>()

    private fun navigate(route: AppRoute) {
        val current = _state.value.route
        if (route == AppRoute.Login || route == AppRoute.Feed || route == AppRoute.Ai) {
            backStack.clear()
        } else if (current != route) {
            backStack.addLast(current)
        }
        _state.update { it.copy(route = route) }
    }

    /** Leaves the current screen for the one it was opened from, the home feed when there is none. */
    fun back() {
        val previous = backStack.removeLastOrNull() ?: AppRoute.Feed
        _state.update { it.copy(route = previous) }
    }

    /** The site of the screen being shown. */
    fun currentSite(): IwaraSite {
        val state = _state.value
        return when (state.route) {
            AppRoute.Ai -> IwaraSite.Ai
            AppRoute.Search -> state.activeSearchSite
            AppRoute.Profile -> state.profile.site
            AppRoute.Player -> state.player.site
            AppRoute.ImageViewer -> state.imageViewer.site
            AppRoute.Playlist -> state.playlist.site
            else -> IwaraSite.Tv
        }
    }

    private fun message(error: Throwable, fallback: Int): String =
        error.message ?: appContext.getString(fallback)

    // Session

    fun start() {
        scope.launch {
            val session = withContext(Dispatchers.IO) { bootstrapSessionResult() }
            _state.update { it.copy(bootstrapping = false, session = session) }
            if (session != null) openFeed() else navigate(AppRoute.Login)
        }
    }

    fun login(email: String, password: String) {
        _state.update { it.copy(loginInFlight = true, loginError = null) }
        scope.launch {
            val result = withContext(Dispatchers.IO) { LoginResult(this@IwaraAppController, email, password)() }
            result.onSuccess { session ->
                _state.update { it.copy(session = session, loginInFlight = false, loginError = null) }
                openFeed()
            }.onFailure { error ->
                _state.update { it.copy(loginInFlight = false, loginError = message(error, R.string.error_login_failed)) }
            }
        }
    }

    fun logout() {
        scope.launch {
            withContext(Dispatchers.IO) { LogoutAction(this@IwaraAppController)() }
            backStack.clear()
            _state.value = AppUiState(bootstrapping = false)
        }
    }

    // Feeds

    private fun updateFeed(site: IwaraSite, change: (FeedUiState) -> FeedUiState) = _state.update {
        if (site == IwaraSite.Ai) it.copy(aiFeed = change(it.aiFeed)) else it.copy(feed = change(it.feed))
    }

    private fun feedOf(site: IwaraSite): FeedUiState =
        if (site == IwaraSite.Ai) _state.value.aiFeed else _state.value.feed

    fun openFeed() = openSiteFeed(IwaraSite.Tv, AppRoute.Feed)

    fun openAi() = openSiteFeed(IwaraSite.Ai, AppRoute.Ai)

    private fun openSiteFeed(site: IwaraSite, route: AppRoute) {
        navigate(route)
        updateFeed(site, OpenSiteFeedUpdate(site))
        val feed = feedOf(site)
        if (feed.videos.isEmpty() && feed.images.isEmpty() && !feed.loading) {
            loadFeed(feed.sort, feed.selectedTag, 0, feed.contentType, site)
        }
    }

    fun loadFeed(
        sort: FeedSort,
        tag: String?,
        page: Int,
        contentType: ContentType,
        site: IwaraSite = currentSite(),
    ) {
        updateFeed(site, LoadFeedStartUpdate(site, sort, contentType, page, tag))
        val isLatest = newLoad("feed$site")
        if (feedOf(site).categories.isEmpty()) {
            scope.launch {
                val categories = withContext(Dispatchers.IO) { fetchCategoriesOrEmpty(site) }
                updateFeed(site, RefreshCategoriesFeedUpdate(site, categories))
            }
        }
        scope.launch {
            val update: (FeedUiState) -> FeedUiState = if (contentType == ContentType.Videos) {
                withContext(Dispatchers.IO) { loadFeedVideosResult(this@IwaraAppController, site, sort, tag, page) }
                    .fold({ LoadFeedVideosFeedUpdate(it, site, sort, contentType, tag) }, { FeedFailureUpdate(site, it, this@IwaraAppController) })
            } else {
                withContext(Dispatchers.IO) { loadFeedImagesResult(this@IwaraAppController, site, sort, tag, page) }
                    .fold({ LoadFeedImagesFeedUpdate(it, site, sort, contentType, tag) }, { FeedFailureUpdate(site, it, this@IwaraAppController) })
            }
            if (isLatest()) updateFeed(site, update)
        }
    }

    fun openFeedContentType(contentType: ContentType) {
        val site = currentSite()
        val feed = feedOf(site)
        loadFeed(feed.sort, feed.selectedTag, 0, contentType, site)
    }

    // Search

    private fun updateSearch(site: IwaraSite, change: (SearchUiState) -> SearchUiState) = _state.update {
        if (site == IwaraSite.Ai) it.copy(aiSearch = change(it.aiSearch)) else it.copy(search = change(it.search))
    }

    fun openSearch() {
        val site = currentSite()
        val current = if (site == IwaraSite.Ai) _state.value.aiSearch else _state.value.search
        navigate(AppRoute.Search)
        _state.update { it.copy(activeSearchSite = site) }
        updateSearch(site, OpenSearchStateUpdate(current.copy(site = site)))
    }

    fun search(query: String, type: SearchType, page: Int, site: IwaraSite = _state.value.activeSearchSite) {
        updateSearch(site, SearchStateReset(site, query, type, page))
        val isLatest = newLoad("search$site")
        scope.launch {
            val controller = this@IwaraAppController
            val update: (SearchUiState) -> SearchUiState = withContext(Dispatchers.IO) {
                when (type) {
                    SearchType.Videos -> searchVideosResult(site, query, page)
                        .fold({ SearchVideosStateUpdate(site, it) }, { SearchFailureUpdate(site, it, controller) })
                    SearchType.Images -> SearchImagesResult(controller, site, query, page)()
                        .fold({ SearchImagesStateUpdate(site, it) }, { SearchFailureUpdate(site, it, controller) })
                    SearchType.Users -> SearchUsersResult(controller, site, query, page)()
                        .fold({ SearchUsersStateUpdate(site, it) }, { SearchFailureUpdate(site, it, controller) })
                }
            }
            if (isLatest()) updateSearch(site, update)
        }
    }

    // Profiles

    fun openProfile(
        username: String,
        videoPage: Int = 0,
        imagePage: Int = 0,
        contentType: ContentType = ContentType.Videos,
        site: IwaraSite = currentSite(),
    ) {
        val session = _state.value.session
        val isOwn = username == session?.user?.username
        val previous = _state.value.profile
        navigate(AppRoute.Profile)
        _state.update {
            it.copy(
                profile = ProfileUiState(
                    site = site,
                    loading = true,
                    username = username,
                    detail = previous.detail?.takeIf { previous.username == username && previous.site == site },
                    contentType = contentType,
                ),
            )
        }
        scope.launch {
            val result = withContext(Dispatchers.IO) {
                OpenProfileResult(this@IwaraAppController, site, username, videoPage, imagePage)().map { detail ->
                    if (!isOwn) {
                        detail
                    } else {
                        val playlists = loadOwnPlaylistsResult(this@IwaraAppController, site, session).getOrDefault(emptyList())
                        detail.copy(isOwnProfile = true, playlists = playlists)
                    }
                }
            }
            _state.update { current ->
                if (current.profile.username != username) return@update current
                current.copy(
                    profile = result.fold(
                        { current.profile.copy(loading = false, detail = it, error = null) },
                        { current.profile.copy(loading = false, error = message(it, R.string.error_load_profile)) },
                    ),
                )
            }
        }
    }

    fun openOwnProfile(site: IwaraSite = currentSite()) {
        val username = _state.value.session?.user?.username ?: return navigate(AppRoute.Login)
        openProfile(username, site = site)
    }

    fun openProfileContentType(contentType: ContentType) {
        val profile = _state.value.profile
        val username = profile.username ?: return
        openProfile(username, profile.detail?.videoPage ?: 0, profile.detail?.imagePage ?: 0, contentType, profile.site)
    }

    fun submitProfileComment(text: String) {
        val profile = _state.value.profile
        val detail = profile.detail ?: return
        submitComment(CommentTargetType.Profile, profile.site, detail.user.id, text) {
            openProfile(detail.user.username, detail.videoPage, detail.imagePage, profile.contentType, profile.site)
        }
    }

    private fun submitComment(type: CommentTargetType, site: IwaraSite, targetId: String, text: String, onSuccess: () -> Unit) {
        val normalized = text.trim()
        val session = _state.value.session ?: return
        if (normalized.isEmpty()) return
        scope.launch { SubmitCommentAction(type, this@IwaraAppController, site, targetId, normalized, session, onSuccess)() }
    }

    // Videos

    fun openVideo(videoId: String, site: IwaraSite = currentSite()) {
        navigate(AppRoute.Player)
        _state.update { it.copy(player = PlayerUiState(site = site, loading = true)) }
        scope.launch {
            val result = withContext(Dispatchers.IO) { openVideoDetailResult(site, videoId) }
            _state.update { current ->
                current.copy(
                    player = result.fold(
                        { current.player.copy(loading = false, detail = it, error = null) },
                        { current.player.copy(loading = false, error = message(it, R.string.error_load_video)) },
                    ),
                )
            }
        }
        loadVideoComments(site, videoId)
    }

    private fun loadVideoComments(site: IwaraSite, videoId: String) {
        _state.update { it.copy(player = it.player.copy(commentsLoading = true)) }
        scope.launch {
            val result = withContext(Dispatchers.IO) { LoadVideoCommentsResult(this@IwaraAppController, site, videoId)() }
            _state.update { current ->
                current.copy(
                    player = result.fold(
                        { current.player.copy(commentsLoading = false, comments = it) },
                        { current.player.copy(commentsLoading = false, commentError = appContext.getString(R.string.error_load_comments)) },
                    ),
                )
            }
        }
    }

    fun submitVideoComment(text: String) {
        val player = _state.value.player
        val videoId = player.detail?.summary?.id ?: return
        submitComment(CommentTargetType.Video, player.site, videoId, text) { loadVideoComments(player.site, videoId) }
    }

    /** Queues the variant; onResult gets null once it is queued, else the message to show. */
    fun downloadVideo(detail: VideoDetail, variant: VideoVariant, onResult: (String?) -> Unit) {
        if (variant.url.isNullOrBlank()) {
            onResult(appContext.getString(R.string.message_download_not_ready))
            return
        }
        scope.launch {
            val result = withContext(Dispatchers.IO) { downloadVideoResult(detail, variant) }
            onResult(result.exceptionOrNull()?.let { message(it, R.string.error_download_failed) })
        }
    }

    // Images

    fun openImage(imageId: String, site: IwaraSite = currentSite()) {
        navigate(AppRoute.ImageViewer)
        _state.update { it.copy(imageViewer = ImageViewerUiState(site = site, loading = true)) }
        scope.launch {
            val result = withContext(Dispatchers.IO) { OpenImageDetailResult(this@IwaraAppController, site, imageId)() }
            _state.update { current ->
                current.copy(
                    imageViewer = result.fold(
                        { current.imageViewer.copy(loading = false, detail = it, error = null) },
                        { current.imageViewer.copy(loading = false, error = message(it, R.string.error_load_image)) },
                    ),
                )
            }
        }
        loadImageComments(site, imageId)
    }

    private fun loadImageComments(site: IwaraSite, imageId: String) {
        _state.update { it.copy(imageViewer = it.imageViewer.copy(commentsLoading = true)) }
        scope.launch {
            val result = withContext(Dispatchers.IO) { loadImageCommentsResult(this@IwaraAppController, site, imageId) }
            _state.update { current ->
                current.copy(
                    imageViewer = result.fold(
                        { current.imageViewer.copy(commentsLoading = false, comments = it) },
                        { current.imageViewer.copy(commentsLoading = false, commentError = appContext.getString(R.string.error_load_comments)) },
                    ),
                )
            }
        }
    }

    fun submitImageComment(text: String) {
        val viewer = _state.value.imageViewer
        val imageId = viewer.detail?.summary?.id ?: return
        submitComment(CommentTargetType.Image, viewer.site, imageId, text) { loadImageComments(viewer.site, imageId) }
    }

    /** Reports the comment to the site of the image being viewed and tells the outcome. */
    fun reportComment(comment: CommentItem) {
        val site = _state.value.imageViewer.site
        val session = _state.value.session
        scope.launch {
            val result = withContext(Dispatchers.IO) {
                runCatching { repository.withSite(site) { reportComment(comment.id, session) } }
            }
            val text = result.fold({ "已举报该评论" }, { it.message ?: "举报失败" })
            Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show()
        }
    }

    // Playlists

    fun openPlaylist(playlistId: String, page: Int = 0, site: IwaraSite = currentSite()) {
        val previous = _state.value.playlist.detail?.takeIf { it.playlist.id == playlistId }
        navigate(AppRoute.Playlist)
        _state.update { it.copy(playlist = PlaylistUiState(site = site, loading = true, detail = previous)) }
        scope.launch {
            val result = withContext(Dispatchers.IO) { OpenPlaylistResult(this@IwaraAppController, site, playlistId, page)() }
            _state.update { current ->
                current.copy(
                    playlist = result.fold(
                        { current.playlist.copy(loading = false, detail = it, error = null) },
                        { current.playlist.copy(loading = false, error = it.message ?: "加载播放列表失败") },
                    ),
                )
            }
        }
    }

    /** Back to the profile the playlist was opened from, reloaded so that changes show. */
    fun closePlaylist() {
        val profile = _state.value.profile
        val username = profile.username ?: return back()
        back() // pop the playlist, so Back from the profile does not reopen it
        openProfile(username, profile.detail?.videoPage ?: 0, profile.detail?.imagePage ?: 0, profile.contentType, profile.site)
    }

    private fun <T> runSignedIn(block: suspend (session: SessionInfo) -> Result<T>, onResult: (Result<T>) -> Unit) {
        val session = _state.value.session ?: return onResult(Result.failure(IllegalStateException(appContext.getString(R.string.error_login_failed))))
        scope.launch { onResult(withContext(Dispatchers.IO) { block(session) }) }
    }

    fun deletePlaylist(playlistId: String, onResult: (String?) -> Unit) {
        val site = _state.value.playlist.site
        runSignedIn({ deletePlaylistResult(site, playlistId, it) }) { onResult(it.exceptionOrNull()?.let { e -> e.message ?: "删除失败" }) }
    }

    fun removeVideoFromPlaylist(playlistId: String, videoId: String, onResult: (String?) -> Unit) {
        val site = _state.value.playlist.site
        runSignedIn({ removeVideoFromPlaylistResult(site, playlistId, videoId, it) }) { onResult(it.exceptionOrNull()?.let { e -> e.message ?: "移除失败" }) }
    }

    /** My playlists on the site being shown, for the add-to-playlist dialog. */
    fun loadOwnPlaylists(onResult: (Result<List<PlaylistSummary>>) -> Unit) {
        val site = currentSite()
        val session = _state.value.session
        scope.launch { onResult(withContext(Dispatchers.IO) { loadOwnPlaylistsResult(this@IwaraAppController, site, session) }) }
    }

    fun createPlaylist(title: String, onResult: (Result<PlaylistSummary>) -> Unit) {
        val site = currentSite()
        runSignedIn({ createPlaylistResult(site, title, it) }, onResult)
    }

    fun addVideoToPlaylist(playlistId: String, videoId: String, onResult: (String?) -> Unit) {
        val site = currentSite()
        runSignedIn({ addVideoToPlaylistResult(site, playlistId, videoId, it) }) { onResult(it.exceptionOrNull()?.let { e -> e.message ?: "添加失败" }) }
    }

    // Downloads

    fun openDownloads() {
        navigate(AppRoute.Downloads)
        refreshDownloads()
    }

    fun refreshDownloads() {
        _state.update { it.copy(downloads = it.downloads.copy(loading = true, error = null)) }
        scope.launch {
            val result = withContext(Dispatchers.IO) { runCatching { downloads.list() } }
            _state.update { current ->
                current.copy(
                    downloads = result.fold(
                        { current.downloads.copy(loading = false, items = it) },
                        { current.downloads.copy(loading = false, error = it.message) },
                    ),
                )
            }
        }
    }

    fun deleteDownload(downloadId: Long) = changeDownload { deleteDownloadResult(downloadId) }

    fun retryDownload(downloadId: Long) = changeDownload { retryDownloadResult(downloadId) }

    private fun changeDownload(change: suspend () -> Result<*>) {
        scope.launch {
            val error = withContext(Dispatchers.IO) { change() }.exceptionOrNull()
            refreshDownloads()
            if (error != null) {
                _state.update { it.copy(downloads = it.downloads.copy(error = error.message ?: appContext.getString(R.string.error_download_retry_unavailable))) }
            }
        }
    }
}
