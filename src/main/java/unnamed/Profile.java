/*
 * Plain record of a user's account and profile fields, with no behavior.
 */
package unnamed;

public final class Profile {
    public String name;
    public String email;
    public String password;
    public int gender;
    public int age;
    public String login;
    public String location;
    public String bio;
}
