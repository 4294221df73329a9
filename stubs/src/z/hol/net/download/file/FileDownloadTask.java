// Stand-in for the z.hol download library: one download task and its progress.
package z.hol.net.download.file;

import z.hol.model.SimpleFile;

public class FileDownloadTask {
    final long id;
    final SimpleFile file;
    volatile int state;
    volatile long total;
    volatile long current;
    Thread worker;

    FileDownloadTask(long id, SimpleFile file) {
        this.id = id;
        this.file = file;
    }

    public int getPercent() {
        return total > 0 ? (int) (current * 100 / total) : 0;
    }

    public long getTotal() {
        return total;
    }

    public long getCurrentPos() {
        return current;
    }
}
