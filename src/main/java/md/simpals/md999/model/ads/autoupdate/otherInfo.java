/*
 * Holds client-side state for one selectable entry: a position, a long and a short label, a
 * selected flag, an hour range, a chosen interval, and two lists of interval names and values. It
 * has no JSON annotations, so it is filled through its setters; every field is package-private and
 * can also be set directly from the same package.
 */
package md.simpals.md999.model.ads.autoupdate;

import java.util.ArrayList;
import java.util.List;

public class otherInfo {

    int position;

    public int getFrom_hour() {
        return from_hour;
    }

    public void setFrom_hour(int from_hour) {
        this.from_hour = from_hour;
    }

    public int getTo_hour() {
        return to_hour;
    }

    public void setTo_hour(int to_hour) {
        this.to_hour = to_hour;
    }

    public int getSelectedInterval() {
        return selectedInterval;
    }

    public void setSelectedInterval(int selectedInterval) {
        this.selectedInterval = selectedInterval;
    }

    public List<String> getNameInterval() {
        return nameInterval;
    }

    public void setNameInterval(List<String> nameInterval) {
        this.nameInterval = nameInterval;
    }

    public List<Integer> getValueInterval() {
        return valueInterval;
    }

    public void setValueInterval(List<Integer> valueInterval) {
        this.valueInterval = valueInterval;
    }

    String DayLong,DayShort;
    /**
     * Starts false and is read and written only through isSelected and setSelected.
     */
    boolean selected=false;

    int from_hour,to_hour;
    int selectedInterval;

    /**
     * Both lists start empty, so their getters return null only after a setter passes null.
     * Nothing here keeps the two lists the same length, so a caller pairing them by index must
     * keep them in step.
     */
    List<String> nameInterval = new ArrayList<>();
    List<Integer> valueInterval= new ArrayList<>();

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getDayLong() {
        return DayLong;
    }

    public void setDayLong(String dayLong) {
        DayLong = dayLong;
    }

    public String getDayShort() {
        return DayShort;
    }

    public void setDayShort(String dayShort) {
        DayShort = dayShort;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


}
