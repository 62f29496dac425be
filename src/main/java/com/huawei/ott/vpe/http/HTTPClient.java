/*
 * Sends the SDK's requests over HttpURLConnection and turns the replies into response beans. The
 * public entry points (getXml, login, post, postOther) fill a Wraper builder and hand it to send.
 * send builds the connection, sets headers, follows 301/302 redirects by hand, stores the EPG
 * address and session cookie, checks the status code, parses the JSON body and caches the result.
 * post and bufferResponse share a MemStore keyed by the request object, so a cached reply skips
 * the network entirely. Session state is read from and committed to SessionService, and failures
 * are mapped to network or client exceptions carrying H-prefixed codes.
 */
package com.huawei.ott.vpe.http;

import android.os.Build;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.cache.MemStore;
import com.huawei.ott.vpe.config.ConfigUtil;
import com.huawei.ott.vpe.exception.HuaweiClientException;
import com.huawei.ott.vpe.exception.NetworkException;
import com.huawei.ott.vpe.exception.SessionExpiredException;
import com.huawei.ott.vpe.exception.UnhandleException;
import com.huawei.ott.vpe.json.JsonParse;
import com.huawei.ott.vpe.request.BaseRequest;
import com.huawei.ott.vpe.request.CacheType;
import com.huawei.ott.vpe.request.LogoutRequest;
import com.huawei.ott.vpe.response.NullResponse;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * 
 * HTTPClient SDK HTTP 请求管理类
 * Description: 此类继承BaseClient，实现request的发送以及response的接收
 */
public class HTTPClient extends BaseClient {

    /**
     * Log tag shared by every debug, warning and error line in this class.
     */
    private static final String TAG = HTTPClient.class.getSimpleName();

    /***  HTTP 请求连接超时 */
    public static final int HTTP_CONNECT_TIMEOUT = 30 * 1000;
    /***  HTTP 请求读取数据超时*/
    public static final int HTTP_READ_TIMEOUT = 30 * 1000;
    /*** 连续通信异常次数*/
    private static int connectionFailTimes = 0;

    /**
     * 构造方法
     * @param sessionService SessionService
     */
    public HTTPClient(SessionService sessionService) {
        // The session service passed here is the sessionService field used by addSessionId,
        // saveEPGAddress and setParaForLogInOut.
        super(sessionService);
    }

    /**
     * 获取XML数据
     * @param <R>
     * @param path 请求URL路径
     * @param responseClass 响应数据反序列化的Bean类型
     * @return
     * @throws HuaweiClientException
     * @throws NetworkException
     * @throws SessionExpiredException
     */
    public <R> R getXml(String path, Class<R> responseClass) throws HuaweiClientException,NetworkException,
            SessionExpiredException {
        Wraper.Builder<Void, R> builder = new Wraper.Builder<Void, R>(responseClass, path);
        builder.setMethod(HTTPMethod.GET);
        // Format 1 selects the JSON parsing branch in deserializeResponse; the request is a GET,
        // so readResponse never writes a body.
        builder.setResponseFormat(1);
        return send(builder.create());
    }

    /**
     * 获取XML数据
     * @param <R>
     * @param path 请求URL路径
     * @param responseClass 响应数据反序列化的Bean类型
     * @param params 请求参数
     * @return
     * @throws HuaweiClientException
     * @throws NetworkException
     * @throws SessionExpiredException
     */
    public <R> R getXml(String path, Class<R> responseClass, List<NameValuePair> params) throws HuaweiClientException,
            NetworkException, SessionExpiredException {
        // Unlike the two-argument overload, this one leaves the response format at the builder's
        // default. The params end up as a query string appended in generateConnection.
        Wraper.Builder<Void, R> builder = new Wraper.Builder<Void, R>(responseClass, path);
        builder.setMethod(HTTPMethod.GET);
        builder.setParams(params);
        return send(builder.create());
    }

    /**
     * 登录方法
     *  依次尝试主、备EDS地址，直到成功登录；全部失败时抛出最后一个地址的异常
     * @param path 请求URL路径
     * @param responseClass 响应数据反序列化的Bean类型
     * @param params 请求参数
     * @return
     * @throws HuaweiClientException
     * @throws NetworkException
     * @throws SessionExpiredException
     */
    @Override
    public <R> R login(String path, Class<R> responseClass, List<NameValuePair> params) throws HuaweiClientException,
            NetworkException, SessionExpiredException {
        // The primary address is tried first and the spare second, because they are added to
        // urlArray in that order. An empty or null address is skipped, so if both are empty the
        // loop never runs and the method returns null.
        String eds1 = ConfigUtil.getConfig(SessionService.getAppContext()).getEdsURL();
        String eds2 = ConfigUtil.getConfig(SessionService.getAppContext()).getSparedEdsURL();
        List<String> urlArray = new ArrayList<String>();

        if (!TextUtils.isEmpty(eds1)) {
            urlArray.add(eds1);
        }

        if (!TextUtils.isEmpty(eds2)) {
            urlArray.add(eds2);
        }
        for (int iLoop = 0; iLoop < urlArray.size(); iLoop++) {
            try {
                // The builder is rebuilt on every pass and its path is replaced with the full
                // address. Because the Wraper is a login request, generateConnection uses that
                // path as-is without a base URL prefix.
                Wraper.Builder<Void, R> builder = new Wraper.Builder<Void, R>(responseClass, path);
                builder.setMethod(HTTPMethod.GET);
                builder.setParams(params);
                builder.setPath(urlArray.get(iLoop));
                return send(builder.create());
            } catch (HuaweiClientException e) {
                // Any failure except the last one moves on to the next address. For example, with
                // two addresses, a NetworkException from the primary leads to trying the spare,
                // and a failure there is rethrown to the caller.
                if (iLoop == urlArray.size() - 1) {
                    throw e;
                } else {
                    continue;
                }
            } catch (NetworkException e) {
                if (iLoop == urlArray.size() - 1) {
                    throw e;
                } else {
                    continue;
                }
            } catch (SessionExpiredException e) {
                if (iLoop == urlArray.size() - 1) {
                    throw e;
                } else {
                    continue;
                }
            }
        }

        return null;
    }
    /**
     * HTTP post request packaging
     * @param <R> response type
     * @param <P> load type
     */
    @Override
    public <R, P> R post(String path, Class<R> responseClass, P payload) throws HuaweiClientException, NetworkException,
            SessionExpiredException {
        BaseRequest request = null;
        R ret = null;
        // The payload must be a BaseRequest or this cast fails. The cache is consulted only when
        // its buffer cache type is not CACHE_NONE, and a non-null hit is returned without any
        // network call.
        if (payload != null) {
            request = (BaseRequest) payload;
            if (!CacheType.CACHE_NONE.equals(request.getBufferCacheType())) {
                MemStore<BaseRequest, R> objectStore = null;
                objectStore = new MemStore<BaseRequest, R>(appContext);
                ret = objectStore.readQuery(request, responseClass);
                if (ret != null) {
                    DebugLog.debug(TAG, "readQuery response = " + ret);
                    return ret;
                }
                DebugLog.info(TAG, "readQuery is NULL");
            }
        }
        
        Wraper.Builder<P, R> builder = new Wraper.Builder<P, R>(responseClass, path);
        DebugLog.error(TAG, "requestMethod:"+((request == null) ? HTTPMethod.POST : request.getRequestMethod()));
        // Without a payload the method defaults to POST; otherwise the request object chooses its
        // own HTTP method, for example DELETE, which postXML sends without a body.
        builder.setMethod((request == null) ? HTTPMethod.POST : request.getRequestMethod());
        builder.setPayload(payload);
        ret = send(builder.create());
        return ret;
    }

    /**
     * post方法发送一个字符串 (非标准json通信接口)
     * @param path
     * @param responseClass 响应数据反去行列化的Bean类型
     * @param message post消息体
     * @return
     * @throws HuaweiClientException
     * @throws NetworkException
     * @throws SessionExpiredException
     */
    public <R> R postOther(String path, Class<R> responseClass, String message) throws HuaweiClientException, NetworkException,
            SessionExpiredException {
        // No path is set here. Format 2 makes postXML send the raw message bytes instead of
        // serialized JSON, and deserializeResponse still parses the reply.
        Wraper.Builder<Void, R> builder = new Wraper.Builder<Void, R>(responseClass);
        builder.setMethod(HTTPMethod.POST);
        builder.setResponseFormat(2);
        builder.addMessage(message);
        return send(builder.create());
    }

    /**
     * 实例化HttpURLConnection对象 
     *      如果需要通信走HTTPS，则实例化一个安全通信连接
     * @param request
     * @return
     */
    private <P, R> HttpURLConnection generateConnection(Wraper<P, R> request) {
        HttpURLConnection connection = null;
        boolean isHTTPS = false;
        // HTTPS is chosen only when the inherited useHTTPS flag is on and HTTPUtils.isMemHTTPS
        // accepts this path.
        String urlPath = request.getPath();
        if (useHTTPS) {
            isHTTPS = HTTPUtils.isMemHTTPS(urlPath);
        }
        
        // The query string is appended before any base URL is prefixed, so the prefix ends up in
        // front of path plus query.
        String queryString = HTTPUtils.getQuery(request.getParams());
        if (!queryString.isEmpty()) {
            urlPath = urlPath + "?" + queryString;
        }

        try {
            if (isHTTPS) {// HTTPS Request
                urlPath = baseHTTPSURL() + urlPath;
                URL url = new URL(urlPath);
                connection = HTTPUtils.getHTTPSURLConnection(url);
            } else {// HTTP Request
                // Login paths are already absolute (set by login). Other paths get either the
                // ToolBox base URL or baseURL() in front of them.
                if (!request.isLogin()) {
                    if (HTTPUtils.isToolBoxRequest(urlPath)) {
                        urlPath = ConfigUtil.getConfig(SessionService.getAppContext()).getToolBoxURL() + urlPath;
                    } else {
                        urlPath = baseURL() + urlPath;
                    }
                }
                URL url = new URL(urlPath);
                connection = (HttpURLConnection) url.openConnection();
            }
        } catch (MalformedURLException e) {
            throw new NetworkException(e);
        } catch (IOException e) {
            throw new HuaweiClientException(e);
        }
        DebugLog.debug(TAG, "HTTP request |urlPath = " + urlPath + SecurityRedLine.getSafetyMessage(urlPath, "Request", request.toString()));
        return connection;
    }

    /**
     * 存储EPG地址，即Location地址中/EPG/JSON/Login之前的部分
     * @param requestWraper
     * @param location Location地址
     * @param savedEpgURL
     */
    private <P, R> void saveEPGAddress(Wraper<P, R> requestWraper, String location, boolean savedEpgURL) {
        // Runs only for login requests and only when the location contains /EPG/JSON/Login. For
        // example, a location of X/EPG/JSON/Login?a=1 stores X as the session's EPG URL and
        // commits the session. send always passes false for savedEpgURL.
        if (requestWraper.isLogin()) {
            int indexOfURI = location.indexOf("/EPG/JSON/Login");
            if ((-1 != indexOfURI) && (!savedEpgURL)) {
                String newEPGAddress = location.substring(0, indexOfURI);
                Session session = sessionService.getSession();
                session.setEpgURL(newEPGAddress);
                SessionService.getInstance().commitSession();
            }
        }
    }

    /**
     * 存储登录注销返回的头部信息：SessionID
     * @param connection
     * @param request
     */
    private <P, R> void setParaForLogInOut(HttpURLConnection connection, Wraper<P, R> request) {
        // For login and authenticate replies, the part of Set-Cookie before the first ';' is kept.
        // For example, JSESSIONID=abc; Path=/ gives JSESSIONID=abc, which is stored only because
        // it starts with JSESSIONID. The cookie itself is masked in the log.
        if (request.isLogin() || request.isAuthenticate()) {
            String tmpSessionId = connection.getHeaderField("Set-Cookie");
            DebugLog.debug(TAG, "MsgId = " + request.getMsgID() + " |Server return SessionId = "
                    + (tmpSessionId != null ? "{***}" : "null"));
            if (tmpSessionId != null) {
                String sessionId = tmpSessionId.split("\\;")[0];
                if ((sessionId != null) && sessionId.startsWith("JSESSIONID")) {
                    sessionService.getSession().setSessionId(sessionId);
                    SessionService.getInstance().commitSession();
                }
            }
        } else if (request.isLogout()) {
            // A logout request's payload must be a LogoutRequest. Only type "0" clears the stored
            // session id, so that later requests send no Cookie header.
            String type = ((LogoutRequest) request.getPayload()).getType();
            if ("0".equals(type)) {
                sessionService.getSession().setSessionId(null);
                SessionService.getInstance().commitSession();
            }
        }
    }

    /**
     * 添加请求头部信息
     * @param request
     * @param connection
     * @throws ProtocolException
     */
    private <P, R> void addCommonPara(Wraper<P, R> request, HttpURLConnection connection) throws ProtocolException {
        // ToolBox requests get only a JWT Authorization header built from the session access
        // token, a User-Agent and the method. No timeouts or other settings are applied to them.
        if (HTTPUtils.isToolBoxRequest(request.getPath())) {
            connection.setRequestProperty("Authorization",
                    "JWT " + SessionService.getInstance().getSession().getAccessToken());
            connection.setRequestProperty("User-Agent", "Android/1.0");
            connection.setRequestMethod(request.getMethod().name());
        } else {
            // Keep-alive is turned off process-wide through a system property, and per connection
            // as well: with a Connection: close header above SDK 13, or a plain property on older
            // builds.
            System.setProperty("http.keepAlive", "false");
            if (Build.VERSION.SDK_INT > 13) {
                connection.setRequestProperty("Connection", "close");
            } else {
                connection.setRequestProperty("http.keepAlive", "false");
            }
            connection.setReadTimeout(HTTP_READ_TIMEOUT);
            connection.setConnectTimeout(HTTP_CONNECT_TIMEOUT);
            connection.setRequestMethod(request.getMethod().name());
            connection.setDoInput(true);
            connection.setRequestProperty("Charset", "UTF-8");
            // Automatic redirects are off so that send sees 301/302/303 itself and can read
            // Location to save the EPG address.
            connection.setInstanceFollowRedirects(false);
            connection.setRequestProperty("User-Agent", "Android/1.0");
            // An empty Accept-Encoding asks for an uncompressed body, which
            // HTTPUtils.streamToString then reads as-is.
            connection.setRequestProperty("Accept-Encoding", "");
            connection.setUseCaches(false);
            connection.setDefaultUseCaches(false);
        }
    }

    /**
     * 请求发送方法：
     *      301/302时按Location地址重新请求，303时抛出异常；
     *      非200的回应码按checkResponseCode转换为异常，否则反序列化响应数据并写入缓存
     * @param request 请求封装
     * @return
     * @throws HuaweiClientException
     * @throws NetworkException
     * @throws SessionExpiredException
     */
    public <P, R> R send(Wraper<P, R> request) throws HuaweiClientException, NetworkException, SessionExpiredException {
        // The connection may be replaced inside the loop on a redirect. The finally block
        // disconnects whichever connection is current at the end.
        HttpURLConnection connection = generateConnection(request);
        InputStream inputStream = null;
        R ret = null;
        boolean savedEpgURL = false;
        try {
            try {
                while (true) {

                    // Headers are set again on every pass because each redirect opens a new
                    // connection that has none yet. Login requests send no Cookie, since they are
                    // the ones that obtain a session id.
                    addCommonPara(request, connection);
                    if (!request.isLogin()) {
                        addSessionId(connection);
                    }

                    addContentType(connection);
                    // Logs every request header, joining multiple values with no separator. Cookie
                    // and Authorization values are replaced with ***.
                    Map<String,List<String>> requests = connection.getRequestProperties();
                    for(String str : requests.keySet()){
                    	List<String> list = requests.get(str);
                    	StringBuffer buffer = new StringBuffer();
                    	if(list != null && list.size() > 0){
                    		for(int i=0;i<list.size();i++){
                    			buffer.append(list.get(i));
                    		}
                    	}
                    	// 会话凭据不写入日志
                    	String value = ("Cookie".equals(str) || "Authorization".equals(str)) ? "***" : buffer.toString();
                    	DebugLog.error(TAG, "request head->" + str + ":" + value);
                    }
                    // readResponse writes the body (if any) and triggers the exchange.
                    // ConnectException, socket failures and SSL failures come back from it as
                    // NetworkException.
                    int retCode = readResponse(connection, request);
                    DebugLog.debug(TAG, "HTTP response: MsgId = " + request.getMsgID() + " path = " + request.getPath()
                            + "|code=" + retCode);

                    // For 301/302 a fresh connection is opened straight from the Location header.
                    // It does not pass through generateConnection, so it gets only the headers
                    // that the next pass adds, and the loop repeats.
                    if (retCode == HttpURLConnection.HTTP_MOVED_TEMP || retCode == HttpURLConnection.HTTP_MOVED_PERM) {
                        String urlString = connection.getHeaderField("Location");
                        URL url = new URL(urlString);
                        connection = (HttpURLConnection) url.openConnection();
                        saveEPGAddress(request, urlString, savedEpgURL);
                        continue;
                    } else if (retCode == HttpURLConnection.HTTP_SEE_OTHER) {
                        String urlString = connection.getHeaderField("Location");
                        URL url = new URL(urlString);
                        connection = (HttpURLConnection) url.openConnection();
                        saveEPGAddress(request, urlString, savedEpgURL);
                        throw new HuaweiClientException(new Exception());
                    }
                    
                    // Order matters here: the EPG address and session cookie are stored from the
                    // final URL and headers before checkResponseCode can throw. A non-200 login
                    // reply therefore still records them.
                    saveEPGAddress(request, connection.getURL().toString(), savedEpgURL);
                    setParaForLogInOut(connection, request);
                    checkResponseCode(retCode);
                    inputStream = connection.getInputStream();
                    ret = deserializeResponse(inputStream, request);
                    // After parsing, the response's memory type is set and the result is written
                    // to the MemStore cache that post reads before its next network call.
                    setResponseMemType(ret, request);
                    bufferResponse(request, ret);
                    break;
                }
            } finally {
                // The connection is disconnected before the input stream is closed. Both steps run
                // whether parsing succeeded or threw.
                if (connection != null) {
                    connection.disconnect();
                }

                if (inputStream != null) {
                    inputStream.close();
                }
            }
        } catch (ConnectException e) {
            DebugLog.warn(TAG, "throw NetworkException(H900: network no connected)");
            throw new NetworkException(e, "H900: network no connected");
        } catch (ProtocolException e) {
            DebugLog.warn(TAG, "throw NetworkException(H901: network exception)");
            throw new NetworkException(e, "H901: network exception");
        }  catch (IOException e) {
            DebugLog.warn(TAG, "throw HuaweiClientException()");
            throw new HuaweiClientException(e);
        }
        return ret;
    }

    /**
     * 将请求结果写入临时缓存
     * @param request
     */
    private <P, R> void bufferResponse(Wraper<P, R> request, R response) {
        // Only BaseRequest payloads whose cache type is not CACHE_NONE are cached. The response is
        // written as returned, even when it is null.
        BaseRequest baseRequest = (BaseRequest) request.getPayload();
        if ((baseRequest != null) && (!CacheType.CACHE_NONE.equals(baseRequest.getBufferCacheType()))) {
            MemStore<BaseRequest, R> objectStore = new MemStore<BaseRequest, R>(appContext);
            objectStore.writeQuery(baseRequest, response);
        }
    }

    /**
     * 添加请求Contenttype：
     * @param connection
     */
    private void addContentType(HttpURLConnection connection) {
        // Every request, ToolBox ones included, is labelled as JSON, even format 2 bodies built
        // from a raw message string.
        connection.setRequestProperty("Content-Type", "application/json");
    }

    /**
     * 向HTTP服务器发出通信请求，并获取服务器返回的HTTP回应码
     * @param connection
     * @param request
     * @return
     * @throws IOException
     */
    private <P, R> int postXML(HttpURLConnection connection, Wraper<P, R> request) throws IOException {
        P payload = request.getPayload();
        byte[] payloadData;
        OutputStream out = null;
        int responseCode;
        try {
            // A body is sent when there is a payload and the method is not DELETE, or when a raw
            // message exists. Otherwise only the response code is requested.
            if ((payload != null && request.getMethod() != HTTPMethod.DELETE) || (request.getMessage() != null)) {
                if (request.getResponseFormat() == 2) {
                    // Format 2 sends the message using String.getBytes(), which encodes with the
                    // platform default charset. All other formats serialize the payload to JSON
                    // bytes.
                    payloadData = request.getMessage().getBytes();
                } else {
                    payloadData = serializePayload(request);
                }
                if (payloadData != null) {
                	DebugLog.debug(TAG, "request body length:" + payloadData.length);
                }
                connection.setDoOutput(true);
                // Content-Length must be set before getOutputStream, because headers can no longer
                // change once output has started.
                connection.setRequestProperty("Content-Length", String.valueOf(payloadData.length));

                out = connection.getOutputStream();
                out.write(payloadData);
                out.flush();
            }
            // getResponseCode sends the request if it has not gone out yet and blocks until the
            // status line arrives or the read timeout expires.
            responseCode = connection.getResponseCode();
        } finally {
            if (out != null)
                out.close();
        }

        return responseCode;
    }

    /**
     * HTTP 读取响应数据方法
     * @param connection
     * @param request
     * @return
     * @throws HuaweiClientException
     */
    private <P, R> int readResponse(HttpURLConnection connection, Wraper<P, R> request) throws HuaweiClientException,
            SessionExpiredException, NetworkException {
        try {
            // Sleeps 10 ms before each exchange. If the thread is interrupted during this sleep,
            // the request fails with a client exception.
            Thread.sleep(10);
            HTTPMethod method = request.getMethod();
            int ret;
            if (method == HTTPMethod.GET) {
                ret = connection.getResponseCode();
            } else {
                ret = postXML(connection, request);
            }
            // The static failure counter is reset to 0 after any response code is obtained,
            // whatever that code is.
            connectionFailTimes = 0;
            return ret;
        } catch (ConnectException e) {
            // 网络未连接，建立连接失败
            throw new NetworkException(e, "H900: network no connected");
        } catch (RuntimeException e) {
            // 原因为https安全异常时转换为NetworkException，否则原样抛出
            NetworkException networkException = new NetworkException(e, "H902: https ssl exception");
            // Only a RuntimeException whose cause equals a new H902 NetworkException is converted.
            // Any other runtime exception, including NetworkException and client exceptions, is
            // rethrown unchanged.
            if (networkException.equals(e.getCause())) {
                throw networkException;
            } else {
                throw e;
            }
        } catch (SocketException e) {
            throw new NetworkException(e, "H903: http socket exception");
        } catch (SocketTimeoutException e) {
            throw new NetworkException(e, "H903: http socket exception");
        } catch (IOException e) {
            // An IOException whose message mentions the H902 SSL text becomes a NetworkException.
            // Any other IOException becomes a client exception.
            String causeStr = e.getLocalizedMessage();
            if (!TextUtils.isEmpty(causeStr) && causeStr.contains("H902: https ssl exception")) {
                throw new NetworkException(e, "H902: https ssl exception");
            }
            throw new HuaweiClientException(e);
        } catch (InterruptedException e) {
            throw new HuaweiClientException(e);
        }
    }

    /**
     * 校验HTTP返回回应码：
     *                      200：服务器成功返回网页， 通信正常
     * @param responseCode
     * @throws IOException
     */
    private void checkResponseCode(int responseCode) throws IOException {
        // Any code other than 200 throws, with the code prefixed by H. For example, 500 gives
        // NetworkException("H500") if HTTPUtils.isHttpError accepts it, and otherwise
        // IOException("H500"), which send wraps as a client exception.
        if (responseCode != HttpURLConnection.HTTP_OK) {
            if (HTTPUtils.isHttpError(responseCode)){
                throw new NetworkException("H" + responseCode);
            } else {
                throw new IOException("H" + responseCode);
            }
        }
    }

    /**
     * Only formats 1 and 2 are parsed; any other format value returns null without reading the
     * stream. Like readResponse, this method waits 10 ms first, and an interruption becomes a
     * client exception.
     */
    private <P, R> R deserializeResponse(InputStream inputStream, Wraper<P, R> request) throws HuaweiClientException,
            SessionExpiredException {
        try {
            R response = null;
            Thread.sleep(10);
            if (request.getResponseFormat() == 1 || request.getResponseFormat() == 2) {
            	response = deserializeXml(inputStream, request);
               
            }
            return response;
        } catch (InterruptedException e) {
            throw new HuaweiClientException(e);
        }
    }

    /**
     * 
     * 读取HTTPResponse内容并反序列化为响应Bean
     * @param inputStream
     * @param request
     * @return
     * @throws HuaweiClientException
     * @throws SessionExpiredException
     */
    private <P, R> R deserializeXml(InputStream inputStream, Wraper<P, R> request) throws HuaweiClientException,
            SessionExpiredException {
        R response;
        Class<R> responseClass;
        BaseRequest payload = (BaseRequest) request.getPayload();
        
        responseClass = request.getResponseClass();
        String responseXml;
        try {
            // The whole body is read into one string and logged before parsing, so a large reply
            // is held fully in memory.
            responseXml = HTTPUtils.streamToString(inputStream);
            DebugLog.error(TAG,request.getPath()+"|"+"response:"+responseXml);
            // When the expected class is NullResponse, the body is read but discarded, and no
            // session-expiry check is made.
            if (responseClass == NullResponse.class) {
                DebugLog.debug(TAG, request.getPath() + "'s response is NullResponse");
                response = null;
            } else {
                logResponseXml(responseXml, request);
                // The expiry check runs before JSON parsing, so an expired-session reply raises
                // SessionExpiredException instead of a mapping error.
                checkSessionExpired(responseXml);
                response = JsonParse.toObjectCore(responseXml, responseClass);
               
            }
        } catch (JsonMappingException e) {
            throw new UnhandleException(e);
        } catch (SessionExpiredException e1) {
            throw e1;
        } catch (IOException e1) {
            throw new HuaweiClientException(e1);
        }catch (Exception e2) {
            throw new HuaweiClientException(e2);
        } 

        return response;
    }

    /**
     * HTTP Payload封装
     * @param request
     * @return
     */
    private <P, R> byte[] serializePayload(Wraper<P, R> request) {
        BaseRequest payload = (BaseRequest) request.getPayload();
        // The payload is converted to JSON bytes by JsonParse; the BaseRequest cast on the line
        // above also fails early if the payload is of any other type.
        return JsonParse.toJsonByte(request.getPayload());
    }

    /**
     * 添加HTTP请求头部Cookie：
     * @param connection
     */
    private void addSessionId(HttpURLConnection connection) {
        // The stored id, for example JSESSIONID=abc as saved by setParaForLogInOut, is sent as the
        // Cookie header. It is skipped when null or empty.
        Session session = sessionService.getSession();
        String sessionId = session.getSessionId();
        if ((sessionId != null) && (!sessionId.isEmpty())) {
            DebugLog.debug(TAG, "addSessionId");
            connection.setRequestProperty("Cookie", sessionId);
        }
    }

}
