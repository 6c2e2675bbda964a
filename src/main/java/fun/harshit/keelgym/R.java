package fun.harshit.keelgym;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int ic_launcher_background = 2131230867;
        public static int ic_launcher_foreground = 2131230868;
        public static int ic_notif = 2131230869;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_round = 2131623937;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131755036;
        public static int widget_next_desc = 2131755156;
        public static int widget_rest_desc = 2131755157;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_KeelGym = 2131820847;

        private style() {
        }
    }

    public static final class xml {
        public static int data_extraction_rules = 2131951616;
        public static int file_paths = 2131951617;
        public static int widget_next_workout = 2131951618;
        public static int widget_rest_timer = 2131951619;

        private xml() {
        }
    }
}
