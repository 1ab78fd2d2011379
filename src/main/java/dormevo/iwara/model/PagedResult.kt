package dormevo.iwara.model

/**
 * One page of a list: page is zero-based, count is the total over all pages.
 */
data class PagedResult<T>(
    val items: List<T>,
    val page: Int,
    val count: Int,
    val limit: Int,
)
