// Stand-in for the z.hol download library: one download task and its progress.
package z.hol.net.download.file;

import java.io.Serializable;

import z.hol.model.SimpleFile;

public class FileDownloadTask implements Serializable {
    final long id;
    final SimpleFile file;
    volatile int state;
    volatile long total;
    volatile long current;
    transient Thread worker;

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
