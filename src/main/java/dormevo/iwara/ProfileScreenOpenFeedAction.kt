/*
 * Zero-argument callback that passes the call on to the controller's openFeed.
 */
package dormevo.iwara

import dormevo.iwara.app.IwaraAppController

internal class ProfileScreenOpenFeedAction(
    private val controller: IwaraAppController,
) : () -> Unit {
    override fun invoke() {
        controller.openFeed()
    }
}
