/*
 * Fetches a response object from the server over HTTP by one of two paths. The login method sends
 * a GET to each configured EDS address in turn and stops at the first that returns 200. The post
 * method sends one JSON body to a single URL built by getUrl. Both build a Wraper request through
 * its Builder, pass it to getUrl, send it through the shared HTTPCommunication instance, and turn
 * the returned code into a parsed object or an exception. All request and response traffic is
 * logged, and bodies pass through SecurityRedLine before they are written.
 */
package com.huawei.ott.vpe.http;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.config.ConfigUtil;
import com.huawei.ott.vpe.exception.HuaweiClientException;
import com.huawei.ott.vpe.exception.NetworkException;
import com.huawei.ott.vpe.exception.SessionExpiredException;
import com.huawei.ott.vpe.json.JsonParse;
import com.huawei.ott.vpe.response.NullResponse;
import com.dratatix.videoapp.sdk.bec.Engine.HTTPResp;
import com.dratatix.videoapp.sdk.bec.HTTPCommunication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class VideoAppClient extends BaseClient {
	private final static String TAG = VideoAppClient.class.getSimpleName();

	public VideoAppClient(SessionService ss) {
		super(ss);
	}

	@Override
	public <R> R login(String path, Class<R> responseClass, final List<NameValuePair> parameters)
			throws HuaweiClientException, NetworkException, SessionExpiredException {
		R response = null;
		// Both addresses are read from the config on every call, so a config change takes effect
		// on the next login.
		String edsUrl = ConfigUtil.getConfig(SessionService.getAppContext()).getEdsURL();
		String edsUrlSpare = ConfigUtil.getConfig(SessionService.getAppContext()).getSparedEdsURL();

		// Only non-empty addresses are added. If both are empty, the loop never runs, no request
		// is sent and null is returned.
		List<String> lst = new ArrayList<String>();
		if (!TextUtils.isEmpty(edsUrl)) {
			lst.add(edsUrl);
		}
		if (!TextUtils.isEmpty(edsUrlSpare)) {
			lst.add(edsUrlSpare);
		}

		// try each EDS address in turn; only the failure of the last one is reported
		for (int i = 0; i < lst.size(); i++) {
			try {
				Wraper.Builder<Void, R> builder = new Wraper.Builder<Void, R>(
						responseClass, path);
				// setPath replaces the path the Builder constructor derived from the path
				// argument, so the request is built from the EDS address itself.
				builder.setMethod(HTTPMethod.GET).setParams(parameters)
						.setPath(lst.get(i));

				String url = getUrl(builder.create());
				DebugLog.info(TAG, "HTTP request: " + url);
				
				// This is a GET with an empty body string.
				HTTPResp httpRes = HTTPCommunication.getInstance().get(url, "");
				final String content = httpRes.getResp();
				DebugLog.info(TAG, "HTTP response : loginResponse|return code = " + httpRes.getHttpCode() + "|" + content);
				final int resultCode = httpRes.getHttpCode();
				if (VideoAppCode.CURL_OK == resultCode) {
					// A JsonMappingException from parsing is caught below and wrapped at once, so
					// a bad body from the first address is not retried on the spare.
					response = JsonParse.toObjectCore(content, responseClass);

				} else {
					// Code 7 gives the H900 message and every other non-200 code gives a generic
					// one. Both are caught below and retried on the next address.
					if (VideoAppCode.CURLE_COULDNT_CONNECT == resultCode) {
						throw new NetworkException("H900: network no connected");
					} else {
						throw new NetworkException("network exception");
					}
				}

				// Leaving the loop after a success keeps the spare address from being contacted.
				break;
			} catch (JsonMappingException e) {
				DebugLog.warn(TAG, "Json parse exception.");
				throw new HuaweiClientException(e);
			} catch (HuaweiClientException e) {
				// On any index before the last, the exception is dropped and the loop moves on to
				// the next address.
				if (i == lst.size() - 1) {
					throw e;
				}
			} catch (NetworkException e) {
				if (i == lst.size() - 1) {
					throw e;
				}
			} catch (SessionExpiredException e) {
				if (i == lst.size() - 1) {
					throw e;
				}
			}
		}

		return response;
	}

	@Override
	public <R, P> R post(String path, Class<R> responseClass, P payload)
			throws HuaweiClientException, NetworkException, SessionExpiredException {

		R response = null;

		// The method makes a single attempt with no fallback address, and the method is set to
		// POST explicitly.
		Wraper.Builder<P, R> builder = new Wraper.Builder<P, R>(responseClass, path);
		final Wraper<P, R> request = builder.setMethod(HTTPMethod.POST).setPayload(payload)
				.create();

		String url = getUrl(request);
		// The payload is serialized here for the request body, separately from the serialization
		// that request.toString performs for the log.
		String content = JsonParse.toJsonString(payload);
		DebugLog.error(TAG, url);
		DebugLog.error(TAG, SecurityRedLine.getSafetyMessage(path, "Request", content));
		DebugLog.info(TAG, "HTTP request: " + url + SecurityRedLine.getSafetyMessage(path, "Request", request.toString()));

		HTTPResp httpRes = HTTPCommunication.getInstance().post(url, content);

	 	DebugLog.error(TAG,"response: " + httpRes.toString());
	 	DebugLog.error(TAG,"response: " + SecurityRedLine.getSafetyMessage(path, "Response", httpRes.getResp()));

		final int resultCode = httpRes.getHttpCode();
		DebugLog.error(TAG, "HTTP response\uff1a" + "MsgId = " + request.getMsgID()
				+ "|path = " + request.getPath() + "|response class = "
				+ request.getResponseClass().getSimpleName() + "|" + httpRes.getHttpCode() + "|" + SecurityRedLine.getSafetyMessage(path, "Response", httpRes.getResp()));

		if (VideoAppCode.CURL_OK == resultCode) {
			// For NullResponse the body is neither checked nor parsed, and null is returned.
			if (request.getResponseClass() == NullResponse.class) {
				DebugLog.debug(TAG, request.getPath() + "'s response is NullResponse");
			} else {
				try {
					// The session check runs before parsing, so an expired session is raised as
					// SessionExpiredException and rethrown unchanged below. Any other failure is
					// wrapped in the client exception type.
					checkSessionExpired(httpRes.getResp());
					response = JsonParse.toObjectCore(httpRes.getResp(), responseClass);
					setResponseMemType(response, request);
				} catch (JsonMappingException e) {
					DebugLog.warn(TAG, "throw JsonMappingException()");
					throw new HuaweiClientException(e);
				} catch (SessionExpiredException e) {
					throw e;
				} catch (Exception e) {
					DebugLog.warn(TAG, "throw HuaweiClientException()");
					throw new HuaweiClientException(e);
				}
			}
		} else if (VideoAppCode.isSSLCode(resultCode)) {
			DebugLog.error(TAG, VideoAppCode.getSSLInfo(resultCode));
			throw new NetworkException(new Exception(), "H902: https ssl exception");
		} else if (VideoAppCode.CURLE_COULDNT_CONNECT == resultCode || VideoAppCode.CURLE_COULDNT_CONNECT_TWO == resultCode) {
			throw new NetworkException("H900: network no connected");
		} else {
			// Every other code, including 28, produces H901.
			throw new NetworkException("H901: network exception");
		}
		return response;
	}

}
