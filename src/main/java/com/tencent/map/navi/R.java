package com.tencent.map.navi;

public final class R {

    public static final class string {
        public static final int app_name = 2131689503;

        private string() {
        }
    }

    private R() {
    }
}
