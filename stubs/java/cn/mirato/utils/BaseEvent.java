// Replacement for the cn.mirato game framework (not served by any registry): only what this project calls.
package cn.mirato.utils;

import com.elrotro.videoPlayer.VideoPlayer;

/**
 * The bridge to the platform that hosts the game; the launcher implements it.
 */
public interface BaseEvent {
    String getClassId();

    boolean isMarket();

    int getPyLevel();

    /** null for a guest */
    String getUid();

    /** the folder of the data packages, ending in "/" */
    String getAbsPath();

    boolean isTeacher();

    /** tells the host that the lesson was played */
    void setPlay(boolean play);

    /** the Runnable that the back key runs */
    void setOnBack(Runnable onBack);

    /** the back key was pressed: runs what setOnBack gave */
    void back();

    void showText(String text, int duration);

    VideoPlayer createVideoPlayer();
}
