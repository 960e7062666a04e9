package com.calsatra.util;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static final int colorAccent = 2131034170;
        public static final int colorPrimary = 2131034171;
        public static final int colorPrimaryDark = 2131034172;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131623966;
        public static final int sdk_version = 2131624109;
        public static final int string_agree = 2131624120;
        public static final int string_cancel = 2131624126;
        public static final int string_close = 2131624127;
        public static final int string_confirm = 2131624128;
        public static final int string_no = 2131624130;
        public static final int string_ok = 2131624131;
        public static final int string_yes = 2131624136;
    }
}
