/*
 * Callback that takes an id and passes it unchanged to the controller's openPlaylist.
 */
package dormevo.iwara

import dormevo.iwara.app.IwaraAppController

internal class ProfileScreenOpenPlaylistAction(
    private val controller: IwaraAppController,
) : (String) -> Unit {
    override fun invoke(id: String) {
        controller.openPlaylist(id)
    }
}
