package md.simpals.md999.model.contacts;

/**
 * A remaining time split into single digits for the limit screen: hour1 hour2 : min1 min2 : sec1 sec2.
 */
public class TimeLimit {

    private String hour1;
    private String hour2;
    private String min1;
    private String min2;
    private String sec1;
    private String sec2;

    public TimeLimit(String hour1, String hour2, String min1, String min2, String sec1, String sec2) {
        this.hour1 = hour1;
        this.hour2 = hour2;
        this.min1 = min1;
        this.min2 = min2;
        this.sec1 = sec1;
        this.sec2 = sec2;
    }

    public String getHour1() {
        return hour1;
    }

    public String getHour2() {
        return hour2;
    }

    public String getMin1() {
        return min1;
    }

    public String getMin2() {
        return min2;
    }

    public String getSec1() {
        return sec1;
    }

    public String getSec2() {
        return sec2;
    }
}
