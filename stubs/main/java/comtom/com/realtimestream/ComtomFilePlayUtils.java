/*
 * Stand-in for the broadcast system's SDK (it drives broadcast terminals, which are not here; not served by
 * any registry): keeps the program list, the terminals and the volume, and "plays" a program for
 * SECONDS seconds, reporting progress each second and then the finish on the main thread to the listener,
 * while one is set.
 */
package comtom.com.realtimestream;

import android.os.Handler;
import android.os.Looper;

import comtom.com.realtimestream.bean.ProgramData;
import comtom.com.realtimestream.exchangedata.ErrorMessage;
import comtom.com.realtimestream.listener.OnLoadProgramDataListener;
import comtom.com.realtimestream.listener.OnProgramPlayListener;

import java.util.ArrayList;
import java.util.List;

public class ComtomFilePlayUtils {

    static final int SECONDS = 3;
    private static ComtomFilePlayUtils instance;

    private Handler main;
    private List<ProgramData> programs = new ArrayList<>();
    private List<Integer> terminals = new ArrayList<>();
    private int volume;
    private int playing = -1;
    private OnProgramPlayListener listener;

    public static synchronized ComtomFilePlayUtils Instance() {
        if (instance == null) {
            instance = new ComtomFilePlayUtils();
        }
        return instance;
    }

    public void setVol(int volume) {
        this.volume = volume;
    }

    public void setOnProgramPlayListener(OnProgramPlayListener listener) {
        this.listener = listener;
    }

    /** Program data comes from the app here: the load succeeds at once. */
    public void loadProgramData(String filter, OnLoadProgramDataListener listener) {
        listener.onLoadProgramDataSuccessful();
    }

    public void setProgramList(ArrayList<ProgramData> programs) {
        this.programs = programs;
    }

    public void setTermIdList(List<Integer> terminals) {
        this.terminals = terminals;
    }

    public void playByIndex(final int index) {
        stop();
        if (index < 0 || index >= programs.size() || terminals.isEmpty()) {
            listener.onError(new ErrorMessage("no program or no terminal"));
            return;
        }
        playing = index;
        main = new Handler(Looper.getMainLooper());
        for (int second = 1; second <= SECONDS; second++) {
            final int at = second;
            main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (at == SECONDS) {
                        playing = -1;
                    }
                    if (listener == null) {
                        return;
                    }
                    listener.onProgressUpdate(index, at, SECONDS);
                    if (at == SECONDS) {
                        listener.onPlayFinished();
                    }
                }
            }, second * 1000L);
        }
    }

    public void stop() {
        if (main != null) {
            main.removeCallbacksAndMessages(null);
        }
        playing = -1;
    }
}
