/*
 * Plain holder for one enquiry: eleven string fields with getters and setters and no checks, so
 * any field may stay null. The static strings beside them are key names. Two of those,
 * next_follow_up_date and next_follow_time, sit beside a single followedUp field that has no
 * separate date and time parts.
 */
package udaipur.gyamate.co.in.gymate.model;

public class Enquiry {

    /**
     * Twelve FIELD_ keys plus SOURCE. Note that the enquiry source is keyed typeenquiry, while
     * SOURCE is a separate key named source.
     */
    public static final String FIELD_GENDER = "gender";
    public static final String FIELD_HANDLED_BY = "handled_by";
    public static final String FIELD_INTERESTED_IN = "interested_in";
    public static final String FIELD_TITLE = "title";
    public static final String FIELD_F_NAME = "f_name";
    public static final String FIELD_L_NAME = "l_name";
    public static final String FIELD_EMAIL = "email";
    public static final String FIELD_PHONE = "phone";
    public static final String FIELD_FITNESS_GOAL = "fitness_goal";
    public static final String FIELD_FOLLOWED_UP_DATE = "next_follow_up_date";
    public static final String FIELD_FOLLOWED_UP_TIME = "next_follow_time";
    public static final String FIELD_ENQ_SOURCE = "typeenquiry";
    public static final String SOURCE = "source";

    private String title;
    private String firstName;
    private String lastName;
    private String email;
    private String phone;
    private String fitnessGoal;
    private String gender;
    private String followedUp;
    private String interestedIn;
    private String enquirySource;
    private String handledBy;

    /**
     * Two more key names, distinct from FIELD_INTERESTED_IN and FIELD_HANDLED_BY, which carry
     * underscores.
     */
    public final static String INTERESTED = "interested";
    public final static String HADLEDBY = "handledby";

    /**
     * All fields start null and are filled only through the setters.
     */
    public Enquiry(){}

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getFollowedUp() {
        return followedUp;
    }

    /**
     * Holds whatever text is passed; no date or time format is checked.
     */
    public void setFollowedUp(String followedUp) {
        this.followedUp = followedUp;
    }

    public String getEnquirySource() {
        return enquirySource;
    }

    public void setEnquirySource(String enquirySource) {
        this.enquirySource = enquirySource;
    }

    public String getInterestedIn() {
        return interestedIn;
    }

    public void setInterestedIn(String interestedIn) {
        this.interestedIn = interestedIn;
    }

    public String getFitnessGoal() {
        return fitnessGoal;
    }

    public void setFitnessGoal(String fitnessGoal) {
        this.fitnessGoal = fitnessGoal;
    }

    public String getHandledBy() {
        return handledBy;
    }

    public void setHandledBy(String handledBy) {
        this.handledBy = handledBy;
    }
}
