package com.solbelor.hellzombie;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
    }

    public static final class drawable {
        public static final int app_icon = 0x7f020000;
        public static final int banner_notification = 0x7f020001;
        public static final int felpay_bg = 0x7f020002;
        public static final int felpay_button_shadow = 0x7f020003;
        public static final int felpay_buy = 0x7f020004;
        public static final int felpay_buy_pressed = 0x7f020005;
        public static final int felpay_cancel = 0x7f020006;
        public static final int felpay_cancel_pressed = 0x7f020007;
        public static final int felpay_checkout = 0x7f020008;
        public static final int felpay_checkout_pressed = 0x7f020009;
        public static final int felpay_choose_pay_bg = 0x7f02000a;
        public static final int felpay_icon = 0x7f02000b;
        public static final int felpay_info = 0x7f02000c;
        public static final int felpay_infoicon = 0x7f02000d;
        public static final int felpay_pay_title = 0x7f02000e;
        public static final int felpay_sign = 0x7f02000f;
        public static final int felpay_top_bar = 0x7f020010;
        public static final int icon = 0x7f020011;
    }

    public static final class id {
        public static final int input = 0x7f050000;
        public static final int notification_desc = 0x7f050003;
        public static final int notification_icon = 0x7f050001;
        public static final int notification_title = 0x7f050002;
    }

    public static final class layout {
        public static final int input_text = 0x7f030000;
        public static final int notification = 0x7f030001;
    }

    public static final class string {
        public static final int FACEBOOK_APP_ID = 0x7f040008;
        public static final int OFFERWALL_GET_points = 0x7f040003;
        public static final int OFFERWALL_GET_points_aarki = 0x7f040004;
        public static final int app_name = 0x7f040000;
        public static final int cancel = 0x7f04000b;
        public static final int felpay_billing_fail = 0x7f040005;
        public static final int felpay_billing_not_supported_message = 0x7f040007;
        public static final int felpay_billing_not_supported_title = 0x7f040006;
        public static final int gift_failed = 0x7f04000d;
        public static final int gift_id_empty = 0x7f04000c;
        public static final int gift_successful = 0x7f04000e;
        public static final int input_gift_id = 0x7f040009;
        public static final int offer_wall_alert_message = 0x7f040002;
        public static final int offer_wall_app_name = 0x7f040001;
        public static final int ok = 0x7f04000a;
    }
}
