package com.renbefen.cwert;

/**
 * R 类
 */

public final class R {
    private R() {
    }

    public static final class layout {
        public static int activity_about = 2131427356;
        public static int activity_date = 2131427357;
        public static int activity_date_item = 2131427358;
        public static int activity_feedback = 2131427359;
        public static int activity_layout = 2131427360;
        public static int activity_location_item = 2131427361;
        public static int activity_main = 2131427362;
        public static int activity_news_item = 2131427363;
        public static int activity_policy = 2131427364;
        public static int activity_television_item = 2131427365;
        public static int activity_tv = 2131427366;
        public static int activity_user = 2131427367;
        public static int activity_video = 2131427368;
        public static int activity_video_item = 2131427369;
        public static int activity_video_play = 2131427370;
        public static int dialog_folder_input = 2131427387;
        public static int dialog_privacy = 2131427388;
        public static int fragment_cctv = 2131427389;
        public static int fragment_folder = 2131427390;
        public static int fragment_home = 2131427391;
        public static int fragment_program = 2131427392;
        public static int fragment_satellite = 2131427393;
        public static int fragment_user = 2131427394;
        public static int layout_title = 2131427395;

        private layout() {
        }
    }

    public static final class id {
        public static int about = 2131230734;
        public static int accept = 2131230736;
        public static int add = 2131230792;
        public static int agreement = 2131230793;
        public static int back = 2131230810;
        public static int button = 2131230822;
        public static int cancel = 2131230826;
        public static int cctv = 2131230830;
        public static int chinese = 2131230841;
        public static int confirm = 2131230851;
        public static int constraint = 2131230854;
        public static int content = 2131230856;
        public static int date = 2131230870;
        public static int description = 2131230879;
        public static int edit = 2131230907;
        public static int feedback = 2131230919;
        public static int folder = 2131230932;
        public static int folder_image = 2131230933;
        public static int folder_text = 2131230934;
        public static int home = 2131230949;
        public static int home_image = 2131230951;
        public static int home_text = 2131230952;
        public static int icon = 2131230955;
        public static int image = 2131230960;
        public static int layout_title = 2131230976;
        public static int line = 2131230980;
        public static int main = 2131230989;
        public static int main_babber = 2131230990;
        public static int main_layout = 2131230991;
        public static int name = 2131231052;
        public static int next = 2131231063;
        public static int number = 2131231072;
        public static int pager = 2131231096;
        public static int policy = 2131231109;
        public static int privacy_policy = 2131231113;
        public static int recycler = 2131231125;
        public static int refuse = 2131231126;
        public static int satellite = 2131231135;
        public static int size = 2131231166;
        public static int submit = 2131231196;
        public static int text = 2131231213;
        public static int time = 2131231230;
        public static int title = 2131231231;
        public static int titleBar = 2131231232;
        public static int user = 2131231283;
        public static int user_image = 2131231284;
        public static int user_text = 2131231285;
        public static int video = 2131231287;
        public static int web = 2131231296;

        private id() {
        }
    }

    public static final class mipmap {
        public static int about = 2131558400;
        public static int agreement = 2131558401;
        public static int back = 2131558402;
        public static int background = 2131558403;
        public static int button_add = 2131558404;
        public static int cctv1 = 2131558405;
        public static int cctv2 = 2131558406;
        public static int cctv3 = 2131558407;
        public static int cctv4 = 2131558408;
        public static int cctv5 = 2131558409;
        public static int cctv7 = 2131558410;
        public static int cctv8 = 2131558411;
        public static int feedback = 2131558412;
        public static int folder = 2131558413;
        public static int folder_active = 2131558414;
        public static int home = 2131558415;
        public static int home_active = 2131558416;
        public static int img_logo = 2131558417;
        public static int img_return = 2131558418;
        public static int location_video_transmit = 2131558421;
        public static int next = 2131558422;
        public static int path = 2131558423;
        public static int policy = 2131558424;
        public static int satellite1 = 2131558425;
        public static int start_back = 2131558426;
        public static int user = 2131558427;
        public static int user_active = 2131558428;

        private mipmap() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;
        public static int network_security_config = 2132017154;

        private xml() {
        }
    }

    public static final class color {
        public static int active = 2131034139;
        public static int black = 2131034146;
        public static int grey = 2131034208;
        public static int orange = 2131034837;
        public static int purple_200 = 2131034846;
        public static int purple_500 = 2131034847;
        public static int purple_700 = 2131034848;
        public static int teal_200 = 2131034861;
        public static int teal_700 = 2131034862;
        public static int white = 2131034939;

        private color() {
        }
    }

    public static final class style {
        public static int Theme_Renbefen = 2131821188;

        private style() {
        }
    }

    public static final class transition {
        public static int fade_transition = 2131951616;

        private transition() {
        }
    }

    public static final class string {
        public static int app_name = 2131755036;
        public static int app_privacy = 2131755037;
        public static int channel = 2131755052;
        public static int company = 2131755057;
        public static int folder = 2131755063;
        public static int home = 2131755065;
        public static int user = 2131755355;

        private string() {
        }
    }

    public static final class drawable {
        public static int ic_launcher_background = 2131165331;
        public static int ic_launcher_foreground = 2131165332;
        public static int round = 2131165415;
        public static int rounded = 2131165416;
        public static int shape_white = 2131165417;

        private drawable() {
        }
    }
}
