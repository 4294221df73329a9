// Stand-in for the z.hol download library: downloads files over HTTP on background threads, and
// keeps its tasks across starts in the app's private storage.
package z.hol.net.download.file;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import z.hol.model.SimpleFile;
import z.hol.net.download.AbsDownloadManager;

/**
 * Task states: -1 none, 0 prepare, 1 running, 2 paused (also after an error), 3 complete,
 * 4 waiting. Partial data goes to path + ".zdt" and is renamed to path when complete. All state
 * changes and file writes happen under this object's lock; a worker whose task no longer names
 * it as worker stops without touching anything. Every event but progress is written to the store;
 * a task read back from it that was not complete comes back paused, at its partial file's length.
 */
public class FileDownloadManager extends AbsDownloadManager {
    private static FileDownloadManager instance;
    private final Map<Long, FileDownloadTask> tasks = new LinkedHashMap<Long, FileDownloadTask>();
    private final List<DownloadUIHandler> handlers = new ArrayList<DownloadUIHandler>();
    private long nextId = 1;
    private int limit = 2;
    private final File store;

    private FileDownloadManager(File store) {
        this.store = store;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(store))) {
            for (FileDownloadTask t : (FileDownloadTask[]) in.readObject()) {
                if (t.state != 3) {
                    t.state = 2;
                    t.current = new File(t.file.getFileSavePath() + ".zdt").length();
                }
                tasks.put(t.id, t);
                nextId = Math.max(nextId, t.id + 1);
            }
        } catch (IOException | ClassNotFoundException e) {
            // no store yet, or one that can't be read: no tasks
        }
    }

    public static synchronized FileDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new FileDownloadManager(new File(context.getFilesDir(), "download_tasks"));
        }
        return instance;
    }

    private void save() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(store))) {
            out.writeObject(tasks.values().toArray(new FileDownloadTask[0]));
        } catch (IOException e) {
            // the tasks stay in memory; the next change writes them again
        }
    }

    public synchronized long getTaskIdWithSubId(long subId, int type) {
        for (FileDownloadTask t : tasks.values()) {
            if (t.file.getSubId() == subId && t.file.getType() == type) {
                return t.id;
            }
        }
        return -1;
    }

    public synchronized int getTaskState(long id) {
        FileDownloadTask t = tasks.get(id);
        return t == null ? -1 : t.state;
    }

    public synchronized FileDownloadTask getTask(long id) {
        return tasks.get(id);
    }

    public synchronized long addTask(SimpleFile file) {
        long id = getTaskIdWithSubId(file.getSubId(), file.getType());
        if (id != -1) {
            return id;
        }
        FileDownloadTask t = new FileDownloadTask(nextId++, file);
        tasks.put(t.id, t);
        post(DownloadUIHandler.ADD, t.id);
        queue(t);
        return t.id;
    }

    /** Pauses a preparing, running or waiting task; the partial file stays. */
    public synchronized void cancelTask(long id) {
        FileDownloadTask t = tasks.get(id);
        if (t != null && (t.state == 0 || t.state == 1 || t.state == 4)) {
            t.worker = null;
            t.state = 2;
            post(DownloadUIHandler.CANCEL, id);
            startWaiting();
        }
    }

    /** Resumes a paused task from its partial file. */
    public synchronized void startTask(long id) {
        FileDownloadTask t = tasks.get(id);
        if (t != null && t.state == 2) {
            queue(t);
        }
    }

    /** Stops and forgets a task and deletes its partial file. */
    public synchronized void removeTask(long id) {
        FileDownloadTask t = tasks.remove(id);
        if (t != null) {
            t.worker = null;
            new File(t.file.getFileSavePath() + ".zdt").delete();
            post(DownloadUIHandler.REMOVE, id);
            startWaiting();
        }
    }

    public synchronized void setMaxRunningTaskLimit(int n) {
        limit = n;
        startWaiting();
    }

    public synchronized void registUIHandler(DownloadUIHandler h) {
        if (!handlers.contains(h)) {
            handlers.add(h);
        }
    }

    public synchronized void unregistUIHandler(DownloadUIHandler h) {
        handlers.remove(h);
    }

    private void post(int what, long... args) {
        if (what != DownloadUIHandler.PROGRESS) {
            save();
        }
        for (DownloadUIHandler h : handlers) {
            h.sendMessage(h.obtainMessage(what, args));
        }
    }

    private int running() {
        int n = 0;
        for (FileDownloadTask t : tasks.values()) {
            if (t.state == 0 || t.state == 1) {
                n++;
            }
        }
        return n;
    }

    private void queue(FileDownloadTask t) {
        t.state = 4;
        if (running() < limit) {
            start(t);
        } else {
            post(DownloadUIHandler.WAIT, t.id);
        }
    }

    private void startWaiting() {
        for (FileDownloadTask t : tasks.values()) {
            if (t.state == 4 && running() < limit) {
                start(t);
            }
        }
    }

    private void start(final FileDownloadTask t) {
        t.state = 0;
        t.worker = new Thread(new Runnable() {
            @Override
            public void run() {
                download(t);
            }
        });
        t.worker.setDaemon(true);
        post(DownloadUIHandler.PREPARE, t.id);
        t.worker.start();
    }

    private void download(FileDownloadTask t) {
        Thread me = Thread.currentThread();
        File dst = new File(t.file.getFileSavePath());
        File tmp = new File(dst.getPath() + ".zdt");
        HttpURLConnection c = null;
        OutputStream out = null;
        try {
            long start = tmp.length();
            c = (HttpURLConnection) new URL(t.file.getUrl()).openConnection();
            c.setConnectTimeout(15000);
            c.setReadTimeout(30000);
            if (start > 0) {
                c.setRequestProperty("Range", "bytes=" + start + "-");
            }
            int code = c.getResponseCode();
            if (code >= 300) {
                if (code == 416) {
                    tmp.delete(); // the partial file is no use; a resume starts over
                }
                throw new IOException("HTTP " + code);
            }
            InputStream in = c.getInputStream();
            long len = c.getContentLengthLong();
            boolean resume = code == 206;
            synchronized (this) {
                if (t.worker != me) {
                    return;
                }
                if (dst.getParentFile() != null) {
                    dst.getParentFile().mkdirs();
                }
                // A server that ignores Range answers 200 with the whole file: start over.
                out = new FileOutputStream(tmp, resume);
                t.current = resume ? start : 0;
                t.total = len < 0 ? 0 : t.current + len;
                t.state = 1;
                post(DownloadUIHandler.START, t.id, t.current, t.total);
            }
            byte[] buf = new byte[8192];
            long lastPos = t.current, lastTime = System.currentTimeMillis();
            for (int n; (n = in.read(buf)) != -1;) {
                synchronized (this) {
                    if (t.worker != me) {
                        return;
                    }
                    out.write(buf, 0, n);
                    t.current += n;
                    long now = System.currentTimeMillis();
                    if (t.current - lastPos >= 65536 || now - lastTime >= 200) {
                        lastPos = t.current;
                        lastTime = now;
                        post(DownloadUIHandler.PROGRESS, t.id, t.total, t.current);
                    }
                }
            }
            synchronized (this) {
                if (t.worker != me) {
                    return;
                }
                out.close();
                dst.delete();
                if (!tmp.renameTo(dst)) {
                    throw new IOException("rename failed: " + dst);
                }
                t.total = t.current;
                t.worker = null;
                t.state = 3;
                post(DownloadUIHandler.PROGRESS, t.id, t.total, t.current);
                post(DownloadUIHandler.COMPLETE, t.id);
                startWaiting();
            }
        } catch (IOException e) {
            synchronized (this) {
                if (t.worker == me) {
                    t.worker = null;
                    t.state = 2;
                    post(DownloadUIHandler.ERROR, t.id, 0);
                    startWaiting();
                }
            }
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
            if (c != null) {
                c.disconnect();
            }
        }
    }
}
