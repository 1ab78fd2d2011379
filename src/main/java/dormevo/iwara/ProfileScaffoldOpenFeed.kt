/*
 * No-argument callback that only forwards to the controller's openFeed action.
 */
package dormevo.iwara

import dormevo.iwara.app.IwaraAppController

internal class ProfileScaffoldOpenFeed(
  private val controller: IwaraAppController,
) : Function0<Unit> {
  override fun invoke() {
    controller.openFeed()
  }
}
