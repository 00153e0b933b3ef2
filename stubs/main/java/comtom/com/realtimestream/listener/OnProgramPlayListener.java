/*
 * Stand-in for the broadcast system's SDK (it drives broadcast terminals; not served by any registry here).
 */
package comtom.com.realtimestream.listener;

import comtom.com.realtimestream.exchangedata.ErrorMessage;

public interface OnProgramPlayListener {

    void onProgressUpdate(int curPlayIndex, int curPlayTime, int total);

    void onPlayFinished();

    void onError(ErrorMessage errorMessage);
}
