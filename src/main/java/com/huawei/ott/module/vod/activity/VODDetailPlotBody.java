/*
 * Builds the plot section of a VOD detail screen: director, actors, release year, duration or
 * episode count, languages, genres and score. Callers must call setVODData, which first binds the
 * child views and then fills them from the VODDetail. Language codes are turned into names through
 * the ISO code list in the current session's custom config. Tapping the score title sends guests
 * to login, and otherwise opens a rating popup that reports back through ScoreChangeCallBack. This
 * view redraws the score from those reports and passes them on to the registered callback.
 */
package com.huawei.ott.module.vod.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.module.base.BaseActivity;
import com.huawei.ott.module.vod.view.ScoreChangeCallBack;
import com.huawei.ott.sdk.ottutil.android.DealSecondClickUtil;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.sdk.ottutil.java.DateCalendarUtils;
import com.huawei.ott.vpe.http.Session;
import com.huawei.ott.vpe.http.SessionService;
import com.huawei.ott.vpe.vpenode.CustomConfig;
import com.huawei.ott.vpe.vpenode.ISOCode;
import com.huawei.ott.vpe.vpenode.VODDetail;
import com.huawei.ott.vpe.vpenode.VODMediaFile;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class VODDetailPlotBody extends RelativeLayout implements View.OnClickListener, ScoreChangeCallBack {
    /** Constant:TAG. */
    private static final String TAG = "VODDetailPlotBody";

    /** Constant:NAME_DEVIDE. */
    private static final String NAME_DEVIDE = ",";

    /** Constant:YEAR_VALUE_LENGTH. */
    private static final int YEAR_VALUE_LENGTH = 4;

    private VODDetail vodDetail = null;

    private TextViewExt durationTextView;

    /** Field:yearTextView. */
    private TextViewExt yearTextView;

    private TextViewExt languageTextView;

    private TextViewExt genreTextView;

    private TextViewExt actorTextView;

    private TextViewExt directorTextView;

    /** viewing from point */
    private TextViewExt vod_remain_value;
    /**
     * Row holding the remaining-time value; its visibility is controlled only by setVodRemain.
     */
    private LinearLayout vod_remain_layout;

    /**
     * Host activity, needed to route guests to the login page.
     */
    private Activity activity;

    private Context context;

    private TextViewExt scoreTextView;

    /**
     * Must be set before the rating popup reports back, since setScore and setLoading call it
     * directly.
     */
    private ScoreChangeCallBack scoreChangedCallback;

    private TextViewExt rateTextView;

    /**
     * Title label next to durationTextView; it reads either "episodes" or "duration" depending on
     * the VOD type.
     */
    private TextViewExt durationEpisodes;

    /**
     * Inflates the plot layout into this view and keeps the context, which onClick later uses to
     * inflate the rating popup.
     */
    public VODDetailPlotBody(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.vod_detail_plot_body, this, true);
    }

    public VODDetailPlotBody(Context context) {
        super(context);
    }

    public void setScoreChangedCallback(ScoreChangeCallBack scoreChangedCallback) {
        this.scoreChangedCallback = scoreChangedCallback;
    }

    /**
     * initView must run before initData, because initData writes into the views that initView
     * looks up. A later call rebinds and refills everything for the new VOD.
     */
    public void setVODData(VODDetail detailVOD, Activity activity) {
        DebugLog.info(TAG, "setVODData");
        this.vodDetail = detailVOD;
        this.activity = activity;
        initView();
        initData();
    }

    /**
     * The row is shown only when the status is 1 and a value exists, e.g. "12" becomes "12 " plus
     * the localised hours text. With status 1 and an empty value the no-information text is set
     * but the row stays hidden, and any other status hides it.
     */
    public void setVodRemain(String vodRemain, int remindByParentStatus) {
        if (vod_remain_value != null) {
            if (remindByParentStatus != 1) {
                //隐藏
                vod_remain_layout.setVisibility(View.INVISIBLE);
            } else if (TextUtils.isEmpty(vodRemain)) { //无数据
                vod_remain_value.setText(Strings.getInstance().getString(R.string.tips_no_information));
                vod_remain_layout.setVisibility(View.INVISIBLE);
            } else { //有数据
                vod_remain_value.setText(vodRemain + " " + Strings.getInstance().getString(R.string.hours));
                vod_remain_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initView() {
        directorTextView = (TextViewExt) findViewById(R.id.vod_director_value);
        actorTextView = (TextViewExt) findViewById(R.id.vod_actor_value);

        vod_remain_value = (TextViewExt) findViewById(R.id.vod_remain_value);
        vod_remain_layout = (LinearLayout) findViewById(R.id.vod_remain_layout);
        yearTextView = (TextViewExt) findViewById(R.id.vod_year_value);

        durationTextView = (TextViewExt) findViewById(R.id.vod_duration_value);
        durationEpisodes = (TextViewExt) findViewById(R.id.vod_duration_title);
        languageTextView = (TextViewExt) findViewById(R.id.vod_language_value);
        genreTextView = (TextViewExt) findViewById(R.id.vod_genre_value);

        scoreTextView = (TextViewExt) findViewById(R.id.vod_score_value);
        rateTextView = (TextViewExt) findViewById(R.id.vod_score_title);
        // Only the score title is clickable; onClick handles it.
        rateTextView.setOnClickListener(this);
    }

    private void initData() {
        DebugLog.info(TAG, "initData");
        directorTextView.setText(listToString(vodDetail.getDirector()));
        actorTextView.setText(listToString(vodDetail.getActor()));

        //我的点播：观看时长
        setVodRemain(vodDetail.getRentperiod(), 0);

        //发行年份
        String year = vodDetail.getProduceDate();
        // Keeps only the first four characters, so "2015-06-01" shows "2015"; a shorter value such
        // as "15" shows the no-information text.
        if (year != null && !TextUtils.isEmpty(year) && year.length() >= YEAR_VALUE_LENGTH) {
            yearTextView.setText(year.substring(0, YEAR_VALUE_LENGTH));
        } else {
            yearTextView.setText(Strings.getInstance().getString(R.string.tips_no_information));
        }

        // 时长
        String duration = "";
        // Duration comes from the first media file only; its elapse time is scaled by 1000 before
        // being formatted. With no usable media file it stays an empty string.
        if (vodDetail.getMediaFiles() != null && !vodDetail.getMediaFiles().isEmpty()
                && null != vodDetail.getMediaFiles().get(0)) {
            duration = DateCalendarUtils.parseSec(
                    ((VODMediaFile) vodDetail.getMediaFiles().get(0)).getElapseTime() * 1000);
        }

        // 类型1、2为剧集，有分集时显示集数
        if (1 == vodDetail.getType() || 2 == vodDetail.getType()) {
            // For series types with a non-empty episode list, the count replaces the duration,
            // e.g. 24 episodes shows "24" under the episodes title.
            if (vodDetail.getEpisodeList() != null && !vodDetail.getEpisodeList().isEmpty()) {
                String episodesCount = String.valueOf(vodDetail.getEpisodeList().size());
                durationEpisodes.setText(Strings.getInstance().getString(R.string.title_detail_episodes));
                durationTextView.setText(episodesCount);
            } else {
                durationEpisodes.setText(Strings.getInstance().getString(R.string.title_detail_duration));
                durationTextView.setText(duration);
            }

        } else {
            durationEpisodes.setText(Strings.getInstance().getString(R.string.title_detail_duration));
            durationTextView.setText(duration);
        }
        //语言
        DebugLog.debug(TAG, "language:" + vodDetail.getLanguages());
        // Codes are mapped to names, joined with commas, then passed through stringFilter, which
        // adds a space after each comma.
        languageTextView.setText(stringFilter(getVODLanguageName(vodDetail.getLanguages())));
        //类型
        genreTextView.setText(stringFilter(getText(vodDetail.getGenres())));
        //评分
        showScore(vodDetail.getAverageScore());
    }

    /**
        *  去除特殊字符或将所有中文标号替换为英文标号
        *
        */
    public static String stringFilter(String str) throws PatternSyntaxException {
        String regEx = "[『』]"; // 知识库中特殊字符
        str = str.replaceAll("【", "[").replaceAll("】", "]").replaceAll("！", "!");
        str = str.replaceAll(",", ", ");
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();


    }

    /**
     * 评分展示。格式分整数部分和小数部分，其中整数部分为常规，小数部分为小号
     * @param score
     */
    private void showScore(final String score) {
        // The font size change applies by position: everything but the last character uses the
        // normal size, and the last character uses the smaller one.
        DebugLog.info(TAG, "showScore, score = " + score);
        float len1 = getResources().getDimension(R.dimen.vod_score_size);
        float len2 = getResources().getDimension(R.dimen.vod_score_size_point);
        String temp_score = score;
        // A whole score gets ".0" appended, so "8" becomes "8.0" and still has a final digit to
        // shrink.
        if (!temp_score.contains(".")) {
            temp_score += ".0";
        }
        //评分格式：整数部分保持不变，小数部分缩小
        SpannableString ss = new SpannableString(temp_score);
        // For "7.5" (length 3), characters 0 to 2 ("7.") get the large size and character 2 to 3
        // ("5") the small one. With "7.25" only the "5" is small.
        ss.setSpan(new AbsoluteSizeSpan((int) len1), 0, temp_score.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//大号字体
        ss.setSpan(new AbsoluteSizeSpan((int) len2), temp_score.length() - 1, temp_score.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//小号字体
        scoreTextView.setText(ss);
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View view) {
        DebugLog.info(TAG, "onClick,v.id = " + view.toString());
        switch (view.getId()) {
            case R.id.vod_score_title:
                // A second tap in quick succession is ignored so the popup does not open twice.
                if (DealSecondClickUtil.isFastDoubleClick()) {
                    return;
                }
                Session userSession = SessionService.getInstance().getSession();
                // Guests are sent to login only when the host is a BaseActivity; otherwise the tap
                // does nothing.
                if (userSession.isGuest()) {
                    if (activity instanceof BaseActivity) {
                        BaseActivity baseActivity = (BaseActivity) activity;
                        baseActivity.switchLoginPage();
                    }
                } else {
                    //弹出对话框，显示店评等级
                    View contentView = LayoutInflater.from(context).inflate(R.layout.vod_rate_layout, null);
                    // This view is passed as the popup's callback, so rating results flow through
                    // setScore and setLoading below.
                    VODRatePopWindow popView = new VODRatePopWindow(context, vodDetail, contentView, this);
                    if (DeviceInfo.isPad()) {
                        int width = (int) getResources().getDimension(R.dimen.vod_rate_popup_width);
                        int height = (int) getResources().getDimension(R.dimen.vod_rate_popup_height);
                        // Centres the popup under the title. For a 300px popup and a 100px title,
                        // xoff is 150 - 50 = 100, and the popup is shifted 100px left of the
                        // title's left edge.
                        int xoff = width / 2 - rateTextView.getWidth() / 2;
                        // 显示在下面，居中, 向左偏移xoff
                        popView.setWidth(width);
                        popView.setHeight(height);
                        popView.showAsDropDown(rateTextView, -xoff, 0);
                    } else {
                        // On phones the popup is placed at the bottom of the window, not anchored
                        // under the title.
                        popView.showAtLocation(rateTextView, Gravity.BOTTOM, 0, 0);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Falls back to the no-information text for a null or empty string.
     */
    private String getText(String str) {
        return TextUtils.isEmpty(str) ? Strings.getInstance().getString(R.string.tips_no_information) : str;
    }

    /**
          * 将对象转换为string
          *
          */
    private String listToString(List<String> list) {
        // Each entry is followed by a comma, and the final comma is cut off, so ["A","B"] gives
        // "A,B,", which becomes "A,B". A null or empty list gives the no-information text instead.
        StringBuffer sb = new StringBuffer();
        if (null != list && !list.isEmpty()) {
            for (String obj : list) {
                sb.append(obj).append(NAME_DEVIDE);
            }

            sb = new StringBuffer(sb.substring(0, sb.length() - 1));
        } else {
            sb = new StringBuffer(Strings.getInstance().getString(R.string.tips_no_information));
        }
        return sb.toString();
    }

    /**
      * @see com.huawei.ott.module.vod.view.ScoreChangeCallBack#setScore(java.lang.String)
     */
    @Override
    public void setScore(String score) {
        // The new score is passed on to the outer callback first and then drawn with the same
        // split font sizes as the initial score.
        this.scoreChangedCallback.setScore(score);
        showScore(score);
    }

    /**
     * @see com.huawei.ott.module.vod.view.ScoreChangeCallBack#setLoading(boolean)
    */
    @Override
    public void setLoading(boolean loading) {
        this.scoreChangedCallback.setLoading(loading);
    }

    /**
     * 根据语言缩写字母获取有效语言名称
     */
    private String getVODLanguageName(final String nameAbbre) {

        // Looks up display names in the session's ISO code list.
        Session session = SessionService.getInstance().getSession();

        CustomConfig cusConfig = session.getCustomConfig();

        List<ISOCode> isoCodeList = cusConfig.getISOCodeList();
        List<String> nameList = new ArrayList<String>(0);

        String temp = "";
        String name = "";
        if (!TextUtils.isEmpty(nameAbbre)) {
            temp = "";
            //切割显示数据，从服务器获取的数据格式是abc,bdc,def
            String[] strArray = nameAbbre.split(",");
            for (String str : strArray) {
                for (ISOCode code : isoCodeList) {
                    if (code.getCode().equals(str)) {
                        name = code.getName();
                        nameList.add(name);
                    }
                }
            }
            temp = listToString(nameList);
        } else {
            temp = Strings.getInstance().getString(R.string.tips_no_information);
        }

        return temp;
    }
}
