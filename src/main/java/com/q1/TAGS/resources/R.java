package com.q1.TAGS.resources;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int activity_sdkmain = 2131492896;

        private layout() {
        }
    }

    public static final class menu {
        public static final int sdkmain = 2131558400;

        private menu() {
        }
    }

    public static final class drawable {
        public static final int ks_icon_account = 2131230927;
        public static final int ks_icon_check = 2131230928;
        public static final int ks_icon_checkbox_normal = 2131230929;
        public static final int ks_icon_pwd = 2131230930;
        public static final int ks_icon_switch_account = 2131230931;
        public static final int ksback = 2131230932;
        public static final int kscheckbox_style = 2131230933;
        public static final int ksclose = 2131230934;
        public static final int q1_logo = 2131230993;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_retry = 2131296329;
        public static final int action_return = 2131296330;
        public static final int webView1 = 2131297238;

        private id() {
        }
    }

    public static final class string {
        public static final int needshushu = 2131755154;

        private string() {
        }
    }

    public static final class anim {
        public static final int scale_in = 2130772006;
        public static final int scale_out = 2130772007;

        private anim() {
        }
    }

    public static final class xml {
        public static final int provider_picturetool = 2131951623;

        private xml() {
        }
    }
}
