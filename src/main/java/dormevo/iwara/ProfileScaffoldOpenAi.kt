/*
 * No-argument callback that forwards to the controller's openAi action.
 */
package dormevo.iwara

import dormevo.iwara.app.IwaraAppController

internal class ProfileScaffoldOpenAi(
  private val controller: IwaraAppController,
) : Function0<Unit> {
  override fun invoke() {
    controller.openAi()
  }
}
