// Part of the stand-in web service (see StandInServer): the endpoints of one part of the app.
package standin;

final class SharedHandler {
    private SharedHandler() {
    }

    static void register(StandInServer server) {
    }
}
