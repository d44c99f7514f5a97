/*
 * Holds one integer award score, which is 0 until set.
 */
package com.galvenia.charging.mvp.model.entity.minecenter;

public class MissionSubmitBean {

    private int awardScore;

    public int getAwardScore() {
        return awardScore;
    }

    public void setAwardScore(int awardScore) {
        this.awardScore = awardScore;
    }
}
