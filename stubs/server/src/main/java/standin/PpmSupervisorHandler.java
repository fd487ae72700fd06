// Part of the stand-in web service (see StandInServer): the endpoints of one part of the app.
package standin;

final class PpmSupervisorHandler {
    private PpmSupervisorHandler() {
    }

    static void register(StandInServer server) {
    }
}
