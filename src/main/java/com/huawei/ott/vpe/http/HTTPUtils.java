/*
 * Static helpers for the client's HTTP layer: lookup tables filled once at class load tell which
 * request paths go over HTTPS and which status codes count as HTTP errors, alongside query-string
 * encoding, stream reading and local IP lookup. getHTTPSURLConnection builds a shared
 * KeyManagerFactory on its first call, and that same build also sets the trust managers and
 * hostname verifier fields, so those two fields hold values only after a first successful call.
 * Both the lazy check and the build are synchronized on the class, so concurrent first calls
 * cannot build twice. The two getIPAddress overloads differ on failure: the boolean one returns an
 * empty string, the Context one returns null.
 */
package com.huawei.ott.vpe.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.SparseArray;

import com.huawei.ott.sdk.OTTSDK;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.config.ConfigUtil;
import com.huawei.ott.vpe.exception.HuaweiClientException;
import com.huawei.ott.vpe.exception.NetworkException;
import com.huawei.ott.vpe.exception.UnhandleException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.apache.http.NameValuePair;
import org.apache.http.conn.util.InetAddressUtils;

public final class HTTPUtils
{
	private HTTPUtils()
	{

	}

	/**
	 * Log tag is the fully qualified class name.
	 */
	private static final String TAG = HTTPUtils.class.getName();

	/** certificate file name */
	private static final String CERTIFICATPATH = "iptv_ca.der"; //$NON-NLS-1$

	/** cacerts store path */
	private static final String CACERTSPATH = "cacerts.bks"; //$NON-NLS-1$

	/**
	 * Null until the first getHTTPSURLConnection call; if the build throws it stays null, so the
	 * next call tries again.
	 */
	private static KeyManagerFactory kmf = null;

	/**
	 * Assigned only inside initKeyManagerFactory, wrapping the loaded keystore in a
	 * CertificateManager; passed as the trust managers of every SSLContext made later.
	 */
	private static TrustManager[] trustAllCerts = null;


	/**
	 * Assigned in initKeyManagerFactory and attached to every connection returned by
	 * getHTTPSURLConnection.
	 */
	private static HostnameVerifier hostnameVerifier = null;
	/**
	 * Keys are the last path segment with its leading slash; isMemHTTPS reads only key presence,
	 * so the integer values are not used in this class.
	 */
	private static Map<String, Integer> httpsMap = new HashMap<String, Integer>();
	/**
	 * Holds codes 400 to 417 and 500 to 505 with their reason phrases; isHttpError checks only
	 * presence, so codes outside these ranges such as 429 do not count.
	 */
	private static SparseArray<String> httpErrMap = new SparseArray<String>();

	/**
	 * Runs once at class load, so both tables are full before any static method can read them.
	 */
	static
	{
		setHTTPSInterface();
		setHttpErrMap();
	}

	private static void setHttpErrMap()
	{
		httpErrMap.put(400, "Bad Request"); //$NON-NLS-1$
		httpErrMap.put(401, "Unauthorized"); //$NON-NLS-1$
		httpErrMap.put(402, "Payment Required"); //$NON-NLS-1$
		httpErrMap.put(403, "Forbidden"); //$NON-NLS-1$
		httpErrMap.put(404, "Not Found"); //$NON-NLS-1$
		httpErrMap.put(405, "Method Not Allowed"); //$NON-NLS-1$
		httpErrMap.put(406, "Not Acceptable"); //$NON-NLS-1$
		httpErrMap.put(407, "Proxy Authentication Required"); //$NON-NLS-1$
		httpErrMap.put(408, "Request Timeout"); //$NON-NLS-1$
		httpErrMap.put(409, "Conflict"); //$NON-NLS-1$
		httpErrMap.put(410, "Gone"); //$NON-NLS-1$
		httpErrMap.put(411, "Length Required"); //$NON-NLS-1$
		httpErrMap.put(412, "Precondition Failed"); //$NON-NLS-1$
		httpErrMap.put(413, "Request Entity Too Large"); //$NON-NLS-1$
		httpErrMap.put(414, "Request-URI Too Long"); //$NON-NLS-1$
		httpErrMap.put(415, "Unsupported Media Type"); //$NON-NLS-1$
		httpErrMap.put(416, "Requested Range Not Satisfiable"); //$NON-NLS-1$
		httpErrMap.put(417, "Expectation Failed"); //$NON-NLS-1$
		httpErrMap.put(500, "Internal Server Error"); //$NON-NLS-1$
		httpErrMap.put(501, "Not Implemented"); //$NON-NLS-1$
		httpErrMap.put(502, "Bad Gateway"); //$NON-NLS-1$
		httpErrMap.put(503, "Service Unavailable"); //$NON-NLS-1$
		httpErrMap.put(504, "Gateway Timeout"); //$NON-NLS-1$
		httpErrMap.put(505, "HTTP Version Not Supported"); //$NON-NLS-1$

	}

	private static void setHTTPSInterface()
	{
		httpsMap.put("/Authenticate", 1); //$NON-NLS-1$
		httpsMap.put("/CheckPassword", 2); //$NON-NLS-1$
		httpsMap.put("/UpdatePassword", 3); //$NON-NLS-1$
		httpsMap.put("/ResetPassword", 4); //$NON-NLS-1$
		httpsMap.put("/SendResetPasswordEmail", 5); //$NON-NLS-1$
		httpsMap.put("/QueryCDR", 6); //$NON-NLS-1$
		httpsMap.put("/QueryBill", 7); //$NON-NLS-1$
		httpsMap.put("/QueryOrder", 8); //$NON-NLS-1$
		httpsMap.put("/QueryMyContent", 9); //$NON-NLS-1$
		httpsMap.put("/QueryUnSubContent", 10); //$NON-NLS-1$
		httpsMap.put("/QueryPPV", 11); //$NON-NLS-1$
		httpsMap.put("/FavoriteManagement", 12); //$NON-NLS-1$
		httpsMap.put("/GetFavorite", 13); //$NON-NLS-1$
		httpsMap.put("/LockManagement", 14); //$NON-NLS-1$
		httpsMap.put("/GetLock", 15); //$NON-NLS-1$
		httpsMap.put("/BookmarkManagement", 16); //$NON-NLS-1$
		httpsMap.put("/GetBookmark", 17); //$NON-NLS-1$
		httpsMap.put("/ReminderManagement", 18); //$NON-NLS-1$
		httpsMap.put("/ReminderQuery", 19); //$NON-NLS-1$
		httpsMap.put("/PlayListManagement", 20); //$NON-NLS-1$
		httpsMap.put("/PlayListQuery", 21); //$NON-NLS-1$
		httpsMap.put("/PlayListContentManagement", 22); //$NON-NLS-1$
		httpsMap.put("/PlayListContentQuery", 23); //$NON-NLS-1$
		httpsMap.put("/QueryCustomer", 24); //$NON-NLS-1$
		httpsMap.put("/UpdateCustomer", 25); //$NON-NLS-1$
		httpsMap.put("/UpdateCustomerAddr", 26); //$NON-NLS-1$
		httpsMap.put("/SetMobilePayment", 27); //$NON-NLS-1$
		httpsMap.put("/SetCreditCardPayment", 28); //$NON-NLS-1$
		httpsMap.put("/QueryPaymentMethod", 29); //$NON-NLS-1$
		httpsMap.put("/Authorization", 30); //$NON-NLS-1$
		httpsMap.put("/Subscribe", 31); //$NON-NLS-1$
		httpsMap.put("/Play", 32); //$NON-NLS-1$
		httpsMap.put("/AllChannel", 33); //$NON-NLS-1$
		httpsMap.put("/ChannelList", 34); //$NON-NLS-1$
		httpsMap.put("/QueryProfile", 35); //$NON-NLS-1$
		httpsMap.put("/ModifyProfile", 36); //$NON-NLS-1$
		httpsMap.put("/SwitchProfile", 37); //$NON-NLS-1$
		httpsMap.put("/QueryPVR", 38); //$NON-NLS-1$
		httpsMap.put("/QueryPeriodPVR", 39); //$NON-NLS-1$
		httpsMap.put("/QuerySubPVR", 40); //$NON-NLS-1$
		httpsMap.put("/GetCustomizeConfig", 41); //$NON-NLS-1$
		httpsMap.put("/VivacomSSOAuth", 42); //$NON-NLS-1$
		httpsMap.put("/GetPluginInfo", 43); //$NON-NLS-1$
		httpsMap.put("/AddProfile", 44); //$NON-NLS-1$
		httpsMap.put("/QueryBookmark", 45); //$NON-NLS-1$
		httpsMap.put("/CheckChannel", 46); //$NON-NLS-1$
		httpsMap.put("/CheckTVOD", 47); //$NON-NLS-1$
		httpsMap.put("/CheckVOD", 48); //$NON-NLS-1$
		httpsMap.put("/CheckPVR", 49); //$NON-NLS-1$
		httpsMap.put("/AuthorizeAndPlay", 50); //$NON-NLS-1$
		httpsMap.put("/SubscribeAndPlay", 51); //$NON-NLS-1$
		httpsMap.put("/DelProfile", 52); //$NON-NLS-1$
	}

	/**
	 * Returns true only for a code stored in httpErrMap, e.g. 404 gives true while 200, 302 or 429
	 * give false.
	 */
	public static boolean isHttpError(int errorCode)
	{
		boolean retState = false;
		if(null != httpErrMap.get(errorCode))
		{
			retState = true;
		}
		return retState;
	}

	/**
	 * Cuts from the last slash and keeps it, e.g. "/VSP/Authenticate" becomes "/Authenticate",
	 * which is a key, so true. With no slash subMEMType stays null and containsKey returns false
	 * because no null key is ever stored; a null memType throws at indexOf.
	 */
	public static boolean isMemHTTPS(String memType)
	{
		String subMEMType = null;
		if(memType.indexOf("/") != -1) //$NON-NLS-1$
		{
			subMEMType = memType.substring(memType.lastIndexOf("/")); //$NON-NLS-1$
		}
		return httpsMap.containsKey(subMEMType);
	}

	/**
	 * Joins pairs as name=value with '&', both URL-encoded in UTF-8, so a value "x y" is written
	 * as "x+y". A null list or an empty list gives "".
	 */
	public static String getQuery(List<NameValuePair> params)
	{
		if (params == null)
			return ""; //$NON-NLS-1$

		StringBuilder result = new StringBuilder();
		boolean first = true;

		for (NameValuePair pair : params)
		{
			try
			{
				String name = pair.getName();
				String value = pair.getValue();
				// A pair with a null name or value is dropped whole; first is flipped only after a
				// pair is written, so no stray leading '&' appears.
				if (null == name || null == value)
				{
					continue;
				}
				name = URLEncoder.encode(name, "UTF-8");//$NON-NLS-1$
				value = URLEncoder.encode(value, "UTF-8");//$NON-NLS-1$

				if (first)
					first = false;
				else
					result.append("&");//$NON-NLS-1$

				result.append(name);
				result.append("=");//$NON-NLS-1$
				result.append(value);
			}
			catch (UnsupportedEncodingException e)
			{
				// UTF-8 is a charset every Java platform must support, so this catch is not
				// expected to run; if it did, only that pair would be lost.
				DebugLog.error(TAG, e);
			}
		}

		return result.toString();
	}


	/*
	 * Get InputStream string content.
	 */
	public static String streamToString(InputStream inputStream)
			throws IOException
	{
		// Joins all lines with their terminators stripped by readLine, so "a\nb" comes back as
		// "ab". Decodes with the platform default charset, and the stream is left open for the
		// caller to close.
		String lineString = ""; //$NON-NLS-1$
		StringBuilder stringBuilder = new StringBuilder();

		BufferedReader bfReader = new BufferedReader(new InputStreamReader(
				inputStream));

		if (null == bfReader)
		{
			return stringBuilder.toString();
		}

		while ((lineString = bfReader.readLine()) != null)
		{
			stringBuilder.append(lineString);
		}

		return stringBuilder.toString();
	}

	public static boolean isToolBoxRequest(String requestPath)
	{
		// Plain substring test anywhere in the path, so "/userprofiles" matches too; a null path
		// throws.
		return requestPath.contains("profiles") || requestPath.contains("contents") || requestPath.contains("events");//$NON-NLS-1$
	}

	public static final String TOOLBOX_HTTP_REQUESET_URL_TEST = "https://unity-cert.tbxapis.com/v0/";
	public static final String TOOLBOX_HTTP_REQUESET_URL = "https://unity.tbxapis.com/v0/";

	/**
	 * Walks interfaces and their addresses in enumeration order and returns the first non-loopback
	 * address of the wanted family. Returns "" when there are no interfaces, when nothing matches,
	 * or when the lookup fails.
	 */
	public static String getIPAddress(final boolean useIPv4)
	{
		try
		{
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			if(null != interfaces)
			{

				while (interfaces.hasMoreElements())
				{
					NetworkInterface zInterface = interfaces.nextElement();
					Enumeration<InetAddress> enumIpAddr = zInterface.getInetAddresses();
					while (enumIpAddr.hasMoreElements())
					{
						java.net.InetAddress zInetAddress = enumIpAddr.nextElement();
						if (!zInetAddress.isLoopbackAddress())
						{
							// Upper-casing changes only IPv6 hex digits; IPv4 text is unchanged.
							String zAddress = zInetAddress.getHostAddress().toUpperCase(Locale.ENGLISH);//$NON-NLS-1$
							boolean isIPv4 = InetAddressUtils.isIPv4Address(zAddress);
							if (useIPv4)
							{
								if (isIPv4)
									return zAddress;
							}
							else
							{
								if (!isIPv4)
								{
									int delim = zAddress.indexOf('%'); // drop IPv6 zone suffix
									// E.g. "FE80::1%WLAN0" becomes "FE80::1"; an address with no
									// '%' is returned as is.
									return delim < 0 ? zAddress : zAddress.substring(0, delim);
								}
							}
						}
					}
				}
			}
        } catch (SocketException e)
    	{
        	DebugLog.error(TAG, e);
        }

        return "";//$NON-NLS-1$
    }

	/**
	 * Each call opens a new connection and a new TLS SSLContext, while the key managers, trust
	 * managers and hostname verifier are shared from the first build. The connection is returned
	 * unconnected. Algorithm and key errors become UnhandleException, and I/O errors from opening
	 * become the client exception type.
	 */
	public static synchronized HttpsURLConnection getHTTPSURLConnection(URL httpsURL)
	{
		// This build must come first: it also assigns trustAllCerts and hostnameVerifier, which
		// the SSLContext init and setHostnameVerifier below read.
		if (kmf == null)
		{
			kmf = initKeyManagerFactory();
		}

		try
		{
			// An http URL yields a plain HttpURLConnection, so the cast throws ClassCastException;
			// only https URLs work here.
			HttpsURLConnection httpsURLConnection = (HttpsURLConnection) httpsURL.openConnection();
			if (null == httpsURLConnection)
			{
				throw new UnhandleException("httpsURLConnection is null in getHttpsURLConnection"); //$NON-NLS-1$
			}

			SSLContext sslContext = SSLContext.getInstance("TLS"); //$NON-NLS-1$
			sslContext.init(kmf.getKeyManagers(), trustAllCerts,
					new SecureRandom());
			SSLSocketFactory ssf = sslContext.getSocketFactory();

			httpsURLConnection.setHostnameVerifier(hostnameVerifier);
			httpsURLConnection.setSSLSocketFactory(ssf);
			return httpsURLConnection;
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new UnhandleException(e);
		}
		catch (KeyManagementException e)
		{
			throw new UnhandleException(e);
		}
		catch (IOException e)
		{
			throw new HuaweiClientException(e);
		}
	}

	/**
	 * Parses the X.509 certificate asset, loads the bundled BKS keystore with a null password,
	 * adds the certificate under alias "iptvapi", and inits an X509 KeyManagerFactory with a null
	 * key password. Every checked failure is rethrown as UnhandleException, and the finally block
	 * closes both asset streams either way.
	 */
	@SuppressWarnings("deprecation")
	private static synchronized KeyManagerFactory initKeyManagerFactory()
	{
		InputStream caCertFis = null;
		InputStream ksFis = null;
		try
		{

			caCertFis = SessionService
					.getAppContext()
					.getAssets()
					.open(CERTIFICATPATH);
			CertificateFactory cf = CertificateFactory.getInstance("X.509"); //$NON-NLS-1$
			X509Certificate clientCert = (X509Certificate) cf
					.generateCertificate(caCertFis);

			ksFis = SessionService
					.getAppContext()
					.getAssets()
					.open(CACERTSPATH);

			// The keystore comes from the "BC" provider; if that provider is absent this throws
			// NoSuchProviderException.
			KeyStore ks = KeyStore.getInstance("BKS", "BC");
			ks.load(ksFis, null);
			ks.setCertificateEntry("iptvapi", clientCert); //$NON-NLS-1$

			KeyManagerFactory theKey = KeyManagerFactory.getInstance("X509"); //$NON-NLS-1$
			theKey.init(ks, null);
			// Both shared fields are set only after the keystore has loaded, so a failure above
			// leaves them unchanged.
			hostnameVerifier = getHostVerifier();

			trustAllCerts = new TrustManager[]
			{ new CertificateManager(ks) };
			return theKey;
		}
		catch (UnrecoverableKeyException e)
		{
			throw new UnhandleException(e);
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new UnhandleException(e);
		}
		catch (KeyStoreException e)
		{
			throw new UnhandleException(e);
		}
		catch (NoSuchProviderException e)
		{
			throw new UnhandleException(e);
		}
		catch (CertificateException e)
		{
			throw new UnhandleException(e);
		}
		catch (IOException e)
		{
			throw new UnhandleException(e);
		}
		finally
		{
			try
			{
				closeStream(caCertFis);
				closeStream(ksFis);
			}
			catch (Exception e)
			{
				DebugLog.error(TAG, e);
			}

		}
	}

	/**
	 * Reads the config flag and CertificateManager.isContinue() on every handshake, so a config
	 * change applies to later connections. When the flag is on and isContinue is false, a host the
	 * platform's default verifier rejects raises NetworkException instead of returning false.
	 */
	private static HostnameVerifier getHostVerifier()
	{
		HostnameVerifier hostnameVerifier = new HostnameVerifier()
		{
			public boolean verify(String hostname, SSLSession sslSession)
			{
				//If not verify certificate,then return TRUE
				boolean verifyCerEnable = ConfigUtil.getConfig(OTTSDK.getApplicationContext()).isVerifyCerEnable();
				boolean isContinue = CertificateManager.isContinue();
				if (verifyCerEnable && !isContinue)
				{
					HostnameVerifier hv = HttpsURLConnection
							.getDefaultHostnameVerifier();
					boolean isTrue = hv.verify(hostname, sslSession);
					if (!isTrue)
					{
						throw new NetworkException("H902: https ssl exception"); //$NON-NLS-1$
					}
				}

				return true;
			}
		};
		return hostnameVerifier;
	}

	/**
	 * Accepts null and logs any close error, so in the finally above a failure on the first stream
	 * does not stop the second from closing.
	 */
	private static void closeStream(InputStream inputStream)
	{
		if (null != inputStream)
		{
			try
			{
				inputStream.close();
			}
			catch (Exception e)
			{
				DebugLog.error(TAG, e);
			}
		}
	}

	/**
	 * Returns the IPv4 address of the active connected network as text. On mobile it scans all
	 * interfaces; on Wi-Fi it asks WifiManager. It returns null for any other network type, for no
	 * active or an unconnected network, or when the mobile scan finds nothing.
	 */
	public static String getIPAddress(Context context)
	{

		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null && activeNetInfo.isConnected())
		{
			if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE)
			{
				try
				{
					// Takes the first non-loopback Inet4Address over all interfaces in enumeration
					// order.
					for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
							.hasMoreElements();)
					{
						NetworkInterface intf = en.nextElement();
						for (Enumeration<InetAddress> enumIpAddr = intf
								.getInetAddresses(); enumIpAddr
								.hasMoreElements();)
						{
							InetAddress inetAddress = enumIpAddr.nextElement();
							if (!inetAddress.isLoopbackAddress()
									&& inetAddress instanceof Inet4Address)
							{
								return inetAddress.getHostAddress();
							}
						}
					}
				}
				catch (SocketException e)
				{
					e.printStackTrace();
				}

			}
			else if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI)
			{
				WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // WifiInfo gives the address as an int with the first octet in the lowest byte.
                int ipInt = wifiInfo.getIpAddress();
                return intIP2StringIP(ipInt);
			}
		}
		return null;
	}

	/**
	 * 将得到的 int 类型的 IP 转换为 String 类型
	 */
	public static String intIP2StringIP(int ip)
	{
		return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
	}

}
