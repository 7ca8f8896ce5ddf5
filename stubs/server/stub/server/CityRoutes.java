// The backend's stand-in (test code, not part of the app): the endpoints of the City tab: banners, invite URL, online check, user lists by city and tab with the filter fields and paging, search by nickname, the search city (getFavoriteSummary / useFavoriteSummary).
package stub.server;

final class CityRoutes {
    private CityRoutes() {
    }

    static void install(StubServer s) {
    }
}
