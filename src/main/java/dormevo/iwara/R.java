package dormevo.iwara;

public final class R {

    private R() {
    }

    public static final class color {
        public static int launcher_monet_blue = 0x7f03000b;
        public static int launcher_monet_cream = 0x7f03000c;
        public static int launcher_monet_deep = 0x7f03000d;
        public static int launcher_monet_mist = 0x7f03000e;
        public static int launcher_monet_rose = 0x7f03000f;
        public static int launcher_monet_sage = 0x7f030010;

        private color() {
        }
    }

    public static final class drawable {
        public static int ic_launcher_background = 0x7f050057;
        public static int ic_launcher_foreground = 0x7f050058;
        public static int ic_launcher_monochrome = 0x7f050059;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0a0000;
        public static int ic_launcher_round = 0x7f0a0001;

        private mipmap() {
        }
    }

    public static final class string {
        public static int action_add_to_playlist = 0x7f0c0000;
        public static int action_back = 0x7f0c0001;
        public static int action_create_playlist = 0x7f0c0002;
        public static int action_delete_download = 0x7f0c0003;
        public static int action_delete_playlist = 0x7f0c0004;
        public static int action_download = 0x7f0c0005;
        public static int action_download_list = 0x7f0c0006;
        public static int action_enter_fullscreen = 0x7f0c0007;
        public static int action_exit_fullscreen = 0x7f0c0008;
        public static int action_first_page = 0x7f0c0009;
        public static int action_go_to_page = 0x7f0c000a;
        public static int action_last_page = 0x7f0c000b;
        public static int action_logout = 0x7f0c000c;
        public static int action_next_page = 0x7f0c000d;
        public static int action_open_download = 0x7f0c000e;
        public static int action_pause = 0x7f0c000f;
        public static int action_play = 0x7f0c0010;
        public static int action_previous_page = 0x7f0c0011;
        public static int action_profile = 0x7f0c0012;
        public static int action_refresh = 0x7f0c0013;
        public static int action_refresh_downloads = 0x7f0c0014;
        public static int action_register = 0x7f0c0015;
        public static int action_register_open_web = 0x7f0c0016;
        public static int action_remove_from_playlist = 0x7f0c0017;
        public static int action_retry_download = 0x7f0c0018;
        public static int action_search = 0x7f0c0019;
        public static int action_search_execute = 0x7f0c001a;
        public static int action_send_comment = 0x7f0c001b;
        public static int action_sign_in = 0x7f0c001c;
        public static int action_signing_in = 0x7f0c001d;
        public static int app_name = 0x7f0c001f;
        public static int app_name_short = 0x7f0c0020;
        public static int bottom_ai = 0x7f0c0021;
        public static int bottom_home = 0x7f0c0022;
        public static int bottom_my = 0x7f0c0023;
        public static int error_download_failed = 0x7f0c0030;
        public static int error_download_retry_unavailable = 0x7f0c0031;
        public static int error_load_comments = 0x7f0c0032;
        public static int error_load_feed = 0x7f0c0033;
        public static int error_load_image = 0x7f0c0034;
        public static int error_load_profile = 0x7f0c0035;
        public static int error_load_video = 0x7f0c0036;
        public static int error_login_failed = 0x7f0c0037;
        public static int error_post_comment = 0x7f0c0038;
        public static int error_search_failed = 0x7f0c0039;
        public static int feed_sort_latest = 0x7f0c006e;
        public static int feed_sort_trending = 0x7f0c006f;
        public static int filter_all = 0x7f0c0070;
        public static int label_add_comment = 0x7f0c0073;
        public static int label_download_quality_hint = 0x7f0c0074;
        public static int label_download_status_failed = 0x7f0c0075;
        public static int label_download_status_interrupted = 0x7f0c0076;
        public static int label_download_status_paused = 0x7f0c0077;
        public static int label_download_status_pending = 0x7f0c0078;
        public static int label_download_status_running = 0x7f0c0079;
        public static int label_download_status_success = 0x7f0c007a;
        public static int label_download_status_unknown = 0x7f0c007b;
        public static int label_downloads_empty = 0x7f0c007c;
        public static int label_email = 0x7f0c007d;
        public static int label_gesture_hint = 0x7f0c007e;
        public static int label_image_page_indicator = 0x7f0c007f;
        public static int label_jump_to_page = 0x7f0c0080;
        public static int label_leave_profile_comment = 0x7f0c0081;
        public static int label_loading = 0x7f0c0082;
        public static int label_new_playlist = 0x7f0c0083;
        public static int label_none = 0x7f0c0084;
        public static int label_page_indicator = 0x7f0c0085;
        public static int label_page_total_count = 0x7f0c0086;
        public static int label_password = 0x7f0c0087;
        public static int label_player_brightness = 0x7f0c0088;
        public static int label_player_position = 0x7f0c0089;
        public static int label_player_seek_to = 0x7f0c008a;
        public static int label_player_volume = 0x7f0c008b;
        public static int label_playlist_videos = 0x7f0c008c;
        public static int label_post = 0x7f0c008d;
        public static int label_posting = 0x7f0c008e;
        public static int label_profile_header = 0x7f0c008f;
        public static int label_replies = 0x7f0c0090;
        public static int label_search_query = 0x7f0c0091;
        public static int label_unavailable_video = 0x7f0c0092;
        public static int label_views_likes = 0x7f0c0093;
        public static int login_subtitle = 0x7f0c0094;
        public static int login_title = 0x7f0c0095;
        public static int message_delete_playlist_confirm = 0x7f0c00ce;
        public static int message_download_not_ready = 0x7f0c00cf;
        public static int message_download_started = 0x7f0c00d0;
        public static int message_loading_profile_images = 0x7f0c00d1;
        public static int message_loading_profile_videos = 0x7f0c00d2;
        public static int quality_preview = 0x7f0c00d7;
        public static int quality_source = 0x7f0c00d8;
        public static int rating_ecchi = 0x7f0c00db;
        public static int rating_general = 0x7f0c00dc;
        public static int search_type_images = 0x7f0c00dd;
        public static int search_type_users = 0x7f0c00de;
        public static int search_type_videos = 0x7f0c00df;
        public static int section_comments = 0x7f0c00e0;
        public static int section_followers = 0x7f0c00e1;
        public static int section_following = 0x7f0c00e2;
        public static int section_images = 0x7f0c00e3;
        public static int section_my_playlists = 0x7f0c00e4;
        public static int section_profile_comments = 0x7f0c00e5;
        public static int section_profile_followers = 0x7f0c00e7;
        public static int section_profile_videos = 0x7f0c00e8;
        public static int section_videos = 0x7f0c00e6;
        public static int title_ai = 0x7f0c00ec;
        public static int title_download_quality = 0x7f0c00ed;
        public static int title_downloads = 0x7f0c00ee;
        public static int title_search = 0x7f0c00ef;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_IwaraClient = 0x7f0d002d;

        private style() {
        }
    }
}
