/*
 * Identifies a user by id and username, with name and optional avatarUrl.
 */
package dormevo.iwara.model

data class IwaraUser(
    val id: String,
    val username: String,
    val name: String,
    val avatarUrl: String?,
)
