/*
 * Carries the seven fields of one role-play identity, all changeable through setters. Gson reads
 * and fills the private fields directly, so the field names are the JSON keys of saved cards, and
 * renaming a field would leave that value unread in existing files.
 */
package torretro.de.krisp.krispyroleplay.objects;

/**
 * One ID card of a player.
 */
public class Idcard {

    private String forename;
    private String surname;
    /**
     * Nothing limits the range: any int is kept, and starter cards use 0.
     */
    private int age;
    private String gender;
    private String race;
    /**
     * Holds a skin name; on starter cards it is the player's own name.
     */
    private String skin;
    /**
     * A colour name such as red; starter cards use gray.
     */
    private String color;

    public Idcard(String forename, String surname, int age, String gender, String race, String skin, String color) {
        this.forename = forename;
        this.surname = surname;
        this.age = age;
        this.gender = gender;
        this.race = race;
        this.skin = skin;
        this.color = color;
    }

    public String getForename() {
        return forename;
    }

    public void setForename(String forename) {
        this.forename = forename;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getRace() {
        return race;
    }

    public void setRace(String race) {
        this.race = race;
    }

    public String getSkin() {
        return skin;
    }

    public void setSkin(String skin) {
        this.skin = skin;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
