package com.privodor.littletikes;

public final class R {
    private R() {}

    public static final class mipmap {
        public static int ic_launcher = 0x7f0d0000;
        private mipmap() {}
    }

    public static final class drawable {
        public static int _corona_splash_screen = 0x7f070000;
        private drawable() {}
    }

    public static final class string {
        public static int app_name = 0x7f0f001e;
        public static int default_web_client_id = 0x7f0f0034;
        public static int gcm_defaultSenderId = 0x7f0f0041;
        public static int google_api_key = 0x7f0f0043;
        public static int google_app_id = 0x7f0f0044;
        public static int google_crash_reporting_api_key = 0x7f0f0045;
        public static int google_storage_bucket = 0x7f0f0046;
        public static int project_id = 0x7f0f0055;
        private string() {}
    }
}
