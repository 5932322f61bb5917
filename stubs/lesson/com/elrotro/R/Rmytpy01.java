// Part of the sample lesson mytpy01 (the input the program runs on).
package com.elrotro.R;

/** The lesson's asset index: a class per folder, a constant per file (the menu's are in LessonConfig). */
public class Rmytpy01 {
    public static class ch1 {
        public static final String bg_png = "ch1/bg.png";
        public static final String bgm_mp3 = "ch1/bgm.mp3";
        public static final String component_png = "ch1/component.png";
        public static final String py_bg_png = "ch1/py_bg.png";
        public static final String py_fg_png = "ch1/py_fg.png";
        public static final String svo_title_mp3 = "ch1/svo_title.mp3";
        public static final String title_atlas = "ch1/title.atlas";
        public static final String title_json = "ch1/title.json";
        public static final String title_png = "ch1/title.png";
    }

    public static class ch2 {
        public static class pages {
            public static class p1 {
                public static final String bg_png = "ch2/pages/p1/bg.png";
                public static final String text_mp3 = "ch2/pages/p1/text.mp3";
            }

            public static class p2 {
                public static final String bg_png = "ch2/pages/p2/bg.png";
                public static final String text_mp3 = "ch2/pages/p2/text.mp3";
            }
        }
    }

    public static class ch3 {
        public static final String video_mp4 = "ch3/video.mp4";
    }

    public static class knapsack {
        public static final String mytpy01_bag_png = "knapsack/mytpy01_bag.png";

        /** A folder, not a field: the bag counts its items by this class's fields. */
        public static class lvo {
            public static final String lvo_mytpy01_bag_mp3 = "knapsack/lvo/lvo_mytpy01_bag.mp3";
        }
    }
}
