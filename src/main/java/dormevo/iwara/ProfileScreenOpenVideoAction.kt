/*
 * Callback that takes an id and passes it unchanged to the controller's openVideo.
 */
package dormevo.iwara

import dormevo.iwara.app.IwaraAppController

internal class ProfileScreenOpenVideoAction(
    private val controller: IwaraAppController,
) : (String) -> Unit {
    override fun invoke(id: String) {
        controller.openVideo(id)
    }
}
