/*
 * A plain holder with no JSON mapping, filled one field at a time through its setters. Each field
 * is null until its setter runs. Nothing here checks that a value is a single digit or that all
 * six fields were set.
 */
package md.simpals.md999.model.contacts;

/**
 * The two digits each of the hours, minutes and seconds left, as StringUtil.formatTimeHours
 * splits a countdown.
 */
public class TimeLimit {

    /**
     * Each getter returns exactly the string its setter stored, with no padding or formatting.
     */
    private String hour1;
    private String hour2;
    private String min1;
    private String min2;
    private String sec1;
    private String sec2;

    public String getHour1() {
        return hour1;
    }

    public void setHour1(String hour1) {
        this.hour1 = hour1;
    }

    public String getHour2() {
        return hour2;
    }

    public void setHour2(String hour2) {
        this.hour2 = hour2;
    }

    public String getMin1() {
        return min1;
    }

    public void setMin1(String min1) {
        this.min1 = min1;
    }

    public String getMin2() {
        return min2;
    }

    public void setMin2(String min2) {
        this.min2 = min2;
    }

    public String getSec1() {
        return sec1;
    }

    public void setSec1(String sec1) {
        this.sec1 = sec1;
    }

    public String getSec2() {
        return sec2;
    }

    public void setSec2(String sec2) {
        this.sec2 = sec2;
    }
}
