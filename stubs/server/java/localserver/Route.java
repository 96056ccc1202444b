// Local server (test stand-in for the app's back-end servers): what answers one call.
package localserver;

public interface Route {
    /** The reply: a String is sent as it is, byte[] as an image, anything else as JSON. */
    Object answer(Request request) throws Exception;
}
