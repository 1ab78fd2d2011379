/*
 * Zero-argument callback that passes the call on to the controller's openAi.
 */
package dormevo.iwara

import dormevo.iwara.app.IwaraAppController

internal class ProfileScreenOpenAiAction(
    private val controller: IwaraAppController,
) : () -> Unit {
    override fun invoke() {
        controller.openAi()
    }
}
