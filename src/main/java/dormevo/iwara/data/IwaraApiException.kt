/*
 * Carries a failed API call's HTTP status code and raw response body as an unchecked exception.
 */
package dormevo.iwara.data

class IwaraApiException(
    override val message: String,
    val statusCode: Int,
    val body: String,
) : RuntimeException(message)
