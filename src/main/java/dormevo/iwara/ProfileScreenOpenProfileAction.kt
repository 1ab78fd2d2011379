/*
 * Callback that takes an id and passes it unchanged to the controller's openProfile.
 */
package dormevo.iwara

import dormevo.iwara.app.IwaraAppController

internal class ProfileScreenOpenProfileAction(
    private val controller: IwaraAppController,
) : (String) -> Unit {
    override fun invoke(id: String) {
        controller.openProfile(id)
    }
}
