/*
 * Describes one HTTP request: its path, method, payload, formats, expected response class, query
 * parameters and an optional message. Instances are filled only by Builder.create, since the class
 * has no setters. The Builder constructor turns a short service name into a full path under a
 * device-specific namespace, or under /EPG/JSON for a few fixed names. Callers read the result
 * back through getters, and isLogin, isLogout and isAuthenticate classify a request by its path.
 */
package com.huawei.ott.vpe.http;

import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.json.JsonParse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Wraper<P, R> {
	private String path;
	private HTTPMethod method;
	private int payloadFormat;
	private int responseFormat;
	private Class<R> responseClass;
	private List<NameValuePair> params;
	/**
	 * The ID is assigned when the object is constructed, so each create call consumes a new
	 * sequence value, even when the same Builder is reused.
	 */
	private final String msgID = IntSequence.getInstance().generateSequence();

	private static final String NEW_LINE = System.getProperty("line.separator");
	private String message;
	private P payload;

	public static final int RESPONSE_XML = 0;
	public static final int RESPONSE_JSON = 1;
	public static final int RESPONSE_OTHER = 2;
	/**
	 * The namespace is fixed once, when the class loads, by device type. It feeds both the Builder
	 * paths and the isLogout and isAuthenticate checks.
	 */
	private static String nameSpace = DeviceInfo.isPad() ? "VPE/PAD" : "VPE/PHONE";
	
	public String getMsgID() {
		return msgID;
	}

	public String getPath() {
		return path;
	}

	public HTTPMethod getMethod() {
		return method;
	}

	public P getPayload() {
		return payload;
	}

	public int getPayloadFormat() {
		return payloadFormat;
	}

	public int getResponseFormat() {
		return responseFormat;
	}

	public Class<R> getResponseClass() {
		return responseClass;
	}

	public List<NameValuePair> getParams() {
		return params;
	}
 
	public String getMessage() {
		return this.message;
	}

	public boolean isLogin() {
		// The login check uses a fixed /JSON/Login fragment and does not depend on the namespace.
		return path.contains("/JSON/Login");
	}

	public boolean isLogout() {
		return path.contains("/" + nameSpace + "/Logout");
	}

	public boolean isAuthenticate() {
    return path.contains("/" + nameSpace + "/Authenticate");
  }
	
	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("  |msgId = " + getMsgID());
		builder.append(" |method = " + getMethod());
		// The payload is serialized to JSON only when it is present, so a GET request logs just
		// its ID, method and response class.
		if (payload != null) {
			builder.append(" |request class = " + payload.getClass().getSimpleName());
			builder.append(" |request body = " + JsonParse.toJsonString(payload));
		}
		builder.append(" |response class = " + getResponseClass());
		return builder.toString();
	}

	public static class Builder<P, R> {
		private String path;
		private final Class<R> responseClass;
		/**
		 * By default a request uses POST with JSON payload and response formats and an empty,
		 * mutable parameter list.
		 */
		private HTTPMethod method = HTTPMethod.POST;
		private P payload = null;
		private int payloadFormat = RESPONSE_JSON;
		private int responseFormat = RESPONSE_JSON;
		private List<NameValuePair> params = new ArrayList<NameValuePair>();

		public Builder(Class<R> responseClass) {
			this.responseClass = responseClass;
			// With this constructor the path stays empty until setPath is called.
			this.path = "";
		}

		public Builder(Class<R> responseClass, String path) {
			this.responseClass = responseClass;
			// For example, "Foo" on a pad becomes "/EPG/VPE/PAD/Foo", and "Search" becomes
			// "/EPG/JSON/Search". The toolbox check runs last, so it wins and leaves the raw name.
			// The path must not be null, because equals is called on it.
			this.path = "/EPG/" + nameSpace + "/" + path;

			if (path.equals("Search")) {
				this.path = "/EPG/JSON/" + path;
			}
			if (path.equals("PlayBillContextEx")) {
				this.path = "/EPG/JSON/" + path;
			}
			if (path.equals("ContentDetail")) {
				this.path = "/EPG/JSON/" + path;
			}
			if (path.equals("QueryOrder"))
				this.path = "/EPG/JSON/" + path;
			if (HTTPUtils.isToolBoxRequest(path))
				this.path = path;
		}

		public Builder<P, R> setMethod(HTTPMethod method) {
			this.method = method;
			return this;
		}

		public Builder<P, R> setPayload(P payload) {
			this.payload = payload;
			return this;
		}

		public Builder<P, R> setPayloadFormat(int format) {
			this.payloadFormat = format;
			return this;
		}

		public Builder<P, R> setResponseFormat(int format) {
			this.responseFormat = format;
			return this;
		}

		public Builder<P, R> setParams(final List<NameValuePair> params) {
			// The caller's list is kept as the same object, not copied. Later addParam calls add
			// to it, and create hands that same list to the request.
			this.params = params;
			return this;
		}

		public Builder<P, R> addParam(String key, Object value) {
			// The value goes through String.valueOf, so null is sent as the text "null".
			params.add(new BasicNameValuePair(key, String.valueOf(value)));
			return this;
		}

		private String message = null;

		public Builder<P, R> addMessage(String msg) {
			this.message = msg;
			return this;
		}

		public Builder<P, R> setPath(String path) {
			this.path = path;
			return this;
		}

		public Wraper<P, R> create() {
			final Wraper<P, R> req = new Wraper<P, R>();
			req.path = this.path;
			req.method = this.method;
			req.payload = this.payload;
			req.payloadFormat = this.payloadFormat;
			req.responseFormat = this.responseFormat;
			req.responseClass = this.responseClass;
			// The parameter list is shared with the Builder rather than copied, so changing it
			// after create also changes the built request.
			req.params = this.params;
			req.message = this.message;
			return req;
		}
	}

}
