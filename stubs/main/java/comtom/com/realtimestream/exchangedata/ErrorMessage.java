/*
 * Stand-in for the broadcast system's SDK (it drives broadcast terminals; not served by any registry here):
 * why a request failed.
 */
package comtom.com.realtimestream.exchangedata;

public class ErrorMessage {

    private final String message;

    public ErrorMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
