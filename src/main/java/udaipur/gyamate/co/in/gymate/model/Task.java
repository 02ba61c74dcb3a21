/*
 * Plain holder for one task entry: a Calendar timestamp and four ints (round, workout, score and
 * totalScore), each with a getter and setter. The ints start at 0, the timestamp starts at null,
 * and nothing ties score to totalScore.
 */
package udaipur.gyamate.co.in.gymate.model;

import java.util.Calendar;

/**
 * Model class for Task
 */
public class Task {
    private Calendar timeStamp;
    private int round;
    private int workout;
    private int score;
    private int totalScore;
    public Calendar getTimeStamp() {
        return timeStamp;
    }

    /**
     * Stores the Calendar reference, so changing that Calendar afterwards also changes this task's
     * timestamp.
     */
    public void setTimeStamp(Calendar timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getRound() {
        return round;
    }

    public void setRound(int round) {
        this.round = round;
    }

    public int getWorkout() {
        return workout;
    }

    public void setWorkout(int workout) {
        this.workout = workout;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }
}
