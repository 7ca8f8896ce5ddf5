// The backend's stand-in (test code, not part of the app): the endpoints of other people's profiles: user detail, popup checks and unlocks, follow/unfollow, blacklist, report reasons and reports, labels and appraisals.
package stub.server;

final class ProfileRoutes {
    private ProfileRoutes() {
    }

    static void install(StubServer s) {
    }
}
