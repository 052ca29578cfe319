/*
 * Static helpers for the skin report and tracking screens: they bind data entities onto list-item
 * views from a BaseViewHolder, log stat events through ZMStatManager and route taps with ARouter.
 * Another group decides how to start the capture activity. naviToCameraSkinActivityIfNeed clears
 * the self-analyze flag in KeySpManager, then either shows the owner dialog, whose buttons set
 * that flag and launch capture, or asks the server whether to show it. appVersionCheck passes a
 * server reply through ResponseUtil to the update dialog. The rest are conversions (day counts,
 * date and number formats, entity copying) and connectivity checks, and the only static field
 * besides a constant is the map of trace types to event IDs.
 */
package ai.syrezo.duling.util;

import ai.syrezo.duling.App;
import ai.syrezo.duling.R;
import ai.syrezo.duling.adapter.ReportActionButtonAdapter;
import ai.syrezo.duling.constant.NaviJiancetuTab;
import ai.syrezo.duling.entity.ActionEntity;
import ai.syrezo.duling.entity.AppUpdateEntity;
import ai.syrezo.duling.entity.ChapterDetailEntity;
import ai.syrezo.duling.entity.DetectImageEntity;
import ai.syrezo.duling.entity.HomeListItemEntity;
import ai.syrezo.duling.entity.ProblemsEntity;
import ai.syrezo.duling.entity.SharpnessEntity;
import ai.syrezo.duling.entity.SkinReportSelfGetBackEntity;
import ai.syrezo.duling.entity.SkinTrackItemEntity;
import ai.syrezo.duling.helper.AliComAuthHelper;
import ai.syrezo.duling.module.main.AppUpdateDialog;
import ai.syrezo.duling.module.skin.view.IsSelfDialog;
import ai.syrezo.duling.module.solution.entity.SoluProductEntityV;
import ai.syrezo.duling.retrofit.repository.ApiRepository;
import ai.syrezo.duling.widget.VerticalBannerView;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Outline;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.library.fast.entity.BaseEntity;
import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ZMStatManager;
import com.chad.library.adapter.base.BaseViewHolder;
import com.haibin.calendarview.Calendar;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class PubFuncUtil {

    /**
     * Milliseconds in one day, 86,400,000; calcDays divides a time difference by it.
     */
    private static final long ONE_DAY = 24 * 60 * 60 * 1000L;

    /**
     * Maps a trace type to the stat event ID that onClickTrackItemHandle logs per card; a type not
     * listed here gets only the all-cards event.
     */
    public static final Map<String, String> mapTrackItemCardClick = new HashMap<String, String>() {{
        put("pore", "trace_card_pore_click");
        put("pockmark", "trace_card_acne_click");
        put("blackhead", "trace_card_blackhead_click");
        put("spot", "trace_card_spot_click");
        put("wrinkle_yan", "trace_card_eyewrinkle_click");
        put("wrinkle_faling", "trace_card_nasolabialfolds_click");
    }};

    /**
     * Inflates one item_image_with_bg row, loads the URL into it as a circular image and appends
     * it; a negative margin pulls it left over the previous image, which is how
     * settingGotoFullface makes the row overlap.
     */
    private static void addImageViewToViewWithBG(LinearLayout layout, int margin, String url) {
        View radiogroup = View.inflate(layout.getContext(), R.layout.item_image_with_bg, null);
        if (radiogroup == null) return;
        ImageView iv = radiogroup.findViewById(R.id.iv_image_view);
        GlideManager.loadCircleImg(url, iv);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = margin;
        layout.addView(radiogroup, lp);
    }

    /**
     * Adds one proposal line to the layout; empty text adds nothing. A line starting with "*" is a
     * tip: without the mark it goes into tipsView, under any earlier tip, and the symbol view that
     * leads the tips is shown.
     */
    public static void addProposalTextToLayout(LinearLayout layout, TextView tipsView, View fuhaoView, String text) {
        // A null layout, or text that is null or only whitespace, adds nothing.
        if (layout == null || text == null || text.trim().isEmpty()) return;
        // Trimming first means a leading space does not hide the tip mark, so "  *Drink water" is
        // still treated as a tip.
        String line = text.trim();
        // With no tipsView a starred line falls through and is added as a plain line, star
        // included.
        if (line.startsWith("*") && tipsView != null) {
            CharSequence tips = tipsView.getText();
            String tip = line.substring(1).trim();
            // Tips build up one per line: existing text "A" plus the line "* B" gives A, a line
            // break, then B, since the space after the star is trimmed too.
            tipsView.setText(TextUtils.isEmpty(tips) ? tip : tips + "\n" + tip);
            if (fuhaoView != null) fuhaoView.setVisibility(View.VISIBLE);
            return;
        }
        // Each plain line becomes a new 13sp grey TextView that spans the width and sits 4dp below
        // the previous child.
        TextView tv = new TextView(layout.getContext());
        tv.setText(line);
        tv.setTextSize(13);
        tv.setTextColor(Color.parseColor("#666666"));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = SizeUtil.dp2px(4);
        layout.addView(tv, lp);
    }

    //版本更新监测
    public static void appVersionCheck(Context context) {
        // This observer overrides only _onNext, so a failed request shows no dialog from here.
        ApiRepository.getInstance().appVersionCheck().subscribe(new FastObserver<BaseEntity<AppUpdateEntity>>() {
            @Override
            public void _onNext(BaseEntity<AppUpdateEntity> result) {
                // getResponseResult yields null unless the business code is the success one, so a
                // non-success reply falls through without a dialog.
                AppUpdateEntity appUpdateEntity = ResponseUtil.getResponseResult(result);
                // All four must hold: a non-null entity, a non-empty download URL, and both
                // getHasUpdateVersion and getShowUpdatePopout equal to 1; an update that exists
                // but is not flagged for popout shows nothing.
                if (appUpdateEntity != null && !TextUtils.isEmpty(appUpdateEntity.getDownloadUrl()) && appUpdateEntity.getHasUpdateVersion() == 1 && appUpdateEntity.getShowUpdatePopout() == 1) {
                    showAppUpdateDialog(context, appUpdateEntity);
                }
            }
        });
    }

    /**
     * Counts the days from c2 to c1 inclusively: the same day gives 1, c1 three days after c2
     * gives 4, and c1 one day before c2 gives 0, the same value a null argument returns.
     */
    public static int calcDays(Calendar c1, Calendar c2) {
        if (c1 == null) return 0;
        if (c2 == null) return 0;
        java.util.Calendar cal1 = java.util.Calendar.getInstance();
        // The library Calendar month is 1-based (getCurrentDay adds 1 when filling it), while
        // java.util.Calendar months are 0-based, hence the minus one.
        cal1.set(c1.getYear(), c1.getMonth() - 1, c1.getDay(), 12, 0, 0);
        long time1 = cal1.getTimeInMillis();
        // The same instance is reused and both readings are pinned to 12:00:00, so the millisecond
        // field, which set leaves untouched, is equal in both and cancels out of the difference.
        cal1.set(c2.getYear(), c2.getMonth() - 1, c2.getDay(), 12, 0, 0);
        long time2 = cal1.getTimeInMillis();
        long betweenDays = (time1 - time2) / ONE_DAY;
        // The integer division truncates toward zero before the plus one makes the count
        // inclusive.
        int days = (int) betweenDays + 1;
        return days;
    }

    /**
     * Clips the view to an oval spanning its width and height as read when the outline is
     * requested, so a square view becomes a circle and a wider one an ellipse.
     */
    public static void clipViewCircle(View v) {
        v.setClipToOutline(true);
        ViewOutlineProvider viewOutlineProvider;
        viewOutlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        };

        v.setOutlineProvider(viewOutlineProvider);
    }

    /**
     * radius goes straight to setRoundRect, which takes pixels; no dp conversion happens here, so
     * a caller with a dp value converts it first, for example with SizeUtil.dp2px.
     */
    public static void clipViewCornerByDp(View v, final int radius) {
        v.setClipToOutline(true);
        ViewOutlineProvider viewOutlineProvider;
        viewOutlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        };

        v.setOutlineProvider(viewOutlineProvider);
    }

    /**
     * Uses the device's default time zone; java.util.Calendar months are 0-based, so a time on the
     * fifth day of the third month gives "03/05".
     */
    public static String formatDateForMMDD(long dt) {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTimeInMillis(dt);
        return String.format("%02d/%02d", cal.get(java.util.Calendar.MONTH) + 1, cal.get(java.util.Calendar.DAY_OF_MONTH));
    }

    /**
     * Caps the display: 1000 gives "999+", 42 gives "42", and zero or any negative count gives an
     * empty string, so no number is shown.
     */
    public static String genLikeCount(int i) {
        if (i > 999) {
            return "999+";
        } else if (i <= 0 || i > 999) {
            return "";
        } else {
            return String.valueOf(i);
        }
    }

    /**
     * Today's date in the device time zone, with the month shifted to the 1-based form that
     * calcDays reads back.
     */
    public static Calendar getCurrentDay() {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        Calendar calendar = new Calendar();
        calendar.setYear(cal.get(java.util.Calendar.YEAR));
        calendar.setMonth(cal.get(java.util.Calendar.MONTH) + 1);
        calendar.setDay(cal.get(java.util.Calendar.DATE));
        return calendar;
    }

    /**
     * The self-analyze flag is cleared first, so on the path that starts capture directly the flag
     * stays empty instead of holding a "1" or "0" from an earlier dialog choice.
     */
    public static void naviToCameraSkinActivityIfNeed(final Activity activity) {
        //先删除拦截判断标志
        KeySpManager.getInstance().setSelfAnalyze("");
        // An empty owner-dialog flag means the dialog has not been recorded as shown; it is shown
        // once and the flag set to "1", and after that the server decides.
        String ownerAnalyze = KeySpManager.getInstance().getSkinOwnerDialog();
        if (TextUtils.isEmpty(ownerAnalyze)) {
            //弹窗
            showSkinOwnerDialog(activity);
            KeySpManager.getInstance().setSkinOwnerDialog("1");
        } else {
            //请求接口
            ApiRepository.getInstance().skinReportSelfGet().subscribe(new FastObserver<BaseEntity<SkinReportSelfGetBackEntity>>() {
                // On request failure the user is routed to /skin/analyze rather than to the
                // capture activity; super.onError still runs first.
                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    ARouter.getInstance()
                            .build("/skin/analyze")
                            .navigation();

                }

                @Override
                public void _onNext(BaseEntity<SkinReportSelfGetBackEntity> baseEntity) {
                    // A null response or result counts as showSelfSelect being off, which leads
                    // straight to capture.
                    SkinReportSelfGetBackEntity entity = baseEntity == null ? null : baseEntity.getResult();
                    boolean showSelfSelect = false;
                    if (entity != null) {
                        showSelfSelect = entity.getShowSelfSelect() == 1;
                    }
                    // Only getShowSelfSelect equal to 1 reopens the dialog; any other value sets
                    // App.setWm(false) and starts capture directly, as both dialog buttons also
                    // do.
                    if (showSelfSelect) {
                        //弹窗
                        showSkinOwnerDialog(activity);
                    } else {
                        //进入分析页面
                        App.setWm(false);
                        Intent intent = new Intent(activity, CaptureActivity.class);
                        // The scan request code must match whatever onActivityResult of the calling
                        // activity expects; the dialog paths below use the same code.
                        activity.startActivityForResult(intent, ScanCodeUtile.REQUEST_CODE_SCAN);
                    }
                }
            });
        }
    }

    /**
     * Routes a track card tap: a started card opens the task detail with the task item's trace
     * type, which is empty if there is no task item; otherwise a card with a template opens the
     * new-track screen with the template's type; a card with neither navigates nowhere.
     */
    public static void onClickTrackItemHandle(SkinTrackItemEntity skinTrackItemEntity) {
        if (skinTrackItemEntity == null) return;
        String traceType = "";
        //执行开始任务
        if (skinTrackItemEntity.isStartStatus()) {
            if (skinTrackItemEntity.getTaskItem() != null) {
                traceType = skinTrackItemEntity.getTaskItem().getTraceType();
            }
            ARouter.getInstance().build("/activity/track.task.detail.activity")
                    .withString("traceType", traceType)
                    .navigation();
        } else if (skinTrackItemEntity.getTrackTemplate() != null) {
            traceType = skinTrackItemEntity.getTrackTemplate().getTraceType();
            ARouter.getInstance().build("/activity/start.new.track.activity")
                    .withString("traceType", traceType)
                    .navigation();
        }
        // Logged for every non-null item, including those that navigated nowhere.
        ZMStatManager.getInstance().set_kEventId_trace_card_allcards_click();
        if (!TextUtils.isEmpty(traceType)) {
            // A per-type event follows only when the type is in the map: "spot" logs
            // trace_card_spot_click, while an unlisted or empty type logs nothing more.
            String eventId = mapTrackItemCardClick.get(traceType);
            if (!TextUtils.isEmpty(eventId)) {
                ZMStatManager.getInstance().setEvent(eventId);
            }
        }
    }

    /**
     * Returns 0 for null, empty, non-numeric or out-of-int-range text, so "12" gives 12, but "1.5"
     * and "3000000000" both give 0, which a caller cannot tell apart from a real "0".
     */
    public static int parseInt(String content) {
        int ret = 0;
        try {
            if (!TextUtils.isEmpty(content)) {
                ret = Integer.parseInt(content);
            }
        } catch (Exception ex) {
        }
        return ret;
    }

    /**
     * Redraws the like label and icon on the product view stored in the entity; nothing happens
     * when the entity or that view is null, and each child view is skipped if the layout lacks it.
     */
    public static void refreshZhongcaoUI(SoluProductEntityV soluProductEntityV) {
        if (soluProductEntityV != null && soluProductEntityV.getMySolutionProductView() != null) {
            View view = soluProductEntityV.getMySolutionProductView();
            ImageView ivIcon = view.findViewById(R.id.iv_zhongcao_icon);
            TextView tvCount = view.findViewById(R.id.iv_zhongcao_count);
            if (tvCount != null) {
                // The label is 种草· followed by getLikedCount, for example 种草·12.
                tvCount.setText(String.format("种草·%d", soluProductEntityV.getLikedCount()));
            }

            // Liked picks the true icon and the selected colour, otherwise the false icon and the
            // unselected colour, both resolved through the App context.
            if (soluProductEntityV.getLiked()) {
                if (ivIcon != null)
                    ivIcon.setImageResource(R.drawable.ic_zhongcao_true);
                if (tvCount != null) {
                    tvCount.setTextColor(ContextCompat.getColor(App.getContext(), R.color.color_zhongcao_select));
                }
            } else {
                if (ivIcon != null)
                    ivIcon.setImageResource(R.drawable.ic_zhongcao_false);
                if (tvCount != null) {
                    tvCount.setTextColor(ContextCompat.getColor(App.getContext(), R.color.color_zhongcao_unselect));
                }
            }
        }
    }

    /**
     * 给报告结果页设置文本按钮
     */
    public static void setReportActionButtonIfNeed(BaseViewHolder holder, ActionEntity actionEntity) {
        // Nothing happens without a holder or container; a null entity, or one with both names
        // empty, hides the container.
        if (holder == null) return;
        View root = holder.getView(R.id.ll_reportButtonContainer);
        if (root == null) return;
        if (actionEntity == null || (TextUtils.isEmpty(actionEntity.getName()) && TextUtils.isEmpty(actionEntity.getName2()))) {
            root.setVisibility(View.GONE);
            return;
        }

        VerticalBannerView vbv = holder.getView(R.id.vbv_report_button_view);
        if (vbv == null) return;
        List<ActionEntity> actionEntityList = new ArrayList<>();

        //第一个按钮
        ActionEntity myActionEntity = ActionEntity.cloneMe(actionEntity);
        myActionEntity.setMyActionId(0);
        if (!TextUtils.isEmpty(actionEntity.getName())) {
            actionEntityList.add(myActionEntity);
        }

        ReportActionButtonAdapter Adapter = new ReportActionButtonAdapter(actionEntityList);
        vbv.setAdapter(Adapter);
        //开启自动轮播
        vbv.start();

        // Registers the container as a child-click view on the holder, so taps reach the adapter's
        // item child click listener instead of a listener set here.
        holder.addOnClickListener(R.id.ll_reportButtonContainer);
    }

    /**
     * Always feeds the banner two entries built from the same entity, action ids 0 and 1, then
     * starts rotation; unlike the holder version it checks nothing, so vbv must be non-null.
     */
    public static void setReportActionButtonIfNeed2(VerticalBannerView vbv, ActionEntity actionEntity) {
        List<ActionEntity> actionEntityList = new ArrayList<>();

        //第一个按钮
        ActionEntity myActionEntity = ActionEntity.cloneMe(actionEntity);
        ActionEntity myActionEntity2 = ActionEntity.cloneMe(actionEntity);
        myActionEntity.setMyActionId(0);
        myActionEntity2.setMyActionId(1);
        actionEntityList.add(myActionEntity);
        actionEntityList.add(myActionEntity2);

        ReportActionButtonAdapter Adapter = new ReportActionButtonAdapter(actionEntityList);
        vbv.setAdapter(Adapter);
        //开启自动轮播
        vbv.start();
    }

    /**
     * 给报告结果页设置清晰度提示
     */
    public static void setReportSharpnessTipsIfNeed(BaseViewHolder holder, SharpnessEntity sharpnessEntity) {
        // With a holder and container present, every path leaves the container GONE, whether or
        // not an entity is passed.
        if (holder == null) return;
        View root = holder.getView(R.id.ll_sharpness_tips);
        if (root == null) return;

        if (sharpnessEntity == null) {
            root.setVisibility(View.GONE);
            return;
        }

        root.setVisibility(View.GONE);
    }

    /**
     * 水平显示图片（头像样式，向左重叠）
     */
    public static void settingGotoFullface(@NonNull BaseViewHolder holder, NaviJiancetuTab naviJiancetuTab, DetectImageEntity detectImageEntity) {
        // Shows the entity's images as a row of circular thumbnails, each one after the first
        // shifted left to overlap its neighbour; the root is hidden when there is nothing to show.
        View root = holder.getView(R.id.ll_goto_jct_fullface);
        if (root == null) return;
        LinearLayout llayout = (LinearLayout) root.findViewById(R.id.ll_detect_images);

        if (llayout != null && detectImageEntity != null && detectImageEntity.getImages() != null && detectImageEntity.getImages().size() > 0) {
            // Clearing first keeps a rebound holder from stacking the previous item's images.
            llayout.removeAllViews();
            int margin = 0;
            for (int i = 0; i < detectImageEntity.getImages().size(); i++) {
                String url = detectImageEntity.getImages().get(i);
                margin = 0;
                // The overlap depends on the index, not on how many images were added: with images
                // "" and "a", the empty URL is skipped and "a" still gets minus 18dp although it
                // is the first one shown.
                if (i > 0) {
                    margin = SizeUtil.dp2px(18) * -1;
                }
                if (!TextUtils.isEmpty(url)) {
                    addImageViewToViewWithBG(llayout, margin, url);
                }
            }
        } else {
            // Also reached when the layout is missing or the list is null or empty; no click
            // listener is set in that case.
            root.setVisibility(View.GONE);
            return;
        }

        root.setOnClickListener(v -> {
            // naviJiancetuTab is first read on tap and matched by getIndex; each of the six listed
            // tabs logs its own event, while any other tab logs none and navigation still follows.
            if (naviJiancetuTab.getIndex() == NaviJiancetuTab.TYPE_FULLFACE.getIndex()) {
                ZMStatManager.getInstance().set_kEventId_SkinReport_Checkpics_All_Click();
            } else if (naviJiancetuTab.getIndex() == NaviJiancetuTab.TYPE_HEITOU.getIndex()) {
                ZMStatManager.getInstance().set_kEventId_SkinReport_Checkpics_Blackhead_Click();
            } else if (naviJiancetuTab.getIndex() == NaviJiancetuTab.TYPE_ZHOUWEN.getIndex()) {
                ZMStatManager.getInstance().set_kEventId_SkinReport_Checkpics_Wrinkle_Click();
            } else if (naviJiancetuTab.getIndex() == NaviJiancetuTab.TYPE_MAOKONG.getIndex()) {
                ZMStatManager.getInstance().set_kEventId_SkinReport_Checkpics_Pore_Click();
            } else if (naviJiancetuTab.getIndex() == NaviJiancetuTab.TYPE_NAISHOUXING.getIndex()) {
                ZMStatManager.getInstance().set_kEventId_SkinReport_Checkpics_Sensitive_Click();
            } else if (naviJiancetuTab.getIndex() == NaviJiancetuTab.TYPE_BAN.getIndex()) {
                ZMStatManager.getInstance().set_kEventId_SkinReport_Checkpics_Spot_Click();
            }
            // With no action the click records the event but navigates nowhere.
            if (TextUtils.isEmpty(detectImageEntity.getAction())) return;
            ARouter.getInstance()
                    .build(Uri.parse(detectImageEntity.getAction()))
                    .navigation();
        });
    }


    /**
     * Binds an entry that shows the entity's image and name; a null entity hides the root and
     * returns.
     */
    public static void settingNaviJiancetu2(@NonNull BaseViewHolder holder, NaviJiancetuTab naviJiancetuTab, DetectImageEntity detectImageEntity) {
        View root = holder.getView(R.id.ll_navi_full_jiancetu);
        if (root == null) return;
        if (detectImageEntity == null) {
            root.setVisibility(View.GONE);
            return;
        } else {
            ImageView ivThumb = (ImageView) root.findViewById(R.id.iv_jiancetu_thumb);
            // The image loads only for a non-empty URL; otherwise the view keeps whatever it
            // showed before.
            if (ivThumb != null && !TextUtils.isEmpty(detectImageEntity.getImageUrl()))
                GlideManager.loadCircleImg(detectImageEntity.getImageUrl(), ivThumb);

            TextView tvText = (TextView) root.findViewById(R.id.tv_navi_jiancetu_text);
            // setText with a null name shows empty text.
            if (tvText != null) tvText.setText(detectImageEntity.getName());
        }

        // Without an action no listener is installed, so, unlike settingGotoFullface, a tap here
        // neither navigates nor logs an event.
        if (TextUtils.isEmpty(detectImageEntity.getAction())) return;

        root.setOnClickListener(v -> {
            if (naviJiancetuTab.getIndex() == NaviJiancetuTab.TYPE_FULLFACE.getIndex()) {
                ZMStatManager.getInstance().set_kEventId_SkinReport_Checkpics_All_Click();
            } else if (naviJiancetuTab.getIndex() == NaviJiancetuTab.TYPE_HEITOU.getIndex()) {
                ZMStatManager.getInstance().set_kEventId_SkinReport_Checkpics_Blackhead_Click();
            } else if (naviJiancetuTab.getIndex() == NaviJiancetuTab.TYPE_ZHOUWEN.getIndex()) {
                ZMStatManager.getInstance().set_kEventId_SkinReport_Checkpics_Wrinkle_Click();
            } else if (naviJiancetuTab.getIndex() == NaviJiancetuTab.TYPE_MAOKONG.getIndex()) {
                ZMStatManager.getInstance().set_kEventId_SkinReport_Checkpics_Pore_Click();
            } else if (naviJiancetuTab.getIndex() == NaviJiancetuTab.TYPE_NAISHOUXING.getIndex()) {
                ZMStatManager.getInstance().set_kEventId_SkinReport_Checkpics_Sensitive_Click();
            } else if (naviJiancetuTab.getIndex() == NaviJiancetuTab.TYPE_BAN.getIndex()) {
                ZMStatManager.getInstance().set_kEventId_SkinReport_Checkpics_Spot_Click();
            }

            ARouter.getInstance()
                    .build(Uri.parse(detectImageEntity.getAction()))
                    .navigation();
        });
    }

    /**
     * Splits text on the separator taken literally, so "a;b" with ";" gives a and b; null or empty
     * text gives an empty array.
     */
    public static String[] split(String text, String separator) {
        if (TextUtils.isEmpty(text)) return new String[0];
        // String.split drops trailing empty strings, so "a;b;" gives a and b, while "a;;b" keeps
        // the empty middle entry.
        return text.split(Pattern.quote(separator));
    }

    public static void settingShowGroupTitleIfNeed(@NonNull BaseViewHolder holder, ProblemsEntity problemsEntity) {
        // problemsEntity must be non-null; when its flag is off the method returns without
        // touching the view, so it never hides the title.
        if (!problemsEntity.isShowGroupTitle()) return;
        LinearLayout root = holder.getView(R.id.ll_wenti_group_title_view);
        if (root == null) return;
        root.setVisibility(View.VISIBLE);
        ImageView iconView = root.findViewById(R.id.iv_wenti_group_title_icon);
        if (iconView != null) iconView.setImageResource(problemsEntity.getGroupLocalResId());
        TextView textView = root.findViewById(R.id.iv_wenti_group_title_text);
        if (textView != null) textView.setText(problemsEntity.getGroupTitle());
        View bgView = root.findViewById(R.id.v_bg_wenti_group_title);
        if (bgView != null) bgView.setBackgroundResource(problemsEntity.getGroupBgLocalResId());
    }

    //版本更新提醒
    public static void showAppUpdateDialog(Context context, AppUpdateEntity updateEntity) {
        // Builds the update dialog and shows it at once on the given context; appVersionCheck
        // calls it from its response callback.
        new AppUpdateDialog.HintBuilder(context)
                .create(updateEntity)
                .show();
    }

    public static void showSkinOwnerDialog(final Activity activity) {
        // The first listener passed to create records self-analyze "1" and, for a user who is not
        // logged in, asks AliComAuthHelper for a login token with /skin/analyze instead of
        // starting capture; the second records "0" and starts capture with no login check.
        new IsSelfDialog.HintBuilder(activity)
                .create(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Stored before the login check, so the flag is set whichever way
                                // this button continues.
                                KeySpManager.getInstance().setSelfAnalyze("1");
                                if (!KeySpManager.getInstance().isLogin()) {
                                    AliComAuthHelper.getInstance().getLoginToken(activity, 0, "/skin/analyze");
                                } else {
                                    App.setWm(false);
                                    Intent intent = new Intent(activity, CaptureActivity.class);
                                    activity.startActivityForResult(intent, ScanCodeUtile.REQUEST_CODE_SCAN);
                                }
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                KeySpManager.getInstance().setSelfAnalyze("0");
                                App.setWm(false);
                                Intent intent = new Intent(activity, CaptureActivity.class);
                                activity.startActivityForResult(intent, ScanCodeUtile.REQUEST_CODE_SCAN);
                            }
                        })
                .show();
    }

    /**
     * The pattern groups digits by four with the default locale's separator: 123456789 gives
     * 1,2345,6789.
     */
    public static String toEastNumFormat(long count) {
        /**
         * 亚洲人数字习惯4位展示
         */
        DecimalFormat df = new DecimalFormat("#,####");
        return df.format(count);
    }

    /**
     * Groups by three: 123456789 gives 123,456,789.
     */
    public static String toWestNumFormat(long count) {
        /**
         * 西方人数字习惯3位展示
         */
        DecimalFormat df = new DecimalFormat("#,###");
        return df.format(count);
    }

    /**
     * Copies each listed field into a new chapter entity through matching getter and setter; null
     * in gives null out, and isLiked feeds setLiked.
     */
    public static ChapterDetailEntity transferHomeListItemEntity(HomeListItemEntity homeCmsCellEntity) {
        if (homeCmsCellEntity == null) return null;
        ChapterDetailEntity entity = new ChapterDetailEntity();
        entity.setAction(homeCmsCellEntity.getAction());
        entity.setCommentCount(homeCmsCellEntity.getCommentCount());
        entity.setContent(homeCmsCellEntity.getContent());
        entity.setCover(homeCmsCellEntity.getCover());
        entity.setFavoriteCount(homeCmsCellEntity.getFavoriteCount());
        entity.setId(homeCmsCellEntity.getId());
        entity.setImages(homeCmsCellEntity.getImages());
        entity.setLikeCount(homeCmsCellEntity.getLikeCount());
        entity.setLiked(homeCmsCellEntity.isLiked());
        entity.setMediaType(homeCmsCellEntity.getMediaType());
        entity.setPoster(homeCmsCellEntity.getPoster());
        entity.setPublishDate(homeCmsCellEntity.getPublishDate());
        entity.setTags(homeCmsCellEntity.getTags());
        entity.setTitle(homeCmsCellEntity.getTitle());
        entity.setVideos(homeCmsCellEntity.getVideos());
        entity.setVideoUrls(homeCmsCellEntity.getVideoUrls());
        entity.setViewCount(homeCmsCellEntity.getViewCount());
        return entity;
    }

    /**
     * True only when there is an active network and its type is TYPE_MOBILE; no active network
     * gives false.
     */
    public static boolean is3rd(Context context) {
        /**
         * 当前是否为移动网络
         */
        ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMan.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * False for null, for the Application and below API 17, where isDestroyed is not available;
     * otherwise true only for an Activity, FragmentActivity included, that is not destroyed. A
     * ContextWrapper around an activity also gives false, since only the object's own type is
     * checked.
     */
    public static boolean isActivityAvailable(Context context) {
        if (context == null) return false;
        boolean isAvailable = !(context instanceof Application) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
        if (isAvailable) {
            if (context instanceof FragmentActivity) {
                return !((FragmentActivity) context).isDestroyed();
            } else if (context instanceof Activity) {
                return !((Activity) context).isDestroyed();
            }
        }
        return false;
    }

    /**
     * 判断网络是否连接
     */
    public static boolean isNetworkAvailable(Context context) {
        // Uses the application context and returns true when any network the manager reports is
        // CONNECTED, not only the active one; a missing manager or an empty list gives false.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        } else {
            NetworkInfo[] netinfo = cm.getAllNetworkInfo();
            if (netinfo != null && netinfo.length > 0) {
                for (int i = 0; i < netinfo.length; i++) {
                    if (netinfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    //判断是否为wifi转态
    public static boolean isWifi(Context context) {
        // True only when the active network is Wi-Fi; no active network gives false.
        ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMan.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
    }

    //判断是否有网络连接（或UMTS网络）
    public static boolean isWifiEnabled(Context context) {
        // True when the active network, of any type, is CONNECTED, or when the telephony network
        // type is UMTS, whether or not a connection exists.
        ConnectivityManager mgrConn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager mgrTel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return (((mgrConn.getActiveNetworkInfo() != null &&
                mgrConn.getActiveNetworkInfo().getState() == NetworkInfo.State.CONNECTED) ||
                mgrTel.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS));
    }

}
