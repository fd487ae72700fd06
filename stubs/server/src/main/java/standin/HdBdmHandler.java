// Part of the stand-in web service (see StandInServer): the endpoints of one part of the app.
package standin;

final class HdBdmHandler {
    private HdBdmHandler() {
    }

    static void register(StandInServer server) {
    }
}
