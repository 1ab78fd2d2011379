package dormevo.iwara.model

/**
 * What a signed-in call needs: the bearer token and the signed-in user.
 */
data class SessionInfo(
    val token: String,
    val user: IwaraUser,
)
