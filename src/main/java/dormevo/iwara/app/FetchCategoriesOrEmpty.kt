/*
 * Fetches the category list for a site using the controller's current session, and returns an
 * empty list if the fetch throws.
 */
package dormevo.iwara.app

import dormevo.iwara.model.IwaraSite

suspend fun IwaraAppController.fetchCategoriesOrEmpty(site: IwaraSite): List<String> =
    runCatching { repository.withSite(site) { fetchCategories(_state.value.session) } }
        .getOrElse { emptyList() }
