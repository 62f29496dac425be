/*
 * Picks and builds the player object for a content URL. createInner classifies the URL with
 * parserUrl, logs component versions through getDmpVersion, and turns the codec mode into a play
 * mode. It then constructs a PEHSSPlayer, PEDashPlayer or PowerPlayer according to the media type.
 * The static initializer only logs a warning when DmpBase reports a failed library load; creation
 * still goes ahead. The class has a private constructor and holds no state.
 */
package com.huawei.playerinterface;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.PEPlayerInterface.PEPlayer;
import com.huawei.ca.OTTCA;
import com.huawei.dmpbase.DmpBase;
import com.huawei.dmpbase.PlayerLog;
import com.huawei.ott.eop.OTTEop;
import com.huawei.so.OTTProxy;

import java.util.Locale;

public final class DmpFactory {
    public static final String TAG = "HAPlayer_MediaFactory";

    public static final int HA_OK = 0;// without error happen.
    public static final int HA_ERR = -1;// common error.
    public static final int HA_NO_SUPPORT = 1;// no support the function.

    public static final int PLAYER_CODEC_AUTO = 0;//auto switch
    public static final int PLAYER_CODEC_PE = 1;
    public static final int PLAYER_CODEC_MEDIACODE = 2;
    public static final int PLAYER_CODEC_PE_SKIA = 5;

    public static final String HAPLAYER_VERSION_PRERELEASE = "prerelease";
    public static final String HAPLAYER_VERSION_DEBUG = "debug";
    
    /**
     * For an empty or unmatched URL, parserUrl returns CONTENT_OTHER, never CONTENT_UNKOWN.
     */
    public static final int CONTENT_UNKOWN = -1;
    public static final int CONTENT_HLS = 100;
    public static final int CONTENT_HSS = 101;
    public static final int CONTENT_DASH = 102;
    private static final int CONTENT_OTHER = 103;
    private static final int CONTENT_MP4 = 104;
    private static final int CONTENT_VFILE = 105;
    private static final int CONTENT_FILE = 106;

    static{
    	if(!DmpBase.isLibSuccess()){
            Log.w(TAG, "DmpBase is loaded fail");
    	}
    }

    private DmpFactory(){}

    private static String removePendix(String url) {
        String rsurl = url;
        int end = rsurl.indexOf('?');
        if (end >= 0) {
            rsurl = rsurl.substring(0, end);
        }
        return rsurl;
    }

    private static int parserUrl(String url){
        int type = CONTENT_OTHER;
        if (TextUtils.isEmpty(url)) {
            PlayerLog.e(TAG, "HAPlayer parserUrl is null! ");
        } else {
            String urlNoPendix = removePendix(url);
            String lowerUrl = urlNoPendix.trim().toLowerCase(Locale.getDefault());
            if (lowerUrl.startsWith("offline://")){
                int startPos = "offline://".length();
                String taskid = lowerUrl.substring(startPos);
                lowerUrl = OTTEop.eopGetPlayUrl(taskid);
            }
            // Math.max of the two indexOf results is -1 only when neither scheme appears anywhere,
            // so the scheme need not be at the start of the string.
            int httppos = Math.max(lowerUrl.indexOf("http://"), lowerUrl.indexOf("https://"));
            if( httppos != -1){
                if (lowerUrl.endsWith(".m3u8")) {
                    type = CONTENT_HLS;
                    return type;
                }
                if (lowerUrl.endsWith("/manifest")) {
                    type = CONTENT_HSS;
                    return type;
                }
                if (lowerUrl.endsWith(".mpd")) {
                    type = CONTENT_DASH;
                    return type;
                }
                if (lowerUrl.endsWith(".mp4")) {
                    type = CONTENT_MP4;
                    return type;
                }
            }else{
                // Only reached for URLs without an http or https scheme.
                if (lowerUrl.startsWith("vfile:")){
                    type = CONTENT_VFILE;
                    return type;
                }
                if (lowerUrl.startsWith("file:")){
                    type = CONTENT_FILE;
                    return type;
                }
            }
        }
        return type;
    }
    
    public static String getHAPlayerVersion() {
        return "20.0.11.59";
    }

    /**
     * Gathers the versions of five components into a single log line but returns only the HAPlayer
     * version.
     */
    public static String getDmpVersion(){
        String DmpPlayerVer = getHAPlayerVersion();    /* get DmpPlayer Version number */
        String BaseVer = DmpBase.getDmpBaseVer();
        String EPPVer = OTTProxy.getVer();    /* get EPP Version number */
        String PEPlayerVer = PEPlayer.pePlayer_GetVersion();  /* get PE Version number */
        String CAVer = OTTCA.getVer();
        String DmpVersion = "version: DmpPlayer(" + DmpPlayerVer + ") PE(" + PEPlayerVer + ") EPP(" + EPPVer + ") OTTCA(" + CAVer + ") DmpBase(" + BaseVer + ")";
        PlayerLog.i("DmpPlayer Version:", DmpVersion);// the information is about packing versions
        return DmpPlayerVer;
    }

    public static DmpPlayer createInner(Context context, int codecMode, String contentUrl) {
        PlayerLog.i(TAG, "HAPlayer create codecMode: " + codecMode + " url:" + contentUrl);
    	int mediaType = parserUrl(contentUrl);
        // Called only for its version logging; the returned string is discarded.
        getDmpVersion();
    	PlayerLog.i(TAG, "HAPlayer create valid codecMode: " + codecMode + " mediaType:" + mediaType);

        // Records the codec mode between pipes, for example "|2|" for PLAYER_CODEC_MEDIACODE.
        DmpBase.writeDiagTrace(1001, "|" + codecMode + "|");
        boolean eppIsLoad = OTTProxy.isLoaded();
        PlayerLog.i(TAG, "HAPlayer create epp isLoaded: " + eppIsLoad);

        PowerPlayer power = null;

        // only the MediaCodec codec selects play mode 1, every other codec mode uses 0
        int finalPlayMode;
        switch (codecMode){
        case PLAYER_CODEC_AUTO:
            finalPlayMode = 0;
            break;
        case PLAYER_CODEC_MEDIACODE:
            finalPlayMode = 1;
            break;
        default:
            finalPlayMode = 0;
            break;
        }
        PlayerLog.i(TAG, "HAPlayer create mediaType: " + mediaType);
        // Each branch assigns a player, so the result is never null; the subclasses fit the
        // PowerPlayer variable.
        switch (mediaType) {
        case CONTENT_HSS:
            power = new PEHSSPlayer(context,finalPlayMode);
            break;
        case CONTENT_DASH: 
        	power = new PEDashPlayer(context, finalPlayMode);
        	break;
        case CONTENT_MP4:
        case CONTENT_VFILE:
        case CONTENT_FILE:
            power = new PowerPlayer(context,finalPlayMode,0);
            break;
        // CONTENT_HLS has no case of its own, so HLS and CONTENT_OTHER both get PowerPlayer with
        // third argument 1.
        default:
            power = new PowerPlayer(context,finalPlayMode,1);
            break;
        }
        return power;
    }
}
