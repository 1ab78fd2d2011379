/*
 * Fills a lazy list with the current feed's rows, followed by one pagination bar. The feed's
 * content type decides between video rows and image rows; any other type adds no rows, so only the
 * bar is shown. Each row's clicks are sent to the controller. Video rows can also hand their video
 * to the playlist target state, which this class shares with the rest of the screen. Choosing a
 * page reloads the feed through the controller, and the page is the only argument that changes.
 */
package dormevo.iwara

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

import dormevo.iwara.app.IwaraAppController
import dormevo.iwara.model.AppUiState
import dormevo.iwara.model.ContentType
import dormevo.iwara.model.IwaraSite

internal class FeedListContent(
    private val state: AppUiState,
    private val controller: IwaraAppController,
    private val playlistTargetId: MutableState<String?>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.apply {
            when (state.feed.contentType) {
                ContentType.Videos -> {
                    val videos = state.feed.videos
                    // Keys let Compose keep each row's state when the list shifts. They must be
                    // unique across the list, so two videos that map to the same key would fail at
                    // composition.
                    items(
                        count = videos.size,
                        key = { index -> HomeFeedVideoKey(videos[index]) },
                        contentType = { null },
                    ) { index ->
                        val video = videos[index]
                        VideoRow(
                            video = video,
                            onClick = HomeFeedOpenVideoAction(controller, video, IwaraSite.Tv),
                            onAuthorClick = HomeFeedVideoAuthorAction(controller, video, IwaraSite.Tv),
                            onAddToPlaylist = SiteSearchVideoPlaylist(video, playlistTargetId),
                        )
                    }
                }

                ContentType.Images -> {
                    val images = state.feed.images
                    // Images are keyed by their id, which must likewise be unique within the list.
                    items(
                        count = images.size,
                        key = { index -> images[index].id },
                        contentType = { null },
                    ) { index ->
                        val image = images[index]
                        ImageRow(
                            image = image,
                            onClick = { controller.openImage(image.id) },
                            onAuthorClick = { controller.openProfile(image.authorUsername) },
                        )
                    }
                }
                else -> Unit
            }
            item {
                PaginationBar(
                    page = state.feed.page,
                    count = state.feed.count,
                    limit = state.feed.limit,
                    onPageSelected = { controller.loadFeed(state.feed.sort, state.feed.selectedTag, it, state.feed.contentType) },
                )
            }
        }
    }
}
