package net.londatiga.android.instagram;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f0b0017;
        public static final int activity_vertical_margin=0x7f0b0018;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f0200c3;
        public static final int icon=0x7f0200ce;
    }
    public static final class id {
        public static final int action_settings=0x7f0900f4;
    }
    public static final class layout {
        public static final int activity_main=0x7f030005;
    }
    public static final class menu {
        public static final int main=0x7f0c0000;
    }
    public static final class string {
        public static final int action_settings=0x7f07003e;
        public static final int app_name=0x7f07002c;
        public static final int hello_world=0x7f07003f;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060006;
        public static final int AppTheme=0x7f060007;
    }
}
