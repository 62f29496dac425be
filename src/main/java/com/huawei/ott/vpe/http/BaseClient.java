/*
 * Shared base for HTTP clients: it builds full request URLs from the current session or the
 * configuration, detects session-expiry responses, tags parsed responses with a module name and
 * logs response bodies in chunks. getUrl appends the encoded query to the request path and then
 * puts either the HTTPS base or the plain base in front. checkSessionExpired turns a retcode of -2
 * or -3 into a SessionExpiredException that carries the parsed body. The CustomizedHTTPCode
 * strings are the messages that NetworkException carries and that BaseAsyncTask compares when
 * choosing a broadcast.
 */
package com.huawei.ott.vpe.http;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.config.ConfigUtil;
import com.huawei.ott.vpe.exception.HuaweiClientException;
import com.huawei.ott.vpe.exception.NetworkException;
import com.huawei.ott.vpe.exception.SessionExpiredException;
import com.huawei.ott.vpe.json.JsonParse;
import com.huawei.ott.vpe.response.BaseResponse;
import com.huawei.ott.vpe.response.SessionExpiredResponse;

import java.util.List;

import org.apache.http.NameValuePair;

public class BaseClient
{
    private static final String TAG = BaseClient.class.getSimpleName();
    
    protected final SessionService sessionService;
    
    /**
     * Always true, so setResponseMemType tags every non-null response.
     */
    private final static boolean  DEBUG  = true;
    
    /**
     * Largest number of characters logResponseXml passes to a single debug log call.
     */
    private final static int      MAX_LOG_SIZE = 5000;
    
    protected final Context       appContext;
    
    /**
     * Read once from configuration in the constructor; when it is false, getUrl never uses the
     * HTTPS base.
     */
    protected final boolean       useHTTPS;
    
    /**
     * Different Customized HTTP Code
     * 
     */
    public interface CustomizedHTTPCode
    {
        /**
         * The Customized HTTP Code indicate that HTTPS connection not establish
         */
        public static final String HTTPS_SSL_EXCEPTION    = "H902: https ssl exception";
        /**
         * The Customized HTTP Code indicate that network is broken.
         */
        public static final String NET_WORK_EXCEPTION     = "H901: network exception";
        /**
         * The Customized HTTP Code indicate that network is not connected.
         */
        public static final String NET_WORK_NOT_CONNECTED = "H900: network no connected";
        
        /*
         * 
         * This code indicate socket exception
         */
        
        public static final String SOCKET_EXCEPTION       = "H903: http socket exception";
    }
    
    public BaseClient(SessionService sessionService)
    {
        this.sessionService = sessionService;
        // The context and the HTTPS flag come from SessionService's static app context, not from
        // the instance passed in.
        appContext = SessionService.getAppContext();
        useHTTPS = ConfigUtil.getConfig(SessionService.getAppContext())
                .isUseHTTPS();
    }
    
    /**
     * 
     * Get baseURL.If Session exists and Session's EPGURL is not null, return
     * Session's EPGURL; Otherwise returns config's edsURL
     */
    protected String baseURL()
    {
        Session session = sessionService.getSession();
        if ((session != null) && (session.getEpgURL() != null))
        {
            // The session's EPG URL is used when set; with no session, or a session without one,
            // the configured EDS URL is used.
            return session.getEpgURL();
        }
        return ConfigUtil.getConfig(SessionService.getAppContext()).getEdsURL();
    }
    
    protected String baseHTTPSURL()
    {
        Session session = sessionService.getSession();
        if ((session != null) && (session.getEpgHTTPSURL() != null))
        {
            return session.getEpgHTTPSURL();
        }
        // This fallback takes the HTTPS address from the session service's config rather than from
        // ConfigUtil.
        return sessionService.getConfig().getHTTPSIP();
    }
    
    /*
     * the input parameter request should contains path and params
     */
    protected <P, R> String getUrl(Wraper<P, R> request)
    {
        boolean isHTTPS = false;
        String url = request.getPath();
        if (useHTTPS)
        {
            // HTTPUtils decides for each path whether the request goes over HTTPS; the
            // configuration flag only controls whether that check runs.
            isHTTPS = HTTPUtils.isMemHTTPS(url);
        }
        String query = HTTPUtils.getQuery(request.getParams());
        // An empty query adds no question mark: path /a with param x=1 becomes /a?x=1, while /a
        // with no params stays /a before a base is put in front.
        if (!query.isEmpty())
        {
            url += "?" + query;
        }
        // HTTPS requests get the HTTPS base even when they are login requests; isLogin is checked
        // only for plain requests.
        if (isHTTPS)
        {
            url = baseHTTPSURL() + url;
        }
        else
        {
            // login requests keep the path without a base URL
            if (!request.isLogin())
            {
                url = baseURL() + url;
            }
        }
        return url;
    }
    
    /**
     * 
     * subclass should override this method
     * 
     * @param path urlpath
     * @param response response class
     * @param params NameValuePair list
     * @return
     * @throws HuaweiClientException
     * @throws NetworkException
     * @throws SessionExpiredException
     */
    public <R> R login(String path, Class<R> response,
            List<NameValuePair> params) throws HuaweiClientException,
            NetworkException, SessionExpiredException
    {
        return null;
    }
    
    public <R, P> R post(String path, Class<R> response, P param)
            throws HuaweiClientException, NetworkException,
            SessionExpiredException
    {
        return null;
    }
    
    /**
     * Indicate the responese classes beloneg to which module
     */
    
    protected <P, R> void setResponseMemType(R t, Wraper<P, R> request)
    {
        if (DEBUG)
        {
            if (t != null)
            {
                // Responses must extend BaseResponse for this cast to succeed.
                BaseResponse baseResponse = (BaseResponse) t;
                String param = request.getPath();
                // The module name is the last path segment, so /a/b/Login gives Login; a path with
                // no slash is used whole, because lastIndexOf returns -1.
                param = param.substring(param.lastIndexOf('/') + 1);
                baseResponse.setMemType(param);
            }
        }
    }
    
    protected void checkSessionExpired(String response)
            throws SessionExpiredException, JsonMappingException
    
    {
        if (!TextUtils.isEmpty(response))
        {
            // A plain substring test on the raw body, so it matches only this exact quoting and
            // spacing, for example "retcode":"-2" but not "retcode": "-2".
            if (response.contains("\"retcode\":\"-2\"")
                    || response.contains("\"retcode\":\"-3\""))
            {
                
                try
                {
                    // The body is parsed only after the substring test matches, and a successful
                    // parse always ends in the exception thrown next.
                    SessionExpiredResponse sessionExpiredResponse = JsonParse
                            .toObjectCore(response, SessionExpiredResponse.class);
                    throw new SessionExpiredException(sessionExpiredResponse);
                }
                catch (JsonMappingException e)
                {
                    DebugLog.warn(
                            TAG, "JsonMappingException");
                    // A body that matches the text but fails to map throws the mapping error
                    // instead of a session exception.
                    throw e;
                }
                
            }
        }
    }
    
    // record response
    protected <P, R> void logResponseXml(String strResp,
            Wraper<P, R> request)
    {
        if (!TextUtils.isEmpty(strResp))
        {
            DebugLog.debug(
                    TAG, request.getPath() + " |response length is "
                                   + strResp.length());
        }
        // The body goes through SecurityRedLine with its path, and the rest of the method logs
        // that result rather than the raw text.
        String strResponse = SecurityRedLine.getSafetyMessage(
                request.getPath(), "Response", strResp);
        // The loop runs length/5000 + 1 times: a 12000-character body logs characters 0 to 5000,
        // 5000 to 10000 and 10000 to 12000, and a body of exactly 10000 characters gets a third
        // call with an empty chunk.
        for (int i = 0; i <= (strResponse.length() / MAX_LOG_SIZE); i++)
        {
            int start = (i * MAX_LOG_SIZE);
            int end = ((i + 1) * MAX_LOG_SIZE);
            if (end > strResponse.length())
            {
                end = strResponse.length();
            }
            DebugLog.debug(
                    TAG,
                    "HTTP response |MsgId = " + request.getMsgID() + " |"
                                    + request.getResponseClass().getName() + " |"
                                    + strResponse.substring(start, end));
        }
    }
    
}
