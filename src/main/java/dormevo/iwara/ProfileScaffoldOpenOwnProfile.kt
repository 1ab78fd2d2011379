/*
 * Callback that opens the own profile for the site read from state when it runs.
 */
package dormevo.iwara

import dormevo.iwara.app.IwaraAppController
import dormevo.iwara.model.AppUiState

internal class ProfileScaffoldOpenOwnProfile(
  private val controller: IwaraAppController,
  private val state: AppUiState,
) : Function0<Unit> {
  override fun invoke() {
    controller.openOwnProfile(site = state.profile.site)
  }
}
