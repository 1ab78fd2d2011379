/*
 * Zero-argument callback that passes the call on to the controller's openOwnProfile.
 */
package dormevo.iwara

import dormevo.iwara.app.IwaraAppController

internal class ProfileScreenOwnProfileAction(
    private val controller: IwaraAppController,
) : () -> Unit {
    override fun invoke() {
        controller.openOwnProfile()
    }
}
