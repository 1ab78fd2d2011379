/*
 * Lazy list key selector that keys each user by their id.
 */
package dormevo.iwara

import dormevo.iwara.model.IwaraUser

internal object SiteSearchUserKey : (IwaraUser) -> Any {

    override fun invoke(it: IwaraUser): Any = it.id
}
