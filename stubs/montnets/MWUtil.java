package montnets;

/**
 * Stand-in for the montnets gateway helper (montnets, not served): the account fields and the two
 * sendSms forms the project calls. A message is taken and written to the log; the answer is the
 * gateway's reply text: a message number when sent, "Err,-10001" without a session, "Err,-10004"
 * for a number that is not a mobile number, "Err,-10002" for no text.
 */
public class MWUtil {
    public static String hostip = "127.0.0.1";
    public static String userid = "office";
    public static String passwd = "";

    private static long lastMsgNo = 0;

    /** Sends over a session of its own. */
    public static String sendSms(String mobile, String text, int count) {
        int id = MWGateway.Connect(hostip, 8018, userid, passwd);
        if (id < 0) {
            return "Err,-10001";
        }
        try {
            return sendSms(new MWGateway(), id, mobile, text, count);
        } finally {
            MWGateway.Disconnect(id);
        }
    }

    public static synchronized String sendSms(MWGateway gateway, int id, String mobile, String text, int count) {
        if (!MWGateway.isConnected(id)) {
            return "Err,-10001";
        }
        if (mobile == null || !mobile.matches("\\+?[0-9]{11,}")) {
            return "Err,-10004";
        }
        if (text == null || text.length() == 0) {
            return "Err,-10002";
        }
        lastMsgNo++;
        System.out.println("SMS gateway stand-in: to " + mobile + ": " + text);
        return String.valueOf(lastMsgNo);
    }
}
