/*
 * Wraps IwaraAppController.openProfileContentType as an object that can be passed wherever a
 * (ContentType) -> Unit callback is expected.
 */
package dormevo.iwara

import dormevo.iwara.app.IwaraAppController
import dormevo.iwara.model.ContentType

/**
 * Forwards the content type switch directly to the controller, adding no logic.
 */
internal class OpenProfileContentTypeAction(
    private val controller: IwaraAppController
) : (ContentType) -> Unit {
    override fun invoke(contentType: ContentType) = controller.openProfileContentType(contentType)
}
