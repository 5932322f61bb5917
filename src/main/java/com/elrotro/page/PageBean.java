/*
 * Holds one page's media description: a background music path, a narration track path, and lists
 * of background paths, word paths, float values and integer indices. Every list starts empty
 * rather than null. The setters replace the list objects, and the getters return the live lists so
 * callers can fill them in place.
 */
package com.elrotro.page;

import java.util.ArrayList;
import java.util.List;

public class PageBean {
    private String bgmPath;
    private String textMusicPath;
    /**
     * Getters return this same list rather than a copy, so adding to the returned list changes the
     * bean.
     */
    private List<String> bgPath = new ArrayList<>();
    private List<Float> changeTimePoint  = new ArrayList<>();
    private List<String> wordPath  = new ArrayList<>();
    private List<Float> wordVecs  = new ArrayList<>();
    private List<Float> timePoints  = new ArrayList<>();
    /**
     * Stays empty until setIndex is called or a caller adds to the returned list.
     */
    private List<Integer> index  = new ArrayList<>();

    public String getBgmPath() {
        return bgmPath;
    }

    public void setBgmPath(String bgmPath) {
        this.bgmPath = bgmPath;
    }

    public String getTextMusicPath() {
        return textMusicPath;
    }

    public void setTextMusicPath(String textMusicPath) {
        this.textMusicPath = textMusicPath;
    }

    public List<String> getBgPath() {
        return bgPath;
    }

    public void setBgPath(List<String> bgPath) {
        this.bgPath = bgPath;
    }

    public List<Float> getChangeTimePoint() {
        return changeTimePoint;
    }

    public void setChangeTimePoint(List<Float> changeTimePoint) {
        this.changeTimePoint = changeTimePoint;
    }

    public List<String> getWordPath() {
        return wordPath;
    }

    public void setWordPath(List<String> wordPath) {
        this.wordPath = wordPath;
    }

    public List<Float> getWordVecs() {
        return wordVecs;
    }

    public void setWordVecs(List<Float> wordVecs) {
        this.wordVecs = wordVecs;
    }

    public List<Float> getTimePoints() {
        return timePoints;
    }

    public void setTimePoints(List<Float> timePoints) {
        this.timePoints = timePoints;
    }

    public List<Integer> getIndex() {
        return index;
    }

    public void setIndex(List<Integer> index) {
        this.index = index;
    }
}
