/*
 * Lists the screens the app can route between, one constant for each screen.
 */
package dormevo.iwara.model

enum class AppRoute {
    Login,
    Feed,
    Ai,
    Search,
    Profile,
    Player,
    ImageViewer,
    Playlist,
    Downloads,
}
