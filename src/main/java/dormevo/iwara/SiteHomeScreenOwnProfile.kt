/*
 * Wraps opening the own profile in a no-argument function object, fixing the site given at
 * construction.
 */
package dormevo.iwara

import dormevo.iwara.app.IwaraAppController
import dormevo.iwara.model.IwaraSite

internal class SiteHomeScreenOwnProfile(
    private val controller: IwaraAppController,
    private val site: IwaraSite
) : Function0<Unit> {
    override fun invoke() {
        controller.openOwnProfile(site = site)
    }
}
