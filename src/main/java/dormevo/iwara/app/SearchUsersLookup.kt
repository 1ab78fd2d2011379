/*
 * Adapts a user search into a repository function for withSite, supplying the stored query and
 * page.
 */
package dormevo.iwara.app

import dormevo.iwara.data.IwaraRepository
import dormevo.iwara.model.IwaraUser
import dormevo.iwara.model.PagedResult

internal class SearchUsersLookup(
    private val query: String,
    private val controller: IwaraAppController,
    private val page: Int,
) : (IwaraRepository) -> PagedResult<IwaraUser> {
    override fun invoke(repository: IwaraRepository): PagedResult<IwaraUser> {
        // The session is read from controller state when this is invoked, not when it is
        // constructed.
        return repository.searchUsers(query, controller._state.value.session, page)
    }
}
