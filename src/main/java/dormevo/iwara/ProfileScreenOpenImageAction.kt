/*
 * Callback that takes an id and passes it unchanged to the controller's openImage.
 */
package dormevo.iwara

import dormevo.iwara.app.IwaraAppController

internal class ProfileScreenOpenImageAction(
    private val controller: IwaraAppController,
) : (String) -> Unit {
    override fun invoke(id: String) {
        controller.openImage(id)
    }
}
