/*
 * Holds day information used with chat messages: a day number, a custom date text, an hour text
 * and a repeat-day flag, with Serializable support. Only getCustomDate adds logic: it swaps a null
 * for an empty string.
 */
package md.simpals.md999.model.chat;

import java.io.Serializable;

public class CompareDay implements Serializable {
    int day;
    String customDate = "";
    String hourse = "";
    boolean reapeateday = false;

    public String getCustomDate() {
        // A null stored through setCustomDate still reads back as "", so callers can compare or
        // show it without a null check.
        return customDate != null ? customDate : "";
    }

    public String getHourse() {
        return hourse;
    }

    public void setHourse(String hourse) {
        this.hourse = hourse;
    }

    public void setCustomDate(String customDate) {
        this.customDate = customDate;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isReapeateday() {
        return reapeateday;
    }

    public void setReapeateday(boolean reapeateday) {
        this.reapeateday = reapeateday;
    }
}
