/*
 * Stand-in for the broadcast system's SDK (it drives broadcast terminals; not served by any registry here).
 */
package comtom.com.realtimestream.listener;

import comtom.com.realtimestream.exchangedata.ErrorMessage;

public interface OnLoadProgramDataListener {

    void onLoadProgramDataSuccessful();

    void onLoadProgramDataFailed(ErrorMessage errorMessage);
}
