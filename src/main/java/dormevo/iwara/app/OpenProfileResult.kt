/*
 * Loads a user's profile on the given site, with separate video and image page numbers, and
 * returns it as a Result.
 */
package dormevo.iwara.app

import dormevo.iwara.model.IwaraSite
import dormevo.iwara.model.ProfileDetail

class OpenProfileResult(
    private val controller: IwaraAppController,
    private val site: IwaraSite,
    private val username: String,
    private val resolvedVideoPage: Int,
    private val resolvedImagePage: Int,
) {
    suspend operator fun invoke(): Result<ProfileDetail> =
        runCatching {
            // withSite runs the lookup against that site, and runCatching catches anything it
            // throws.
            controller.repository.withSite(
                site,
                OpenProfileLookup(username, controller, resolvedVideoPage, resolvedImagePage),
            )
        }
}
