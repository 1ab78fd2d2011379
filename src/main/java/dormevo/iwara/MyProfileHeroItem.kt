/*
 * Draws the profile header as one lazy-list item. ProfileHeroCard gets the stored detail and the
 * site, with search, downloads and sign-out wired to the controller.
 */
package dormevo.iwara

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import dormevo.iwara.app.IwaraAppController
import dormevo.iwara.model.AppUiState
import dormevo.iwara.model.ProfileDetail

internal class MyProfileHeroItem(
  private val currentDetail: ProfileDetail,
  private val state: AppUiState,
  private val controller: IwaraAppController,
) {
  @Composable
  operator fun invoke(scope: LazyItemScope) {
    // Refresh is null here, unlike UserProfileHeroItem, which reloads the feed; scope goes unused.
    ProfileHeroCard(
      detail = currentDetail,
      site = state.profile.site,
      headline = "我的主页",
      onPerformRefresh = null,
      onLaunchSearch = controller::openSearch,
      onOpenOfflineDownloads = controller::openDownloads,
      onPerformSignOut = controller::logout,
    )
  }
}
