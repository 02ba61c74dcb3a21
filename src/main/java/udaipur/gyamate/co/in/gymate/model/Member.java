/*
 * Holds one member entry parsed from the server's member list. The id, name, image path and
 * numeric status are set once in the constructor and read through getters.
 */
package udaipur.gyamate.co.in.gymate.model;

/**
 * A gym member as the member list shows it; status 1 is active.
 */
public class Member {
    private int id;
    private String name;
    private String imagePath;
    private int status;

    public Member(int id, String name, String imagePath, int status) {
        this.id = id;
        this.name = name;
        this.imagePath = imagePath;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getStatus() {
        return status;
    }
}
