/*
 * Queues API calls and sends them later, one at a time in first-in order, on whichever thread
 * drains the queue. Each public request method only builds a Request holding the cmd, its non-null
 * parameters and the callback, and adds it to the shared pending list. execute, awaitRequests and
 * awaitResponse all run the same loop. It takes one Request under the list's lock, builds a POST
 * with the login uid and sid read at send time, and reports to its callback before taking the
 * next. One HttpClient with a pooling connection manager serves every request.
 */
package co.prividor.app.network;

import android.net.Uri;

import co.prividor.app.model.LoginModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionOperator;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client of the server API. A request method only records the call and returns at once, from any
 * thread. execute(), awaitRequests() and awaitResponse() then send what is pending, in order, on the
 * calling thread (also what the callbacks add meanwhile) and answer each request exactly once:
 * onResponse with the parsed envelope {status, description, recordcount, cmd, data}, or onError with
 * -1 (network or IO failure), -2 (HTTP status not 200) or -3 (unreadable JSON).
 * Each request is a form POST (multipart for the image) to baseUrl + cmd with the user agent and,
 * once logged in, the uid and sid of LoginModel. The texts "content" of b_Publish and "contents" of
 * b_Reply come URL-encoded (UTF-8) from the callers and are sent as they come; the server decodes
 * them once more.
 */
public final class ApiClient {

	/**
	 * Joined to each cmd by plain concatenation, so it must end with a slash for baseUrl +
	 * "a_Login" to form a path.
	 */
	private final String baseUrl;
	/**
	 * Volatile because setUserAgent may run on a different thread from the one sending. Each POST
	 * reads the value current when it is built.
	 */
	private volatile String userAgent;
	private final HttpClient httpClient;
	/**
	 * Guarded by its own monitor; every read and write goes through synchronized (pending).
	 */
	private final LinkedList<Request> pending = new LinkedList<Request>();

	public ApiClient(String baseUrl, String userAgent) {
		this.baseUrl = baseUrl;
		this.userAgent = userAgent;
		SchemeRegistry schemes = new SchemeRegistry();
		// Only the http scheme is registered. 80 is its default port, and a URL naming another
		// port, such as ServerConfig's default, uses that port instead.
		schemes.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
		this.httpClient = new DefaultHttpClient(new ConnectionManager(schemes), null);
	}

	/**
	 * MainModel hands the user agent over again once DeviceInfoTask has filled the device details.
	 */
	public final void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public final void login(String mobile, String password, RpcCallback callback) {
		add(new Request("a_Login", callback, "mobile", mobile, "password", password));
	}

	public final void registerAccount(String mobile, String password, RpcCallback callback) {
		add(new Request("a_Register", callback, "mobile", mobile, "password", password));
	}

	/**
	 * @param contacts comma-separated contact phones
	 */
	public final void uploadContacts(String contacts, RpcCallback callback) {
		add(new Request("a_Contacts", callback, "contacts", contacts));
	}

	public final void getFriendCount(RpcCallback callback) {
		// Has no parameters of its own; only the uid and sid added at send time identify the user.
		add(new Request("a_FriendCount", callback));
	}

	public final void requestVerifyCode(String mobile, RpcCallback callback) {
		add(new Request("a_SendCode", callback, "mobile", mobile));
	}

	public final void submitVerifyCode(String mobile, String code, RpcCallback callback) {
		add(new Request("a_VerifyMobile", callback, "mobile", mobile, "code", code));
	}

	/**
	 * Sends the SMS code for a password reset to a registered phone.
	 */
	public final void checkPhone(String mobile, RpcCallback callback) {
		add(new Request("a_CheckPhone", callback, "mobile", mobile));
	}

	/**
	 * Resets the password of a phone with the SMS code from checkPhone.
	 */
	public final void resetPassword(String mobile, String password, String code, RpcCallback callback) {
		add(new Request("a_ResetPassword", callback, "mobile", mobile, "password", password, "code", code));
	}

	/**
	 * @param type "0" friends' feed, "1" square latest, "2" hot nearby, "3" hearted, "4" square nearby
	 * @param lat latitude, or "0"
	 * @param lon longitude, or "0"
	 * @param page 1-based
	 */
	public final void loadMainPageList(String type, String lat, String lon, int page, RpcCallback callback) {
		// lat and lon pass through unchanged. A null one is dropped from the form rather than sent
		// empty.
		add(new Request("b_Contentlist", callback, "type", type, "lat", lat, "lon", lon, "page", String.valueOf(page)));
	}

	/**
	 * Hearts the post.
	 */
	public final void heartPicture(String cid, RpcCallback callback) {
		add(new Request("b_Heart", callback, "cid", cid));
	}

	public final void requestNotices(int page, RpcCallback callback) {
		add(new Request("b_ActiveList", callback, "page", String.valueOf(page)));
	}

	public final void requestDetail(String cid, RpcCallback callback) {
		add(new Request("b_Detail", callback, "cid", cid));
	}

	public final void requestReplies(String cid, RpcCallback callback) {
		add(new Request("b_Replylist", callback, "cid", cid));
	}

	/**
	 * @param replyId the comment answered, "0" for none
	 * @param contents URL-encoded text
	 * @param nickname the name of the one answered, "" for none
	 */
	public final void requestPostReply(String cid, String replyId, String contents, String nickname,
			RpcCallback callback) {
		add(new Request("b_Reply", callback, "cid", cid, "contents", contents, "replyid", replyId, "nickname",
				nickname));
	}

	public final void requestReplyHeart(String id, RpcCallback callback) {
		add(new Request("b_ReplyHeart", callback, "id", id));
	}

	public final void requestLike(String id, RpcCallback callback) {
		add(new Request("b_ReplyLike", callback, "id", id));
	}

	/**
	 * Deletes one's own post.
	 */
	public final void requestDelete(String cid, RpcCallback callback) {
		add(new Request("b_Delete", callback, "cid", cid));
	}

	/**
	 * @param id a comment id or a post cid
	 */
	public final void requestReport(String id, RpcCallback callback) {
		add(new Request("b_Report", callback, "id", id));
	}

	/**
	 * @param file a file:// Uri of the JPEG
	 * @param fileName sent as the file name of the upload
	 */
	public final void uploadImage(Uri file, String fileName, RpcCallback callback) {
		Request request = new Request("b_Upload", callback);
		request.file = new File(file.getPath());
		request.fileName = fileName;
		add(request);
	}

	/**
	 * @param content URL-encoded text
	 * @param imgName the name an upload answered with, or null
	 */
	public final void submitContent(String content, String address, String lat, String lon, String category,
			String imgName, RpcCallback callback) {
		// A null imgName, for a post without a picture, is dropped by Request, so the server
		// receives no imgName field at all.
		add(new Request("b_Publish", callback, "content", content, "address", address, "lat", lat, "lon", lon,
				"category", category, "imgName", imgName));
	}

	/**
	 * Drains the queue on the calling thread, which blocks for every HTTP round trip. None of the
	 * three methods waits for requests that other threads are still sending.
	 */
	public final void execute() throws InterruptedException {
		sendPending();
	}

	/**
	 * Identical to execute and awaitResponse; the three names share one body.
	 */
	public final void awaitRequests() throws InterruptedException {
		sendPending();
	}

	public final void awaitResponse() throws InterruptedException {
		sendPending();
	}

	private void add(Request request) {
		synchronized (pending) {
			pending.add(request);
		}
	}

	/**
	 * The lock is held only while taking the head, so requests that callbacks add during the loop
	 * are sent before it returns. The loop ends only when it finds the list empty.
	 */
	private void sendPending() {
		while (true) {
			Request request;
			synchronized (pending) {
				if (pending.isEmpty()) {
					return;
				}
				request = pending.removeFirst();
			}
			JSONObject response = null;
			// Starts at -1 so that an IOException from execute, before any status is seen, reports
			// a network failure.
			int error = -1;
			try {
				HttpResponse httpResponse = httpClient.execute(toHttpPost(request));
				HttpEntity entity = httpResponse.getEntity();
				if (httpResponse.getStatusLine().getStatusCode() != 200) {
					// The body of a non-200 answer is read to its end so the pooled connection can
					// be reused.
					EntityUtils.consume(entity);
					error = -2;
				} else {
					error = -3;
					// JSONObject throws JSONException on a body that is not one JSON object, which
					// ends in the -3 branch.
					response = new JSONObject(entity == null ? "" : EntityUtils.toString(entity, "UTF-8"));
				}
			} catch (IOException e) {
				// error stays -1, or -3 when the body could not be read
			} catch (JSONException e) {
				// error is -3
			}
			// Exactly one callback runs per request. A RuntimeException thrown by a callback is
			// not caught; it ends the loop and leaves the rest queued.
			if (response != null) {
				request.callback.onResponse(response);
			} else {
				request.callback.onError(error);
			}
		}
	}

	private HttpPost toHttpPost(Request request) throws IOException {
		HttpPost post = new HttpPost(baseUrl + request.cmd);
		post.setHeader("User-Agent", userAgent);
		// A copy, so the uid and sid appended below never enter the Request's own list. They
		// reflect the login at send time, not at the time the call was queued.
		List<NameValuePair> params = new ArrayList<NameValuePair>(request.params);
		LoginModel login = LoginModel.getInstance();
		String uid = login.getUid();
		// Before login, or with a zero-length uid, the form carries neither uid nor sid.
		if (uid != null && uid.length() > 0) {
			params.add(new BasicNameValuePair("uid", uid));
			params.add(new BasicNameValuePair("sid", login.getSid()));
		}
		if (request.file == null) {
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		} else {
			MultipartEntityBuilder multipart = MultipartEntityBuilder.create();
			for (NameValuePair param : params) {
				// Every form field, uid and sid included, becomes a UTF-8 text part beside the
				// file part.
				multipart.addTextBody(param.getName(), param.getValue(), ContentType.create("text/plain", "UTF-8"));
			}
			// The part is always labelled image/jpeg, whatever the file holds, and named "file".
			multipart.addBinaryBody("file", request.file, ContentType.create("image/jpeg"), request.fileName);
			post.setEntity(multipart.build());
		}
		return post;
	}

	/**
	 * One recorded call: the cmd, its parameters (null values are left out) and its callback.
	 */
	private static final class Request {
		final String cmd;
		final RpcCallback callback;
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		File file;
		String fileName;

		/**
		 * namesAndValues must alternate name and value with an even length; an odd length throws
		 * ArrayIndexOutOfBoundsException on the last name. A null value skips its pair, so
		 * uploadContacts(null, cb) sends no contacts field.
		 */
		Request(String cmd, RpcCallback callback, String... namesAndValues) {
			this.cmd = cmd;
			this.callback = callback;
			for (int i = 0; i < namesAndValues.length; i += 2) {
				if (namesAndValues[i + 1] != null) {
					params.add(new BasicNameValuePair(namesAndValues[i], namesAndValues[i + 1]));
				}
			}
		}
	}

	/**
	 * Connection manager whose connections come from CustomConnectionOperator, so responses are
	 * parsed by CustomClientConnection.
	 */
	private static final class ConnectionManager extends PoolingClientConnectionManager {
		ConnectionManager(SchemeRegistry schemes) {
			super(schemes);
		}

		/**
		 * Replaces the operator the pool uses to open connections with a CustomConnectionOperator.
		 */
		protected final ClientConnectionOperator createConnectionOperator(SchemeRegistry schemes) {
			return new CustomConnectionOperator(schemes);
		}
	}
}
