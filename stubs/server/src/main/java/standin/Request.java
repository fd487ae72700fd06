// Part of the stand-in web service (see StandInServer).
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/** One request: method, path after the service root, query, body. */
public class Request {
    public final String method;
    public final String path;
    public final Map<String, String> query;
    public final String body;
    /** The SOAPAction header of a SOAP call, or null. */
    public final String soapAction;

    Request(String method, String path, Map<String, String> query, String body, String soapAction) {
        this.method = method;
        this.path = path;
        this.query = query;
        this.body = body;
        this.soapAction = soapAction;
    }

    /** The JSON object body ({} when empty). */
    public JSONObject json() throws JSONException {
        String b = body.trim();
        if (b.isEmpty()) {
            return new JSONObject();
        }
        if (b.startsWith("[")) {
            return new JSONObject().put("", new JSONArray(b));
        }
        return new JSONObject(b);
    }

    /** The path segments after a prefix: "/SessionChecking/ab12/" after "/SessionChecking/" gives ["ab12"]. */
    public String[] segmentsAfter(String prefix) {
        String rest = path.substring(Math.min(prefix.length(), path.length()));
        rest = rest.replaceAll("^/+|/+$", "");
        return rest.isEmpty() ? new String[0] : rest.split("/");
    }
}
