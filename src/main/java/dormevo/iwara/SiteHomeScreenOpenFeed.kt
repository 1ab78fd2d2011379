/*
 * Wraps controller.openFeed in a no-argument function object for Function0 callers.
 */
package dormevo.iwara

import dormevo.iwara.app.IwaraAppController

internal class SiteHomeScreenOpenFeed(
    private val controller: IwaraAppController
) : Function0<Unit> {
    override fun invoke() {
        controller.openFeed()
    }
}
