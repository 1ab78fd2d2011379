/*
 * AppTestSupport writes each site's base URL into iwara_settings under settingsKey.
 */
package dormevo.iwara.model

/**
 * The two sites the app browses. settingsKey names the setting that holds the site's API base URL.
 */
enum class IwaraSite(val settingsKey: String) {
    Tv("api_base_url_tv"),
    Ai("api_base_url_ai"),
}
