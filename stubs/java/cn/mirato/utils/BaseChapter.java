// Replacement for the cn.mirato game framework (not served by any registry): only what this project calls.
package cn.mirato.utils;

import com.badlogic.gdx.utils.Array;
import com.elrotro.net.UserActionUtil;
import com.elrotro.page.PageLoader;

/**
 * A lesson's chapter: its stages, played in order by the screen.
 */
public abstract class BaseChapter {
    private final String chapterId;
    protected final Array<BaseStage> stages = new Array<BaseStage>();
    /** what the chapter's stages gave; 100 when they set none */
    protected int score = 100;

    /** @param chapterId "ch1", "ch2" ... */
    public BaseChapter(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public Array<BaseStage> getStages() {
        return stages;
    }

    /** Builds the stages once their assets are loaded; false: try again next frame. */
    public abstract boolean loadStage();

    /** null unless the chapter is paged */
    public PageLoader getPageLoader() {
        return null;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /** The chapter's score; the completion is recorded for the user (or the guest). */
    public int getScore() {
        BaseDb.getInstance().addChapterComp(BaseGame.EVENT.getUid(), chapterId);
        return score;
    }

    /** Reports that the chapter was left before its end. */
    public void exitOnMid() {
        UserActionUtil.uploadUserAction(BaseGame.EVENT.getClassId(), chapterId, true);
    }

    public void dispose() {
        for (BaseStage stage : stages) {
            stage.dispose();
        }
        stages.clear();
        if (getPageLoader() != null) {
            getPageLoader().dispose();
        }
    }
}
