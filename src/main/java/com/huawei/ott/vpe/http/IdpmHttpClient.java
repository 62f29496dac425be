/*
 * Posts an XML string to a URL and fills a ToolBoxLoginResponse from the accessToken,
 * expirationDate and result elements of the XML reply. One instance per process keeps the Context
 * from the first getInstance call and uses it to open the "toolbox.cer" asset whenever it builds
 * the HTTPS-capable HttpClient for a request. No error leaves idpmRequest: failures are logged,
 * and the response holds whatever fields were parsed before the failure.
 */
package com.huawei.ott.vpe.http;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.response.ToolBoxLoginResponse;

import java.io.InputStream;
import java.security.KeyStore;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.xmlpull.v1.XmlPullParser;

public class IdpmHttpClient
{
	private String TAG = getClass().getName();

	private static IdpmHttpClient instance;

	private Context mContext;

	private IdpmHttpClient(Context context)
	{
		this.mContext = context;
	}

	/**
	 * Later calls ignore their context argument; the instance keeps the first one it was given.
	 */
	public static IdpmHttpClient getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new IdpmHttpClient(context);
		}
		return instance;
	}

	/**
	 * Always returns a non-null response; on a non-200 status or any exception, the fields not yet
	 * parsed stay unset. A new HttpClient is built for every call.
	 */
	public ToolBoxLoginResponse idpmRequest(String url, String xmlStr)
	{
		DebugLog.info(TAG, url);
		ToolBoxLoginResponse resp = new ToolBoxLoginResponse();
		try
		{
			// 这一步很重要，因为这里你可以进行一些超时处理，也可以设置一些常用的参数
			HttpParams httpParameters = new BasicHttpParams();
			// 设置连接超时和 Socket 超时
			HttpConnectionParams.setConnectionTimeout(httpParameters, 15000);
			HttpConnectionParams.setSoTimeout(httpParameters, 15000);
			HttpProtocolParams.setVersion(httpParameters, HttpVersion.HTTP_1_1);
			// 设置客户端编码
			HttpProtocolParams.setContentCharset(httpParameters, HTTP.UTF_8);

			HttpClient hc = getNewHttpClient();
			HttpPost post = new HttpPost(url);
			// 贴上头部的内容
			post.addHeader("Content-Type", "text/xml");
			// 用来填充数据
			StringEntity s = new StringEntity(xmlStr, HTTP.UTF_8);
			// post传送数据
			post.setEntity(s);
			// Request-level params repeat the 15 second connect and read timeouts and the UTF-8
			// charset.
			post.setParams(httpParameters);

			// 响应信息
			HttpResponse response = hc.execute(post);
			int Code = response.getStatusLine().getStatusCode();
			if (Code == HttpStatus.SC_OK)
			{
				// 读取到响应输入流
				InputStream is = response.getEntity().getContent();
				// 使用XmlPullParser解析输入流
				XmlPullParser pullParser = Xml.newPullParser();
				pullParser.setInput(is, HTTP.UTF_8);
				int type = pullParser.getEventType();
				// Matches the three tag names wherever they sit in the reply, ignoring nesting; a
				// repeated tag overwrites the earlier value. nextText throws when the element has
				// child elements, and the outer catch handles that.
				while (type != XmlPullParser.END_DOCUMENT)
				{
					switch (type)
					{
					case XmlPullParser.START_TAG:
						String starTagName = pullParser.getName();
						// 调用 nextText 读取内容
						if ("accessToken".equals(starTagName))
						{
							resp.setToken(pullParser.nextText());
						}
						else if ("expirationDate".equals(starTagName))
						{
							resp.setExpirationDate(pullParser.nextText());
						}
						else if ("result".equals(starTagName))
						{
							resp.setResultCode(pullParser.nextText());
						}
						break;
					default:
						break;
					}
					type = pullParser.next();
				}
				is.close();
			}
			else
			{
				Log.e(TAG, " idpmRequest error code->:" + Code);
			}
		}
		catch (Exception e)
		{
			Log.e(TAG, " exception idpmRequest:" + e.getMessage());
		}

		return resp;
	}

	/*
	 * 创建支持 HTTPS 的 HttpClient
	 */
	private HttpClient getNewHttpClient()
	{
		// Registers http on port 80 and https on port 443, the latter with a socket factory built
		// by SSLUtil from the certificate asset. Any failure, including a missing asset or a
		// failed cast, falls back to a plain DefaultHttpClient without these schemes and timeouts.
		try
		{
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			trustStore.load(null, null);

			HttpParams params = new BasicHttpParams();
			// 设置 http参数
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
			// 设置连接和 Socket的超时
			HttpConnectionParams.setConnectionTimeout(params, 15000);
			HttpConnectionParams.setSoTimeout(params, 15000);

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

			InputStream inputStream = mContext.getAssets().open("toolbox.cer");
			registry.register(new Scheme("https", (SocketFactory) SSLUtil.getSSLSocketFactory(inputStream), 443));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

			return new DefaultHttpClient(ccm, params);
		}
		catch (Exception e)
		{
			return new DefaultHttpClient();
		}
	}

}
