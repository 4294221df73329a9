// Stand-in for the z.hol download library: holds the UI callback handler.
package z.hol.net.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class AbsDownloadManager {

    /** Receives download events on the main thread; the manager sends them as messages. */
    public static abstract class DownloadUIHandler extends Handler {
        public static final int ADD = 0, WAIT = 1, PREPARE = 2, START = 3, PROGRESS = 4,
                CANCEL = 5, ERROR = 6, COMPLETE = 7, REMOVE = 8;

        public DownloadUIHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            long[] args = (long[]) msg.obj;
            switch (msg.what) {
            case ADD: onAdd(args[0]); break;
            case WAIT: onWait(args[0]); break;
            case PREPARE: onPrepare(args[0]); break;
            case START: onStart(args[0], args[1], args[2]); break;
            case PROGRESS: onProgress(args[0], args[1], args[2]); break;
            case CANCEL: onCancel(args[0]); break;
            case ERROR: onError(args[0], (int) args[1]); break;
            case COMPLETE: onComplete(args[0]); break;
            case REMOVE: onRemove(args[0]); break;
            }
        }

        public void onAdd(long id) {}
        public void onWait(long id) {}
        public void onPrepare(long id) {}
        public void onStart(long id, long currentLength, long totalLength) {}
        public void onProgress(long id, long totalLength, long currentLength) {}
        public void onCancel(long id) {}
        public void onError(long id, int error) {}
        public void onComplete(long id) {}
        public void onRemove(long id) {}
    }
}
