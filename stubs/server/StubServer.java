// Stand-in for the app's own server, which cannot be had: the HTTP JSON API that co.prividor.app.network.ApiClient
// speaks (POST <cmd>, form or multipart parameters, answer {"status","description","recordcount","cmd","data"}) and
// the push endpoint that com.push.client.LongConnection connects to (TCP, one JSON text per line). State is in memory.
//
// Run: java -cp <app classes>:<android-all jar (org.json)> server.StubServer [apiPort] [pushPort]   (8765, 8766)
// or in-process: StubServer.start(apiPort, pushPort) (0 = any free port), apiPort(), pushPort(), stop().
// An upgrade offer in the login data: system properties stub.upgrade.version (a number compared with the app's
// versionCode), stub.upgrade.tip and stub.upgrade.apk (a file served at /upgrade.apk), or setUpgrade(...).
//
// Statuses of every call: 1 done; 5 not logged in (uid/sid missing or not a session); 6 missing or bad parameter;
// the rest per call (see call()). Texts "content" (b_Publish) and "contents" (b_Reply) arrive URL-encoded once
// more than the form encoding and are decoded here. Texts containing a BLOCKED word are refused with 7.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StubServer {

    /** Items per page of every paged list. */
    public static final int PAGE_SIZE = 10;
    /** Posts within this distance count as near for the hot list (type 2). */
    public static final double NEAR_KM = 50;
    /** Comments and posts containing one of these words are refused (status 7). */
    public static final List<String> BLOCKED = Arrays.asList("spam", "广告");

    static final class User {
        String uid, mobile, password;
        int verified;
        Set<String> contacts = new HashSet<String>();
        double[] position;
        Set<String> hearted = new LinkedHashSet<String>();
        List<JSONObject> notices = new ArrayList<JSONObject>();
    }

    static final class Post {
        String cid, uid, contents, poi, image, createtime;
        double lat, lon;
        int category;
        Set<String> hearts = new HashSet<String>();
        List<Comment> comments = new ArrayList<Comment>();
    }

    static final class Comment {
        String id, cid, uid, contents, createtime;
        int floor, replys;
        Set<String> hearts = new HashSet<String>();
        Set<String> likes = new HashSet<String>();
    }

    private final Map<String, User> usersByMobile = new HashMap<String, User>();
    private final Map<String, User> users = new HashMap<String, User>();
    private final Map<String, String> sessions = new HashMap<String, String>();
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Map<String, Post> posts = new LinkedHashMap<String, Post>();
    private final Map<String, Comment> comments = new HashMap<String, Comment>();
    private final Map<String, byte[]> images = new HashMap<String, byte[]>();
    private final Map<String, String> imageOwners = new HashMap<String, String>();
    private final Map<String, Set<String>> reports = new HashMap<String, Set<String>>();
    private final List<String> smsLog = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, List<Socket>> pushClients = new HashMap<String, List<Socket>>();
    private final Random random = new Random();
    private int nextId = 1;
    private double upgradeVersion = Double.NaN;
    private String upgradeTip;
    private byte[] upgradeApk;

    private HttpServer http;
    private ServerSocket push;
    private ExecutorService threads;

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765,
                args.length > 1 ? Integer.parseInt(args[1]) : 8766);
        System.out.println("API http://127.0.0.1:" + server.apiPort() + "/  push 127.0.0.1:" + server.pushPort());
    }

    /** Starts both endpoints on this machine's loopback address; 0 picks a free port. */
    public static StubServer start(int apiPort, int pushPort) throws IOException {
        StubServer server = new StubServer();
        String version = System.getProperty("stub.upgrade.version");
        if (version != null) {
            String apk = System.getProperty("stub.upgrade.apk");
            server.setUpgrade(Double.parseDouble(version), System.getProperty("stub.upgrade.tip", ""),
                    apk == null ? null : Files.readAllBytes(Paths.get(apk)));
        }
        server.threads = Executors.newCachedThreadPool();
        server.push = new ServerSocket(pushPort, 50, InetAddress.getLoopbackAddress());
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), apiPort), 0);
        server.http.createContext("/", server::handle);
        server.http.setExecutor(server.threads);
        server.http.start();
        server.threads.execute(server::acceptPush);
        return server;
    }

    public int apiPort() {
        return http.getAddress().getPort();
    }

    public int pushPort() {
        return push.getLocalPort();
    }

    public void stop() {
        http.stop(0);
        try {
            push.close();
        } catch (IOException e) {
            // closed already
        }
        synchronized (pushClients) {
            for (List<Socket> sockets : pushClients.values()) {
                for (Socket socket : sockets) {
                    close(socket);
                }
            }
            pushClients.clear();
        }
        threads.shutdownNow();
    }

    /** Each SMS sent, as "SMS to <mobile>: <text>", oldest first. */
    public List<String> smsLog() {
        synchronized (smsLog) {
            return new ArrayList<String>(smsLog);
        }
    }

    /** Whether the user has a push connection open, so that a message pushed now reaches the user. */
    public boolean pushConnected(String uid) {
        synchronized (pushClients) {
            return pushClients.containsKey(uid) && !pushClients.get(uid).isEmpty();
        }
    }

    /**
     * Offers an upgrade in the login data: version is compared with the app's versionCode; apk (may be null) is
     * served at the upgradeurl.
     */
    public synchronized void setUpgrade(double version, String tip, byte[] apk) {
        upgradeVersion = version;
        upgradeTip = tip;
        upgradeApk = apk;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            byte[] body = readAll(exchange.getRequestBody());
            if (exchange.getRequestMethod().equals("GET")) {
                byte[] content = null;
                String type = "image/jpeg";
                synchronized (this) {
                    if (path.startsWith("img/")) {
                        content = images.get(path.substring(4));
                    } else if (path.startsWith("share/") && posts.containsKey(path.substring(6))) {
                        content = shareHtml(posts.get(path.substring(6)), base);
                        type = "text/html; charset=utf-8";
                    } else if (path.equals("upgrade.apk")) {
                        content = upgradeApk;
                        type = "application/vnd.android.package-archive";
                    }
                }
                send(exchange, content == null ? 404 : 200, type, content);
                return;
            }
            Map<String, String> params = new HashMap<String, String>();
            Map<String, byte[]> files = new HashMap<String, byte[]>();
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (contentType.startsWith("multipart/form-data")) {
                String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0];
                parseMultipart(body, boundary.replace("\"", ""), params, files);
            } else {
                for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                    int eq = pair.indexOf('=');
                    if (pair.length() > 0) {
                        params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                                eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
            JSONObject answer;
            synchronized (this) {
                answer = call(path, params, files, base);
            }
            send(exchange, answer == null ? 404 : 200, "application/json; charset=utf-8",
                    answer == null ? null : answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] content) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, content == null ? -1 : content.length);
        if (content != null) {
            exchange.getResponseBody().write(content);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Text parts go to params; a part with a filename goes to files, and its filename to params as "filename". */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params,
            Map<String, byte[]> files) {
        byte[] all = new byte[body.length + 2];
        all[0] = '\r';
        all[1] = '\n';
        System.arraycopy(body, 0, all, 2, body.length);
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(all, delimiter, 0);
        while (at >= 0 && at + delimiter.length + 2 <= all.length && all[at + delimiter.length] != '-') {
            int headStart = at + delimiter.length + 2;
            int headEnd = indexOf(all, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(all, delimiter, headEnd + 4);
            if (headEnd < 0 || next < 0) {
                return;
            }
            String head = new String(all, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(all, headEnd + 4, next);
            String name = quoted(head, "name=\"");
            String filename = quoted(head, "filename=\"");
            if (filename == null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                files.put(name, content);
                params.put("filename", filename);
            }
            at = next;
        }
    }

    private static String quoted(String text, String start) {
        int from = text.indexOf(start);
        return from < 0 ? null : text.substring(from + start.length(), text.indexOf('"', from + start.length()));
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            int j = 0;
            while (j < part.length && data[i + j] == part[j]) {
                j++;
            }
            if (j == part.length) {
                return i;
            }
        }
        return -1;
    }

    // ---------------------------------------------------------------- API

    private static JSONObject answer(String cmd, int status, String description) throws JSONException {
        return new JSONObject().put("status", status).put("description", description).put("recordcount", 0)
                .put("cmd", cmd);
    }

    /**
     * Runs one call; null for an unknown cmd. Parameters (besides uid and sid) and statuses:
     * a_Register mobile,password: 1 data=user, 3 phone registered with this password, 7 with another one,
     * 6 mobile not digits or empty password.
     * a_Login mobile,password: 1 data=user, 7 phone not registered, 2 wrong password.
     * a_Contacts contacts (comma-separated phones, added to the user's): 1. a_FriendCount: 1 data=int.
     * a_SendCode mobile: 1 (SMS sent), 6 empty. a_VerifyMobile mobile,code: 1 verified, 3 wrong code or not the
     * user's phone. a_CheckPhone mobile: 1 (reset SMS sent), 7 not registered. a_ResetPassword
     * mobile,password,code: 1 reset, 3 wrong code, not registered or empty password.
     * b_Contentlist type,lat,lon,page: 1 data=[post] recordcount=total, 6 unknown type.
     * b_Heart cid: 1, 4 hearted already, 3 no such post. b_ActiveList page: 1 data=[notice] recordcount=total.
     * b_Detail cid: 1 data={detail,reply}, 3 no such post. b_Replylist cid: 1 data=[comment] recordcount, 3 no post.
     * b_Reply cid,contents,replyid,nickname: 1 data={id}, 3 same text again, 7 blocked word, 6 empty text or no
     * such post or comment. b_ReplyHeart id: 1, 4 again, 3 no such comment. b_ReplyLike id: 1, 4 again, 3 none.
     * b_Report id (post or comment): 1, 4 again, 3 none.
     * b_Delete cid: 1, 3 no such post, 7 not the user's. b_Upload (multipart "file"): 1 data={f}, 6 empty.
     * b_Publish content,address,lat,lon,category,imgName: 1 data={cid}, 7 blocked word, 6 empty or unknown image.
     */
    private JSONObject call(String cmd, Map<String, String> p, Map<String, byte[]> files, String base)
            throws JSONException {
        User me = null;
        String sid = p.get("sid");
        if (sid != null && p.get("uid") != null && p.get("uid").equals(sessions.get(sid))) {
            me = users.get(p.get("uid"));
        }
        String mobile = text(p, "mobile");
        switch (cmd) {
            case "a_Register": {
                if (!mobile.matches("\\+?[0-9]+") || text(p, "password").isEmpty()) {
                    return answer(cmd, 6, "a mobile of digits and a password needed");
                }
                if (usersByMobile.containsKey(mobile)) {
                    // the owner trying again is sent to log in; another password is offered the reset
                    return usersByMobile.get(mobile).password.equals(p.get("password"))
                            ? answer(cmd, 3, "phone registered") : answer(cmd, 7, "phone registered, other password");
                }
                User user = new User();
                user.uid = String.valueOf(nextId++);
                user.mobile = mobile;
                user.password = p.get("password");
                usersByMobile.put(mobile, user);
                users.put(user.uid, user);
                for (User other : users.values()) {
                    if (other != user && isFriend(other, user)) {
                        pushFriendCount(other);
                    }
                }
                return answer(cmd, 1, "registered").put("data", userJson(user, base));
            }
            case "a_Login": {
                User user = usersByMobile.get(mobile);
                if (user == null) {
                    return answer(cmd, 7, "phone not registered");
                }
                if (!user.password.equals(text(p, "password"))) {
                    return answer(cmd, 2, "wrong password");
                }
                return answer(cmd, 1, "logged in").put("data", userJson(user, base));
            }
            case "a_SendCode": {
                if (mobile.isEmpty()) {
                    return answer(cmd, 6, "mobile needed");
                }
                sendCode(mobile);
                return answer(cmd, 1, "code sent");
            }
            case "a_CheckPhone": {
                if (!usersByMobile.containsKey(mobile)) {
                    return answer(cmd, 7, "phone not registered");
                }
                sendCode(mobile);
                return answer(cmd, 1, "code sent");
            }
            case "a_ResetPassword": {
                User user = usersByMobile.get(mobile);
                if (user == null || text(p, "password").isEmpty() || !codeMatches(mobile, p)) {
                    return answer(cmd, 3, "reset failed");
                }
                user.password = p.get("password");
                return answer(cmd, 1, "password reset");
            }
            case "b_Detail": {
                Post post = posts.get(text(p, "cid"));
                if (post == null) {
                    return answer(cmd, 3, "no such picture");
                }
                JSONArray replies = new JSONArray();
                for (Comment comment : post.comments) {
                    replies.put(commentJson(comment));
                }
                return answer(cmd, 1, "").put("data",
                        new JSONObject().put("detail", postJson(post, base)).put("reply", replies));
            }
            case "b_Replylist": {
                Post post = posts.get(text(p, "cid"));
                if (post == null) {
                    return answer(cmd, 3, "no such picture");
                }
                JSONArray replies = new JSONArray();
                for (Comment comment : post.comments) {
                    replies.put(commentJson(comment));
                }
                return answer(cmd, 1, "").put("recordcount", post.comments.size()).put("data", replies);
            }
            case "b_Contentlist":
                return contentList(cmd, p, me, base);
        }
        if (!Arrays.asList("a_Contacts", "a_FriendCount", "a_VerifyMobile", "b_Heart", "b_ActiveList", "b_Reply",
                "b_ReplyHeart", "b_ReplyLike", "b_Report", "b_Delete", "b_Upload", "b_Publish")
                .contains(cmd)) {
            return null;
        }
        if (me == null) {
            return answer(cmd, 5, "not logged in");
        }
        switch (cmd) {
            case "a_Contacts": {
                int before = friends(me).size();
                for (String contact : text(p, "contacts").split(",")) {
                    String digits = contact.replaceAll("[^0-9]", "");
                    if (!digits.isEmpty()) {
                        me.contacts.add(digits);
                    }
                }
                if (friends(me).size() != before) {
                    pushFriendCount(me);
                }
                return answer(cmd, 1, "contacts saved");
            }
            case "a_FriendCount":
                return answer(cmd, 1, "").put("data", friends(me).size());
            case "a_VerifyMobile": {
                if (!mobile.equals(me.mobile) || !codeMatches(mobile, p)) {
                    return answer(cmd, 3, "wrong code");
                }
                me.verified = 1;
                return answer(cmd, 1, "mobile verified");
            }
            case "b_Heart": {
                Post post = posts.get(text(p, "cid"));
                if (post == null) {
                    return answer(cmd, 3, "no such picture");
                }
                if (!post.hearts.add(me.uid)) {
                    return answer(cmd, 4, "hearted already");
                }
                me.hearted.add(post.cid);
                notice(post.uid, me, post.cid, 2, 1, 2, nickname(me) + " 赞了你的图片");
                return answer(cmd, 1, "hearted");
            }
            case "b_ActiveList": {
                List<JSONObject> notices = new ArrayList<JSONObject>(me.notices);
                Collections.reverse(notices);
                return page(cmd, notices, p);
            }
            case "b_Reply": {
                Post post = posts.get(text(p, "cid"));
                String contents = decode(text(p, "contents")).trim();
                String replyId = text(p, "replyid");
                Comment target = replyId.isEmpty() || replyId.equals("0") ? null : comments.get(replyId);
                if (post == null || contents.isEmpty() || (target == null && !replyId.isEmpty() && !replyId.equals("0"))
                        || (target != null && !target.cid.equals(post.cid))) {
                    return answer(cmd, 6, "no such picture or comment, or no text");
                }
                if (blocked(contents)) {
                    return answer(cmd, 7, "blocked word");
                }
                for (Comment comment : post.comments) {
                    if (comment.uid.equals(me.uid) && comment.contents.equals(contents)) {
                        return answer(cmd, 3, "said already");
                    }
                }
                Comment comment = new Comment();
                comment.id = String.valueOf(nextId++);
                comment.cid = post.cid;
                comment.uid = me.uid;
                comment.contents = contents;
                comment.createtime = now();
                comment.floor = post.comments.size() + 1;
                post.comments.add(comment);
                comments.put(comment.id, comment);
                notice(post.uid, me, post.cid, 2, 2, 3, nickname(me) + " 评论了你的图片：" + contents);
                if (target != null) {
                    target.replys++;
                    if (!target.uid.equals(post.uid)) {
                        notice(target.uid, me, post.cid, 3, 2, 4, nickname(me) + " 回复了你的评论：" + contents);
                    }
                }
                return answer(cmd, 1, "comment posted").put("data", new JSONObject().put("id", comment.id));
            }
            case "b_ReplyHeart":
            case "b_ReplyLike": {
                Comment comment = comments.get(text(p, "id"));
                if (comment == null) {
                    return answer(cmd, 3, "no such comment");
                }
                boolean changed = cmd.equals("b_ReplyHeart") ? comment.hearts.add(me.uid) : comment.likes.add(me.uid);
                if (!changed) {
                    return answer(cmd, 4, "done already");
                }
                if (cmd.equals("b_ReplyHeart")) {
                    notice(comment.uid, me, comment.cid, 3, 1, 4, nickname(me) + " 赞了你的评论");
                }
                return answer(cmd, 1, "done");
            }
            case "b_Report": {
                String id = text(p, "id");
                if (!posts.containsKey(id) && !comments.containsKey(id)) {
                    return answer(cmd, 3, "nothing to report");
                }
                if (!reports.computeIfAbsent(id, k -> new HashSet<String>()).add(me.uid)) {
                    return answer(cmd, 4, "reported already");
                }
                System.out.println("report of " + id + " by " + me.uid);
                return answer(cmd, 1, "reported");
            }
            case "b_Delete": {
                Post post = posts.get(text(p, "cid"));
                if (post == null) {
                    return answer(cmd, 3, "no such picture");
                }
                if (!post.uid.equals(me.uid)) {
                    return answer(cmd, 7, "not your picture");
                }
                posts.remove(post.cid);
                for (Comment comment : post.comments) {
                    comments.remove(comment.id);
                }
                return answer(cmd, 1, "deleted");
            }
            case "b_Upload": {
                byte[] image = files.get("file");
                if (image == null || image.length == 0) {
                    return answer(cmd, 6, "no image");
                }
                String f = nextId++ + "_" + text(p, "filename").replaceAll("[^0-9A-Za-z._-]", "") + ".jpg";
                images.put(f, image);
                imageOwners.put(f, me.uid);
                return answer(cmd, 1, "uploaded").put("data", new JSONObject().put("f", f));
            }
            default: { // b_Publish
                String contents = decode(text(p, "content")).trim();
                String image = text(p, "imgName");
                if ((contents.isEmpty() && image.isEmpty()) || (!image.isEmpty() && !me.uid.equals(imageOwners.get(image)))) {
                    return answer(cmd, 6, "no text, or an unknown image");
                }
                if (blocked(contents)) {
                    return answer(cmd, 7, "blocked word");
                }
                Post post = new Post();
                post.cid = String.valueOf(nextId++);
                post.uid = me.uid;
                post.contents = contents;
                post.image = image;
                post.poi = text(p, "address");
                post.lat = number(p.get("lat"));
                post.lon = number(p.get("lon"));
                post.category = (int) number(p.get("category"));
                post.createtime = now();
                posts.put(post.cid, post);
                if (post.lat != 0 || post.lon != 0) {
                    me.position = new double[] {post.lat, post.lon};
                }
                for (User other : users.values()) {
                    if (other != me && isFriend(other, me)) {
                        push(other.uid, 1, nickname(me) + " 发布了新图片");
                    }
                }
                return answer(cmd, 1, "posted").put("data", new JSONObject().put("cid", post.cid));
            }
        }
    }

    /**
     * type 0: posts of the user and the user's friends, newest first; 1: all posts, newest first; 2: posts within
     * NEAR_KM of lat/lon (else of the user's last known place; anywhere if none), most hearts first; 3: posts the
     * user hearted, last hearted first; 4: posts with a place, nearest to lat/lon (or the user's last place) first.
     */
    private JSONObject contentList(String cmd, Map<String, String> p, User me, String base) throws JSONException {
        String type = text(p, "type");
        if ((type.equals("0") || type.equals("3")) && me == null) {
            return answer(cmd, 5, "not logged in");
        }
        double[] position = me == null ? null : me.position;
        double lat = number(p.get("lat"));
        double lon = number(p.get("lon"));
        if (lat != 0 || lon != 0) {
            position = new double[] {lat, lon};
            if (me != null) {
                me.position = position;
            }
        }
        List<Post> newest = new ArrayList<Post>(posts.values());
        Collections.reverse(newest);
        List<Post> list = new ArrayList<Post>();
        final double[] from = position;
        switch (type) {
            case "0":
                for (Post post : newest) {
                    if (post.uid.equals(me.uid) || isFriend(me, users.get(post.uid))) {
                        list.add(post);
                    }
                }
                break;
            case "1":
                list = newest;
                break;
            case "2":
                for (Post post : newest) {
                    if (from == null || (hasPlace(post) && km(from, post) <= NEAR_KM)) {
                        list.add(post);
                    }
                }
                list.sort(Comparator.comparingInt((Post post) -> -post.hearts.size()));
                break;
            case "3":
                for (String cid : me.hearted) {
                    if (posts.containsKey(cid)) {
                        list.add(0, posts.get(cid));
                    }
                }
                break;
            case "4":
                for (Post post : newest) {
                    if (hasPlace(post)) {
                        list.add(post);
                    }
                }
                if (from != null) {
                    list.sort(Comparator.comparingDouble((Post post) -> km(from, post)));
                }
                break;
            default:
                return answer(cmd, 6, "unknown type");
        }
        List<JSONObject> items = new ArrayList<JSONObject>();
        for (Post post : list) {
            // the friends feed reads ftype as the relation (1: a friend, also for own posts), other lists as the place kind
            items.add(type.equals("0") ? postJson(post, base).put("ftype", 1) : postJson(post, base));
        }
        return page(cmd, items, p);
    }

    private static JSONObject page(String cmd, List<JSONObject> items, Map<String, String> p) throws JSONException {
        int page = Math.max(1, (int) number(p.get("page")));
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(items.size(), page * PAGE_SIZE); i++) {
            data.put(items.get(i));
        }
        return answer(cmd, 1, "").put("recordcount", items.size()).put("data", data);
    }

    // ---------------------------------------------------------------- helpers of the calls

    private static String text(Map<String, String> p, String name) {
        String value = p.get(name);
        return value == null ? "" : value;
    }

    private static double number(String value) {
        try {
            return Double.parseDouble(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The second URL decoding of the texts; a text that is not URL-encoded is kept as it is. */
    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IllegalArgumentException | IOException e) {
            return text;
        }
    }

    private static boolean blocked(String text) {
        for (String word : BLOCKED) {
            if (text.toLowerCase().contains(word)) {
                return true;
            }
        }
        return false;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String nickname(User user) {
        String m = user.mobile;
        return m.length() < 7 ? m : m.substring(0, 3) + "****" + m.substring(m.length() - 4);
    }

    private static boolean hasPlace(Post post) {
        return post.lat != 0 || post.lon != 0;
    }

    private static double km(double[] from, Post post) {
        double dLat = Math.toRadians(post.lat - from[0]);
        double dLon = Math.toRadians(post.lon - from[1]);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(from[0]))
                * Math.cos(Math.toRadians(post.lat)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /** Whether user has other's phone among the uploaded contacts (a contact may carry a prefix such as +86). */
    private static boolean isFriend(User user, User other) {
        for (String contact : user.contacts) {
            if (other != null && other != user && contact.endsWith(other.mobile.replaceAll("[^0-9]", ""))) {
                return true;
            }
        }
        return false;
    }

    private List<User> friends(User user) {
        List<User> friends = new ArrayList<User>();
        for (User other : users.values()) {
            if (isFriend(user, other)) {
                friends.add(other);
            }
        }
        return friends;
    }

    private void pushFriendCount(User user) {
        push(user.uid, 20, "你有" + friends(user).size() + "位好友在用悄悄");
    }

    private void sendCode(String mobile) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(mobile, code);
        String line = "SMS to " + mobile + ": 【悄悄】您的验证码：" + code;
        smsLog.add(line);
        System.out.println(line);
    }

    /** A code is good once: the last one sent to the phone. */
    private boolean codeMatches(String mobile, Map<String, String> p) {
        String code = codes.get(mobile);
        if (code == null || !code.equals(text(p, "code"))) {
            return false;
        }
        codes.remove(mobile);
        return true;
    }

    /** A notice for the owner of a post or comment, unless it is the actor; pushed as a Msg of pushType. */
    private void notice(String uid, User actor, String cid, int targetType, int notifyType, int pushType,
            String message) throws JSONException {
        User user = users.get(uid);
        if (user == null || user == actor) {
            return;
        }
        user.notices.add(new JSONObject().put("cid", cid).put("nickname", nickname(actor)).put("createtime", now())
                .put("replys", notifyType == 2 ? 1 : 0).put("hearts", notifyType == 1 ? 1 : 0)
                .put("targettype", targetType).put("notifytype", notifyType));
        push(uid, pushType, message);
    }

    private JSONObject userJson(User user, String base) throws JSONException {
        String sid = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(sid, user.uid);
        JSONObject data = new JSONObject().put("uid", user.uid).put("sid", sid).put("mobile", user.mobile)
                .put("isopenlocation", 1).put("isverifymobile", user.verified);
        if (!Double.isNaN(upgradeVersion)) {
            data.put("upgradeinfo", new JSONObject().put("version", upgradeVersion).put("upgradetip", upgradeTip)
                    .put("upgradeurl", base + "upgrade.apk"));
        }
        return data;
    }

    private JSONObject postJson(Post post, String base) throws JSONException {
        List<Comment> hot = new ArrayList<Comment>(post.comments);
        hot.sort(Comparator.comparingInt((Comment comment) -> -comment.hearts.size()));
        JSONArray hotComments = new JSONArray();
        for (Comment comment : hot.subList(0, Math.min(3, hot.size()))) {
            hotComments.put(commentJson(comment));
        }
        return new JSONObject().put("ftype", !hasPlace(post) ? 2 : post.poi.isEmpty() ? 1 : 0).put("id", post.cid)
                .put("cid", post.cid).put("uid", post.uid)
                .put("imageaddress", post.image.isEmpty() ? "" : base + "img/" + post.image)
                .put("shareurl", base + "share/" + post.cid).put("poi", post.poi).put("lat", post.lat)
                .put("lon", post.lon).put("hearts", post.hearts.size()).put("replys", post.comments.size())
                .put("createtime", post.createtime).put("contents", post.contents).put("hotcomments", hotComments);
    }

    private JSONObject commentJson(Comment comment) throws JSONException {
        return new JSONObject().put("id", comment.id).put("cid", comment.cid).put("uid", comment.uid)
                .put("nickname", nickname(users.get(comment.uid))).put("avatar", "").put("contents", comment.contents)
                .put("hearts", comment.hearts.size()).put("replys", comment.replys).put("floor", comment.floor)
                .put("createtime", comment.createtime);
    }

    private static byte[] shareHtml(Post post, String base) {
        String html = "<html><head><meta charset=\"utf-8\"></head><body><p>"
                + post.contents.replace("&", "&amp;").replace("<", "&lt;") + "</p>"
                + (post.image.isEmpty() ? "" : "<img src=\"" + base + "img/" + post.image + "\">") + "</body></html>";
        return html.getBytes(StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- push

    private void acceptPush() {
        while (!push.isClosed()) {
            try {
                final Socket socket = push.accept();
                threads.execute(() -> servePush(socket));
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    /** Reads the client's first line {"id":"<uid>@demoapp","flag":0}, then holds the socket until it closes. */
    private void servePush(Socket socket) {
        String uid = null;
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            String id = new JSONObject(in.readLine()).optString("id");
            uid = id.contains("@") ? id.substring(0, id.indexOf('@')) : id;
            synchronized (pushClients) {
                pushClients.computeIfAbsent(uid, k -> new ArrayList<Socket>()).add(socket);
            }
            while (in.readLine() != null) {
                // the client sends nothing more
            }
        } catch (IOException | JSONException | NullPointerException e) {
            // the connection ends
        }
        synchronized (pushClients) {
            if (uid != null && pushClients.containsKey(uid)) {
                pushClients.get(uid).remove(socket);
            }
        }
        close(socket);
    }

    /** Sends {"type":type,"content":content} to each open push connection of the user. */
    private void push(String uid, int type, String content) {
        String line;
        try {
            line = new JSONObject().put("type", type).put("content", content).toString() + "\n";
        } catch (JSONException e) {
            return;
        }
        synchronized (pushClients) {
            List<Socket> sockets = pushClients.get(uid);
            for (Socket socket : sockets == null ? new ArrayList<Socket>() : new ArrayList<Socket>(sockets)) {
                try {
                    Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
                    out.write(line);
                    out.flush();
                } catch (IOException e) {
                    sockets.remove(socket);
                    close(socket);
                }
            }
        }
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException e) {
            // closed already
        }
    }
}
