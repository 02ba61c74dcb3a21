/*
 * Mutable holder for the text fields that workout entries share. Every value is kept as a string,
 * so any number or colour parsing happens where the value is read.
 */
package udaipur.gyamate.co.in.gymate.model;

/**
 * Fields that every workout has; points are kept as the server sends them.
 */
public class Workout {
    private String desc;
    private String muscle;
    private String equipment;
    private String time;
    private String points;
    private String name;
    /**
     * Stored as the raw string from the server.
     */
    private String bgColor;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMuscle() {
        return muscle;
    }

    public void setMuscle(String muscle) {
        this.muscle = muscle;
    }

    public String getEquipment() {
        return equipment;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getName() {
        return name;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }
}
