package torretro.de.krisp.krispyroleplay.objects;

/**
 * One ID card of a player. The guise is what the commands show as "race".
 */
public class Idcard {

    private String forename;
    private String surname;
    private int age;
    private String gender;
    private String guise;
    private String skin;
    private String color;

    public Idcard(String forename, String surname, int age, String gender, String guise, String skin, String color) {
        this.forename = forename;
        this.surname = surname;
        this.age = age;
        this.gender = gender;
        this.guise = guise;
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

    public String getGuise() {
        return guise;
    }

    public void setGuise(String guise) {
        this.guise = guise;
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
