package me.dm7.barcodescanner.zxing;

/**
 * Minimal set of resources needed for the barcode scanner library
 */
public final class R {
    private R() {}

    public static final class layout {
        public static final int merge_camera_preview_view_finder = 2131493158;

        private layout() {
        }
    }

    public static final class id {
        public static final int camera_preview = 2131296425;
        public static final int view_finder_view = 2131297591;


        private id() {
        }
    }

    public static final class color {
        public static final int viewfinder_mask = 2131100082;
        public static final int viewfinder_laser = 2131100081;
        public static final int viewfinder_border = 2131100080;


        private color() {
        }
    }

    public static final class integer {
        public static final int viewfinder_border_width = 2131361809;
        public static final int viewfinder_border_length = 2131361808;


        private integer() {
        }
    }

}
