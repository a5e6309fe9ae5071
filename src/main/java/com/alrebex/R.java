package com.alrebex;

public final class R {
    private R() { }

    public static final class color {
        public static final int roulax_sub_text_black = 0x7f060191;
        public static final int roulax_text_black = 0x7f060192;
        public static final int roulax_white = 0x7f060193;

        private color() { }
    }

    public static final class drawable {
        public static final int ic_rsdk_back = 0x7f0801b8;
        public static final int ic_rsdk_banner_close = 0x7f0801b9;
        public static final int ic_rskd_webview_progressbar_bg = 0x7f0801ba;
        public static final int rsdk_webview_loading = 0x7f080293;

        private drawable() { }
    }

    public static final class id {
        public static final int ic_rsdk_webview_layout = 0x7f0a0265;
        public static final int roulax_ad = 0x7f0a0424;
        public static final int roulax_iv_gif_webview_loading = 0x7f0a0434;
        public static final int roulax_layer_webview_loading = 0x7f0a043f;
        public static final int roulax_tv_webview_loading = 0x7f0a0444;
        public static final int roulax_webview = 0x7f0a0455;
        public static final int roulax_webview_back = 0x7f0a0456;
        public static final int roulax_webview_container = 0x7f0a0457;
        public static final int rx_bridge_splash_bottom = 0x7f0a045e;
        public static final int rx_bridge_splash_container = 0x7f0a045f;
        public static final int rx_bridge_splash_game_icon = 0x7f0a0460;
        public static final int rx_bridge_splash_game_name = 0x7f0a0461;

        private id() { }
    }

    public static final class layout {
        public static final int roulax_activity_bridge_splash = 0x7f0d0140;
        public static final int roulax_activity_layout_webview = 0x7f0d0144;
        public static final int roulax_include_logo = 0x7f0d014a;
        public static final int roulax_webview = 0x7f0d014f;

        private layout() { }
    }
}
