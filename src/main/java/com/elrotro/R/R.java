package com.elrotro.R;

/** The common data package's asset index. */
public class R {
    public static class common {
        public static class window {
            public static final String again_atlas = "common/window/anim/again.atlas";
            public static final String again_json = "common/window/anim/again.json";
            public static final String again_png = "common/window/anim/again.png";
            public static final String en_bg_atlas = "common/window/anim/en_bg.atlas";
            public static final String en_bg_json = "common/window/anim/en_bg.json";
            public static final String en_bg_png = "common/window/anim/en_bg.png";
            public static final String en_fg_atlas = "common/window/anim/en_fg.atlas";
            public static final String en_fg_json = "common/window/anim/en_fg.json";
            public static final String en_fg_png = "common/window/anim/en_fg.png";
            public static final String en_fg_lose_atlas = "common/window/anim/en_fg_lose.atlas";
            public static final String en_fg_lose_json = "common/window/anim/en_fg_lose.json";
            public static final String en_fg_lose_png = "common/window/anim/en_fg_lose.png";
            public static final String en_fox_atlas = "common/window/anim/en_fox.atlas";
            public static final String en_fox_json = "common/window/anim/en_fox.json";
            public static final String en_fox_png = "common/window/anim/en_fox.png";
            public static final String en_fox_lose_atlas = "common/window/anim/en_fox_lose.atlas";
            public static final String en_fox_lose_json = "common/window/anim/en_fox_lose.json";
            public static final String en_fox_lose_png = "common/window/anim/en_fox_lose.png";
            public static final String exit_atlas = "common/window/anim/exit.atlas";
            public static final String exit_json = "common/window/anim/exit.json";
            public static final String exit_png = "common/window/anim/exit.png";
            public static final String light_atlas = "common/window/anim/light.atlas";
            public static final String light_json = "common/window/anim/light.json";
            public static final String light_png = "common/window/anim/light.png";
            public static final String lo_bg_atlas = "common/window/anim/lo_bg.atlas";
            public static final String lo_bg_json = "common/window/anim/lo_bg.json";
            public static final String lo_bg_png = "common/window/anim/lo_bg.png";
            public static final String lo_cat_atlas = "common/window/anim/lo_cat.atlas";
            public static final String lo_cat_json = "common/window/anim/lo_cat.json";
            public static final String lo_cat_png = "common/window/anim/lo_cat.png";
            public static final String lo_cat_lose_atlas = "common/window/anim/lo_cat_lose.atlas";
            public static final String lo_cat_lose_json = "common/window/anim/lo_cat_lose.json";
            public static final String lo_cat_lose_png = "common/window/anim/lo_cat_lose.png";
            public static final String lo_fg_atlas = "common/window/anim/lo_fg.atlas";
            public static final String lo_fg_json = "common/window/anim/lo_fg.json";
            public static final String lo_fg_png = "common/window/anim/lo_fg.png";
            public static final String lo_fg_lose_atlas = "common/window/anim/lo_fg_lose.atlas";
            public static final String lo_fg_lose_json = "common/window/anim/lo_fg_lose.json";
            public static final String lo_fg_lose_png = "common/window/anim/lo_fg_lose.png";
            public static final String lose_atlas = "common/window/anim/lose.atlas";
            public static final String lose_json = "common/window/anim/lose.json";
            public static final String lose_png = "common/window/anim/lose.png";
            public static final String ma_bg_atlas = "common/window/anim/ma_bg.atlas";
            public static final String ma_bg_json = "common/window/anim/ma_bg.json";
            public static final String ma_bg_png = "common/window/anim/ma_bg.png";
            public static final String ma_dog_atlas = "common/window/anim/ma_dog.atlas";
            public static final String ma_dog_json = "common/window/anim/ma_dog.json";
            public static final String ma_dog_png = "common/window/anim/ma_dog.png";
            public static final String ma_dog_lose_atlas = "common/window/anim/ma_dog_lose.atlas";
            public static final String ma_dog_lose_json = "common/window/anim/ma_dog_lose.json";
            public static final String ma_dog_lose_png = "common/window/anim/ma_dog_lose.png";
            public static final String ma_fg_atlas = "common/window/anim/ma_fg.atlas";
            public static final String ma_fg_json = "common/window/anim/ma_fg.json";
            public static final String ma_fg_png = "common/window/anim/ma_fg.png";
            public static final String ma_fg_lose_atlas = "common/window/anim/ma_fg_lose.atlas";
            public static final String ma_fg_lose_json = "common/window/anim/ma_fg_lose.json";
            public static final String ma_fg_lose_png = "common/window/anim/ma_fg_lose.png";
            public static final String rz_bg_atlas = "common/window/anim/rz_bg.atlas";
            public static final String rz_bg_json = "common/window/anim/rz_bg.json";
            public static final String rz_bg_png = "common/window/anim/rz_bg.png";
            public static final String rz_fg_atlas = "common/window/anim/rz_fg.atlas";
            public static final String rz_fg_json = "common/window/anim/rz_fg.json";
            public static final String rz_fg_png = "common/window/anim/rz_fg.png";
            public static final String rz_fg_lose_atlas = "common/window/anim/rz_fg_lose.atlas";
            public static final String rz_fg_lose_json = "common/window/anim/rz_fg_lose.json";
            public static final String rz_fg_lose_png = "common/window/anim/rz_fg_lose.png";
            public static final String rz_rabbit_atlas = "common/window/anim/rz_rabbit.atlas";
            public static final String rz_rabbit_json = "common/window/anim/rz_rabbit.json";
            public static final String rz_rabbit_png = "common/window/anim/rz_rabbit.png";
            public static final String rz_rabbit_lose_atlas = "common/window/anim/rz_rabbit_lose.atlas";
            public static final String rz_rabbit_lose_json = "common/window/anim/rz_rabbit_lose.json";
            public static final String rz_rabbit_lose_png = "common/window/anim/rz_rabbit_lose.png";
            public static final String star_atlas = "common/window/anim/star.atlas";
            public static final String star_json = "common/window/anim/star.json";
            public static final String star_png = "common/window/anim/star.png";
            public static final String win_atlas = "common/window/anim/win.atlas";
            public static final String win_json = "common/window/anim/win.json";
            public static final String win_png = "common/window/anim/win.png";
            public static final String sfx_effect_mp3 = "common/window/sound/sfx_effect.mp3";
            public static final String sfx_en_fox_mp3 = "common/window/sound/sfx_en_fox.mp3";
            public static final String sfx_lo_cat_mp3 = "common/window/sound/sfx_lo_cat.mp3";
            public static final String sfx_ma_dog_mp3 = "common/window/sound/sfx_ma_dog.mp3";
            public static final String sfx_rz_rabbit_mp3 = "common/window/sound/sfx_rz_rabbit.mp3";
            public static final String svo_cat_lose_mp3 = "common/window/sound/svo_cat_lose.mp3";
            public static final String svo_cat_win_mp3 = "common/window/sound/svo_cat_win.mp3";
            public static final String svo_dog_lose_mp3 = "common/window/sound/svo_dog_lose.mp3";
            public static final String svo_dog_win_mp3 = "common/window/sound/svo_dog_win.mp3";
            public static final String svo_fox_lose_mp3 = "common/window/sound/svo_fox_lose.mp3";
            public static final String svo_fox_win_mp3 = "common/window/sound/svo_fox_win.mp3";
            public static final String svo_rabbit_lose_mp3 = "common/window/sound/svo_rabbit_lose.mp3";
            public static final String svo_rabbit_win_mp3 = "common/window/sound/svo_rabbit_win.mp3";
        }

        public static class sound {
            public static class mainstage {
                public static final String click_mp3 = "common/sound/mainstage/click.mp3";
                public static final String svo_locked_mp3 = "common/sound/mainstage/svo_locked.mp3";
            }
        }

        public static class ui {
            public static class progress {
                public static final String bar_png = "common/ui/progress/bar.png";
                public static final String bar_bg_png = "common/ui/progress/bar_bg.png";
            }
        }
    }
}
