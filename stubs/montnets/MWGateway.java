package montnets;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the montnets SMS gateway client (montnets), which no registry serves: a remote
 * sending service. Only the members the project calls. Connect() reaches no server: it opens a
 * session and answers its id (above 0), or -1 for a missing account; MWUtil sends through it.
 */
public class MWGateway {
    private static final Set sessions = new HashSet();
    private static int lastId = 0;

    public MWGateway() {
    }

    public static synchronized int Connect(String host, int port, String userId, String password) {
        if (userId == null || userId.length() == 0) {
            return -1;
        }
        lastId++;
        sessions.add(new Integer(lastId));
        return lastId;
    }

    public static synchronized void Disconnect(int id) {
        sessions.remove(new Integer(id));
    }

    static synchronized boolean isConnected(int id) {
        return sessions.contains(new Integer(id));
    }
}
