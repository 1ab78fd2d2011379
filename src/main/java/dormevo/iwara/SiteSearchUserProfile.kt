/*
 * Click handler that, when invoked, opens the captured user's profile on the captured site.
 */
package dormevo.iwara

import dormevo.iwara.app.IwaraAppController
import dormevo.iwara.model.IwaraSite
import dormevo.iwara.model.IwaraUser

internal class SiteSearchUserProfile(
    private val controller: IwaraAppController,
    private val user: IwaraUser,
    private val site: IwaraSite,
) : () -> Unit {

    override fun invoke() {
        controller.openProfile(user.username, site = site)
    }
}
