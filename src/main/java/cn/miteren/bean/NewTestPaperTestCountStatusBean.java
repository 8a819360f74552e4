/*
 * Keeps a serializable tally of total, correct and wrong counts for three question kinds, read and
 * written through plain getters and setters. All nine counters start at 0. Nothing links the
 * counters: each setter overwrites one value, and the class never checks that a total equals its
 * correct plus wrong counts, so callers must keep the three in step themselves.
 */
package cn.miteren.bean;

import java.io.Serializable;

/**
 * 新试卷 详情  当前试题数据统计
 */

public class NewTestPaperTestCountStatusBean implements Serializable {
    private int singleTotal = 0;//单选题总数
    private int singleTrue = 0;//单选题正确
    private int singleFalse = 0;//单选题错误
    private int mulTotal = 0;//多选题总数
    private int mulTrue = 0;//多选题正确
    private int mulFalse = 0;//多选题错误
    private int shortanswerTotal = 0;//简答题总数
    private int shortanswerTrue = 0;//简答题正确数
    private int shortanswerFalse = 0;//简答题错误数

    public int getSingleTotal() {
        return singleTotal;
    }

    /**
     * Overwrites the count rather than adding to it; to count one more single-choice question,
     * pass getSingleTotal() + 1, for example 4 + 1 gives 5.
     */
    public void setSingleTotal(int singleTotal) {
        this.singleTotal = singleTotal;
    }

    public int getSingleTrue() {
        return singleTrue;
    }

    public void setSingleTrue(int singleTrue) {
        this.singleTrue = singleTrue;
    }

    public int getSingleFalse() {
        return singleFalse;
    }

    public void setSingleFalse(int singleFalse) {
        this.singleFalse = singleFalse;
    }

    public int getMulTotal() {
        return mulTotal;
    }

    public void setMulTotal(int mulTotal) {
        this.mulTotal = mulTotal;
    }

    public int getMulTrue() {
        return mulTrue;
    }

    public void setMulTrue(int mulTrue) {
        this.mulTrue = mulTrue;
    }

    public int getMulFalse() {
        return mulFalse;
    }

    public void setMulFalse(int mulFalse) {
        this.mulFalse = mulFalse;
    }

    public int getShortanswerTotal() {
        return shortanswerTotal;
    }

    public void setShortanswerTotal(int shortanswerTotal) {
        this.shortanswerTotal = shortanswerTotal;
    }

    public int getShortanswerTrue() {
        return shortanswerTrue;
    }

    public void setShortanswerTrue(int shortanswerTrue) {
        this.shortanswerTrue = shortanswerTrue;
    }

    public int getShortanswerFalse() {
        return shortanswerFalse;
    }

    public void setShortanswerFalse(int shortanswerFalse) {
        this.shortanswerFalse = shortanswerFalse;
    }
}
