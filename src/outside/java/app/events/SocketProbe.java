/*
 * Reads the kernel's /proc/net socket tables to find sockets owned by other apps that are in a
 * listening or unconnected state. Sockets on a static allow list are left out, and the rest are
 * reported as JSON, grouped into loopback and non-loopback addresses, with the owning uid and
 * packages. probeProtocols is the entry point: it reads a config naming the tables to scan, may
 * extend the allow list, and calls collectConnections once per table. Optionally each found TCP
 * socket is tested with a connect attempt, so that the report holds only sockets that accepted a
 * connection.
 */
package app.events;

import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Scanner;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ChainUtil;

public abstract class SocketProbe {
    public static final ArrayList allowList = new ArrayList(15);

    static {
        allowList.add("0.0.0.0:5555");
        allowList.add("0.0.0.0:22468");
        allowList.add("0.0.0.0:9101");
        allowList.add("0.0.0.0:9551");
        allowList.add("0.0.0.0:9552");
        allowList.add("10.0.2.15:5555");
        allowList.add("127.0.0.1:5037");
        allowList.add("0.0.0.0 1020");
        allowList.add("0.0.0.0 10000");
        allowList.add("127.0.0.1 10000");
        allowList.add(":: 1002");
        allowList.add(":: 1020");
        allowList.add("0.0.0.0:7275");
        allowList.add(":::5555");
        allowList.add(":::7275");
    }

    // Reads /proc/net/<netType> and reports sockets of other apps that are not in the allow list
    public static JSONObject collectConnections(Context context, String netType, boolean doHandshake) {
        JSONObject result = new JSONObject();
        File netInfoFile = new File(ChainUtil.concat("/proc/net/", netType));
        // A missing or unreadable table gives an empty result object.
        if(netInfoFile.canRead()) {
            ArrayList serverAddresses = new ArrayList();
            Scanner scanner = null;
            // A parse failure on any line ends the scan; sockets read before that line are still
            // processed below.
            try {
                scanner = new Scanner(netInfoFile);
                while (scanner.hasNextLine()) {
                    String nextLine = scanner.nextLine().trim();
                    // Lines starting with sl are the column header.
                    if (!nextLine.startsWith("sl")) {
                        String[] fields = nextLine.split("\\s+");
                        // Lines with fewer than 12 whitespace-separated columns are skipped.
                        if (fields.length >= 12) {
                            // Column 3 is the socket state as two hex digits, compared below as
                            // text.
                            String state = fields[3];
                            // Field 7 holds the owning uid in decimal.
                            int uid = Integer.parseInt(fields[7]);
                            InetAddress address = ServerAddress.parseAddress(fields[1].split(":")[0]);
                            // Column 1 is the local address as a hex address and a hex port, e.g.
                            // a port part of 1F90 parses to 8080.
                            int port = Integer.parseInt(fields[1].split(":")[1], 16);
                            serverAddresses.add(new ServerAddress(address, port, state, uid));
                        }
                    }
                }
            } catch (Throwable th) {
            } finally {
                if (scanner != null) {
                    scanner.close();
                }
            }
            if (!DeviceInfoUtils.isEmptyCollection(serverAddresses)) {
                boolean isTcp = netType.startsWith("tcp");
                boolean isMainThread = Looper.getMainLooper().getThread() == Thread.currentThread();
                JSONArray localSockets = null;
                JSONArray remoteSockets = null;
                Iterator it = serverAddresses.iterator();
                while (it.hasNext()) {
                    ServerAddress server = (ServerAddress) it.next();
                    String addrPort = server.address.getHostAddress() + ":" + server.port;
                    String addrUid = server.address.getHostAddress() + " " + server.uid;
                    String addrPortUid = addrPort + " " + server.uid;
                    // Sockets owned by this app's own uid are ignored.
                    if (server.uid != Process.myUid()) {
                        // socket state: 0A is a listening TCP socket, 07 an unconnected UDP socket
                        String expectedState = isTcp ? "0A" : "07";
                        // A socket is reported only when its state matches and none of its three
                        // key forms is on the allow list.
                        if (expectedState.equals(server.state) && !isAllowed(addrPort) && !isAllowed(addrUid) && !isAllowed(addrPortUid)) {
                            // Each connect can block for up to 5000 ms, so the test is skipped on
                            // the main thread and for UDP, and such sockets are reported untested.
                            if (doHandshake && !isMainThread && isTcp) {
                                Socket testSocket = new Socket();
                                try {
                                    testSocket.connect(new InetSocketAddress(server.address, server.port), 5000);
                                } catch (IOException ex) {
                                    // unreachable sockets are not reported
                                    try {
                                        testSocket.close();
                                    } catch (IOException closeEx) {
                                    }
                                    continue;
                                } catch (Throwable th) {
                                    try {
                                        testSocket.close();
                                    } catch (IOException closeEx) {
                                    }
                                    // Other throwables close the socket and propagate out of
                                    // collectConnections, so probeProtocols then drops this
                                    // table's whole result.
                                    throw th;
                                }
                                try {
                                    testSocket.close();
                                } catch (IOException ex) {
                                }
                            }
                            try {
                                JSONObject socketInfo = new JSONObject();
                                socketInfo.put("addr", server.address.getHostAddress());
                                socketInfo.put("port", server.port);
                                socketInfo.put("uid", server.uid);
                                // All packages sharing the uid are stored as one bracketed string,
                                // not a JSON array; "[unknown]" is stored when the uid maps to
                                // none.
                                String[] packages = context.getPackageManager().getPackagesForUid(server.uid);
                                socketInfo.put("pkgs", packages == null ? "[unknown]" : Arrays.asList(packages).toString());
                                if (server.address.isLoopbackAddress()) {
                                    if (localSockets == null) {
                                        localSockets = new JSONArray();
                                    }
                                    localSockets.put(socketInfo);
                                } else {
                                    if (remoteSockets == null) {
                                        remoteSockets = new JSONArray();
                                    }
                                    remoteSockets.put(socketInfo);
                                }
                            } catch (JSONException th) {
                            }
                        }
                    }
                }
                // Each key is added only when at least one socket landed in it, so a scan with no
                // findings yields {}.
                if (remoteSockets != null || localSockets != null) {
                    try {
                        if (remoteSockets != null) {
                            result.put("remotely", remoteSockets);
                        }
                        if (localSockets != null) {
                            result.put("locally", localSockets);
                        }
                    } catch (JSONException th) {
                    }
                }
            }
        }
        return result;
    }

    /**
     * Expects a config with a "protocols" array of table names such as "tcp" or "udp6", an
     * optional "allowList" array of extra entries and an optional boolean "checkConnection".
     * Returns one result object per non-empty table name, keyed by that name.
     */
    public static JSONObject probeProtocols(Context context, JSONObject cfg) {
        JSONObject response = new JSONObject();
        JSONArray netTypes = cfg.optJSONArray("protocols");
        // With no protocols the allow list is left untouched and {} is returned.
        if(DeviceInfoUtils.isEmptyJsonArray(netTypes)) {
            return response;
        }

        JSONArray userAllowList = cfg.optJSONArray("allowList");
        if(!DeviceInfoUtils.isEmptyJsonArray(userAllowList)) {
            for(int i = 0; i < userAllowList.length(); ++i) {
                String socketEntry = userAllowList.optString(i);
                if(!TextUtils.isEmpty(socketEntry)) {
                    // Added entries are never removed, so repeated calls can add the same entry
                    // again.
                    allowList.add(socketEntry);
                }
            }
        }

        // An absent checkConnection reads as false.
        boolean doHandshake = cfg.optBoolean("checkConnection");
        for(int i = 0; i < netTypes.length(); ++i) {
            String netType = netTypes.optString(i);
            // The name is used directly as the /proc/net file name, and any name starting with tcp
            // is handled as TCP.
            if(!TextUtils.isEmpty(netType)) {
                // A table that throws is left out of the response while the remaining tables are
                // still scanned.
                try {
                    JSONObject oneResult = collectConnections(context, netType, doHandshake);
                    response.put(netType, oneResult);
                } catch(Throwable th) {
                }
            }
        }
        return response;
    }

    /**
     * Pattern.quote turns each entry into a literal, so the match is an exact whole-string
     * equality test with no wildcards.
     */
    public static boolean isAllowed(String socketEntry) {
        Iterator iterator = allowList.iterator();

        String allowed;
        do {
            if(!iterator.hasNext()) {
                return false;
            }

            allowed = (String)iterator.next();

        } while(!Pattern.matches(Pattern.quote(allowed), socketEntry));
        return true;
    }
}
