/*
 * Groups sections under chapters: each SaveInvolve holds a chapter name, an ordering position,
 * section counts and a list of ChapterChildren, and both levels sort by position in ascending
 * order through compareTo.
 */
package cn.miteren.bean;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class SaveInvolve implements Comparable<SaveInvolve> {
    public String chapterName;
    public int position;
    /**
     * Starts empty rather than null, so sections can be added straight away; sorting this list
     * uses ChapterChildren.compareTo.
     */
    public List<ChapterChildren> child = new ArrayList<>();
    public int chapterCount;//章节所有小节个数
    public int truechapterCount;//章节真实存在个数

    @Override
    public int compareTo(@NonNull SaveInvolve o) {
        // The sign of the subtraction sets the order: positions 3 and 5 give -2, so 3 sorts first;
        // equal positions give 0 and keep their relative order under a stable sort such as
        // Collections.sort.
        return position - o.position;
    }

    public static class ChapterChildren implements Comparable<ChapterChildren> {
        private String id;
        private String sectionName;
        private int position;
        private int sectionCount;
        private int trueSectionCount;


        public String getSectionName() {
            return sectionName;
        }

        public void setSectionName(String sectionName) {
            this.sectionName = sectionName;
        }

        public int getSectionCount() {
            return sectionCount;
        }

        public void setSectionCount(int sectionCount) {
            this.sectionCount = sectionCount;
        }

        public int getTrueSectionCount() {
            return trueSectionCount;
        }

        public void setTrueSectionCount(int trueSectionCount) {
            this.trueSectionCount = trueSectionCount;
        }


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public int compareTo(@NonNull ChapterChildren o) {
            // Uses the same rule as the chapter level, ascending by position.
            return position - o.position;
        }
    }
}
