/*
 * Holds the data for one literacy card: a skin name plus paths for the pinyin, recorded and word
 * sounds. It is a plain holder with getters and setters and no validation, so any field not set
 * stays null.
 */
package com.elrotro.pinyin.teachStage;

/**
 * 识字卡片中的数据
 */
public class CardBean {
    // 皮肤名称
    private String skinName;
    // 声音：拼音
    private String pySound;
    // 声音：录音
    private String recordSound;
    // 声音：读词
    private String wordSound;

    public String getSkinName() {
        return skinName;
    }

    public void setSkinName(String skinName) {
        this.skinName = skinName;
    }

    public String getPySound() {
        return pySound;
    }

    public void setPySound(String pySound) {
        this.pySound = pySound;
    }

    public String getRecordSound() {
        return recordSound;
    }

    public void setRecordSound(String recordSound) {
        this.recordSound = recordSound;
    }

    public String getWordSound() {
        return wordSound;
    }

    public void setWordSound(String wordSound) {
        this.wordSound = wordSound;
    }
}
