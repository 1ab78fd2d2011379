/*
 * Passes a profile id picked on the playlist screen to the controller to open.
 */
package dormevo.iwara

import dormevo.iwara.app.IwaraAppController

internal class PlaylistOpenProfile(
    private val controller: IwaraAppController,
) : (String) -> Unit {
    override fun invoke(profileId: String) = controller.openProfile(profileId)
}
