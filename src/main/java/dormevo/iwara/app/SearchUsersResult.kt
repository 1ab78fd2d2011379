/*
 * Runs one page of user search on a given site through withSite and SearchUsersLookup, returning a
 * Result.
 */
package dormevo.iwara.app

import dormevo.iwara.model.IwaraSite
import dormevo.iwara.model.IwaraUser
import dormevo.iwara.model.PagedResult

internal class SearchUsersResult(
    private val controller: IwaraAppController,
    private val site: IwaraSite,
    private val query: String,
    private val page: Int,
) {
    /**
     * A thrown exception yields Result.failure rather than escaping.
     */
    suspend operator fun invoke(): Result<PagedResult<IwaraUser>> =
        runCatching {
            controller.repository.withSite(
                site,
                SearchUsersLookup(query, controller, page),
            )
        }
}
