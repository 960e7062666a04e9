/*
 * Keeps one process-wide chat session flag for the project's socket and logs when it opens and
 * closes. setup stores the ids and URL, and start and stop set the started flag. A session opens
 * only while started is true and a non-empty URL is set. All three public methods are synchronized
 * on the single instance, so any thread may call them.
 */
package io.lorrerel.common;

/**
 * The signed-in user's presence on the project's chat/CCU socket (key_socket). No wire protocol is
 * named anywhere, so a session is kept as state and written to the SDK's log: it is open while the
 * SDK is set up for a socket and the activity is started (start/stop follow onStart/onStop).
 */
public class LorreRelChat {
    private static final LorreRelChat ourInstance = new LorreRelChat();

    private String projectId;
    private String storeId;
    private String socketUrl;
    private boolean started;
    private boolean open;

    public static LorreRelChat getInstance() {
        return ourInstance;
    }

    private LorreRelChat() {
    }

    /**
     * Closing first means a new URL never keeps the old session. While started, the session
     * reopens at once with the new values.
     */
    public synchronized void setup(String projectId, String storeId, String socketUrl) {
        close();
        this.projectId = projectId;
        this.storeId = storeId;
        this.socketUrl = socketUrl;
        if (socketUrl == null || socketUrl.isEmpty()) {
            LorreRelLog.w("chat - no socket url. ignored.");
        }
        if (started) {
            openSession();
        }
    }

    public synchronized void start() {
        started = true;
        openSession();
    }

    public synchronized void stop() {
        started = false;
        close();
    }

    private void openSession() {
        if (open || socketUrl == null || socketUrl.isEmpty()) {
            return;
        }
        open = true;
        LorreRelLog.i("chat - open " + socketUrl + " (project " + projectId + ", store " + storeId + ")");
    }

    private void close() {
        if (open) {
            open = false;
            LorreRelLog.i("chat - close " + socketUrl);
        }
    }
}
