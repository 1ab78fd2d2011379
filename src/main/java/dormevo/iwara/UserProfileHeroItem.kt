/*
 * Draws a profile header as one lazy-list item, where refresh reloads the feed with the sort, tag,
 * page and content type taken from sourceFeed.
 */
package dormevo.iwara

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import dormevo.iwara.app.IwaraAppController
import dormevo.iwara.model.AppUiState
import dormevo.iwara.model.FeedUiState
import dormevo.iwara.model.ProfileDetail

internal class UserProfileHeroItem(
  private val currentDetail: ProfileDetail,
  private val state: AppUiState,
  private val controller: IwaraAppController,
  private val sourceFeed: FeedUiState,
) {
  @Composable
  operator fun invoke(scope: LazyItemScope) {
    // Only search goes to the controller here; downloads and sign-out are null.
    ProfileHeroCard(
      detail = currentDetail,
      site = state.profile.site,
      headline = "用户主页",
      onPerformRefresh = {
        controller.loadFeed(
          sort = sourceFeed.sort,
          tag = sourceFeed.selectedTag,
          page = sourceFeed.page,
          contentType = sourceFeed.contentType,
          site = state.profile.site,
        )
      },
      onLaunchSearch = controller::openSearch,
      onOpenOfflineDownloads = null,
      onPerformSignOut = null,
    )
  }
}
