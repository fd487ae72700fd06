// Part of the stand-in web service (see StandInServer).
package standin;

import java.nio.charset.StandardCharsets;

/** One reply: status, content type, body. */
public class Reply {
    final int status;
    final String contentType;
    final byte[] body;

    Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** 200 with a JSON body (a JSONObject, JSONArray or any value printed as JSON). */
    public static Reply json(Object value) {
        return new Reply(200, "application/json; charset=utf-8", String.valueOf(value).getBytes(StandardCharsets.UTF_8));
    }

    /** 200 with a plain text body, e.g. "1". */
    public static Reply text(String text) {
        return new Reply(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply xml(String xml) {
        return new Reply(200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(String contentType, byte[] body) {
        return new Reply(200, contentType, body);
    }

    public static Reply status(int status, String text) {
        return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }
}
