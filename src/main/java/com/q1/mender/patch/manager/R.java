package com.q1.mender.patch.manager;

/**
 * 项目的资源文件
 */
public final class R {
    private R() {}

    public static final class layout {
        public static final int dialog_restart = 0x7f0c004f;

        private layout() {}
    }

    public static final class id {
        public static final int tv_title = 0x7f090393;
        public static final int btn_confirm = 0x7f090081;

        private id() {}
    }

    public static final class drawable {
        public static final int drawable_blue_btn = 0x7f080075;

        private drawable() {}
    }
}
