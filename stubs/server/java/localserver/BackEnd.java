// Local server (test stand-in for the app's back-end servers): one back end, its calls chosen by name
// (the portal's and the store's "por" field, the events server's last path segment).
package localserver;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class BackEnd implements Route {
    /** http://portal.example/app/ : form field por */
    public static final BackEnd PORTAL = new BackEnd(r -> r.get("por"));
    /** http(s)://<any store host>/app_v1.3.0/ : por in the query string of a POST */
    public static final BackEnd STORE = new BackEnd(r -> r.get("por"));
    /** http://events.example/index.php/port/NAME */
    public static final BackEnd EVENTS = new BackEnd(r -> r.path.substring(r.path.lastIndexOf('/') + 1));

    public final Map<String, Route> calls = new HashMap<>();
    private final Function<Request, String> callName;

    private BackEnd(Function<Request, String> callName) {
        this.callName = callName;
    }

    @Override
    public Object answer(Request request) throws Exception {
        String name = callName.apply(request);
        Route call = calls.get(name);
        if (call == null) return Json.answer("404", "unknown call " + name);
        synchronized (State.class) {
            return call.answer(request);
        }
    }
}
