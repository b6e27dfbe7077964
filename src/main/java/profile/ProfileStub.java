/*
 * Takes the profile fragment in its constructor but neither stores it nor uses it.
 */
package profile;

public final class ProfileStub {

    public ProfileStub(MyProfileFragment fragment) {
    }
}
