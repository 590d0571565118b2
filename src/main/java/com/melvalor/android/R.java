package com.melvalor.android;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static int melvalor_in_app_message = 0x7f0a03ce;
    }
}
