/*
 * Plan record with string dates in dd-MM-yyyy form and two day counts derived from them.
 * getDuration measures from start to end and getDaysLeft from now to end, both in whole days by
 * integer division of the millisecond gap. Availability defaults to AVAILABLE and is keyed
 * plan_available, the same key name PreviousPlanFragment checks in its reply.
 */
package udaipur.gyamate.co.in.gymate.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Plan {
    public static final int AVAILABLE = 1;
    public static final int UNAVAILABLE = 0;
    public static final String AVAILABILTY = "plan_available";
    private String code;
    private String type;
    private String category;
    private String description;
    private String startDate;
    private String endDate;
    /**
     * validDays, remainDays and status are stored as given and are never derived from the dates.
     */
    private int validDays;
    private int remainDays;
    private int status;
    private int availibity = AVAILABLE;
    public int getAvailibity() {
        return availibity;
    }

    public void setAvailibity(int availibity) {
        this.availibity = availibity;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getValidDays() {
        return validDays;
    }

    public void setValidDays(int validDays) {
        this.validDays = validDays;
    }

    public int getRemainDays() {
        return remainDays;
    }

    public void setRemainDays(int remainDays) {
        this.remainDays = remainDays;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
    /**
     * For example, an end date thirty days after the start gives 30, and an end before the start
     * gives a negative count. If a date fails to parse, its Date stays at its creation time, so a
     * bad start yields roughly the days from now to the end.
     */
    public long getDuration()
    {
        long diffDays = 0;
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        Date d1 =  new Date();
        Date d2 =  new Date();
        try {
            d1 = new SimpleDateFormat("dd-MM-yyyy").parse(getStartDate());
            d2 = new SimpleDateFormat("dd-MM-yyyy").parse(getEndDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 1000*60*60*24 is 86,400,000 ms per day and fits in an int; the division truncates toward
        // zero.
        diffDays = (d2.getTime()-d1.getTime())/(1000*60*60*24);
        System.err.println(getEndDate()+"------"+getStartDate()+"------"+diffDays+"------..............------------------------------");
        return diffDays;
    }
    /**
     * Days between now and the end date, e.g. an end date 10.5 days ahead gives 10; a plan that
     * ended 5 days ago gives -5.
     */
    public long getDaysLeft(){
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        long diffDays = 0;
        Date currentDate =new Date();
        // If the end date fails to parse, d2 stays a moment after currentDate, giving 0. Parsed
        // dates fall at midnight, so midday on the end day gives -0.5, which truncates to 0.
        Date d2 = new Date();
        try {
            d2 = new SimpleDateFormat("dd-MM-yyyy").parse(getEndDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        diffDays = (d2.getTime()-currentDate.getTime())/(1000*60*60*24);
        return diffDays;
    }

    /**
     * Joins availability, status, type and category with colons; a fresh Plan prints
     * 1:0:null:null.
     */
    public String toString(){
        return this.getAvailibity() + ":" + this.getStatus()+":"+this.getType()+":"+this.getCategory();
    }
}
