/*
 * The report is parsed from its JSON extra before any view exists, and initView then builds both
 * lists over one shared list of day objects. Every change to that list, whether a thumbnail tap or
 * the original/detection switch, ends in showComparedDays, which turns the left and right flags on
 * those days into the two-picture compare list. Because both adapters draw the same objects, a
 * flag set in a click handler shows up in both lists after that redraw. pickLeft is the only state
 * kept about which side the next thumbnail tap replaces.
 */
package ai.syrezo.duling.module.track;

import ai.syrezo.duling.R;
import ai.syrezo.duling.adapter.TrackDetectImageAdapter;
import ai.syrezo.duling.adapter.TrackThumbImageAdapter;
import ai.syrezo.duling.entity.TrackDetailItemEntity;
import ai.syrezo.duling.entity.TrackReportEntity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ZMStatManager;
import com.aries.ui.view.title.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * All the pictures of a track report: two tested days side by side (at first the first and the
 * last), each with its date, over the thumbnails of every day. A tap on a thumbnail puts that day
 * on the side last tapped (the right one until the left picture is tapped); the switch flips
 * between original and detection images as on the task detail page.
 */
@Route(path = "/activity/track.image.compare.activity")
public class TrackImageCompareActivity extends FastTitleActivity {

    /**
     * Filled in beforeInitView; when it is null or has no days, initView returns before wiring
     * anything, so the page stays without lists.
     */
    private TrackReportEntity trackReportEntity;

    TrackDetectImageAdapter compareAdapter;
    TrackThumbImageAdapter thumbAdapter;

    /**
     * Set by a tap on the compare grid: position 0 (left) makes it true, position 1 makes it
     * false. Starting false, the first thumbnail tap replaces the right picture.
     */
    boolean pickLeft = false;
    /**
     * Pushed into both adapters by the switch, so big pictures and thumbnails always show the same
     * kind of image.
     */
    boolean showOriginal = false; //默认显示检测图

    @Override
    public int getContentLayout() {
        return R.layout.activity_track_image_compare;
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        titleBarView
                .setLeftTextDrawable(R.drawable.ic_back_black)
                .setLeftTextDrawableWidth(SizeUtil.dp2px(25))
                .setLeftTextDrawableHeight(SizeUtil.dp2px(25))
                .setTitleMainText(R.string.activity_title_track_image_compare)
                .setOnLeftTextClickListener(v -> finish());
    }

    @Override
    public void beforeInitView(Bundle savedInstanceState) {
        super.beforeInitView(savedInstanceState);
        // The report comes as the JSON that withObject("tag", ...) made with the /service/json service.
        SerializationService jsonService = ARouter.getInstance().navigation(SerializationService.class);
        trackReportEntity = jsonService.parseObject(getIntent().getStringExtra("tag"), TrackReportEntity.class);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // On this early return compareAdapter and thumbAdapter stay null and no click listeners
        // are set, so showComparedDays is never reached.
        if (trackReportEntity == null || trackReportEntity.getTraceDetail() == null
                || trackReportEntity.getTraceDetail().isEmpty()) {
            return;
        }
        List<TrackDetailItemEntity> days = trackReportEntity.getTraceDetail();
        // With 3 days, day 0 is marked left, day 2 right and day 1 neither; with a single day, day
        // 0 carries both flags and appears on both sides.
        for (int i = 0; i < days.size(); i++) {
            days.get(i).setSelectByLeft(i == 0);
            days.get(i).setSelectByRight(i == days.size() - 1);
        }

        RecyclerView compareRecyclerView = findViewById(R.id.rv_track_compare_images);
        // Two columns put the two entries built by showComparedDays side by side, entry 0 on the
        // left.
        compareRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        compareAdapter = new TrackDetectImageAdapter();
        compareAdapter.closeLoadAnimation();
        compareRecyclerView.setAdapter(compareAdapter);
        // A tap here only remembers the side; nothing is redrawn until a thumbnail is tapped.
        compareAdapter.setOnItemClickListener((adapter, view, position) -> pickLeft = position == 0);

        RecyclerView thumbsRecyclerView = findViewById(R.id.rv_track_compare_thumbs);
        LinearLayoutManager thumbLayoutManager = new LinearLayoutManager(this);
        thumbLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        thumbsRecyclerView.setLayoutManager(thumbLayoutManager);
        thumbAdapter = new TrackThumbImageAdapter();
        thumbAdapter.closeLoadAnimation();
        thumbsRecyclerView.setAdapter(thumbAdapter);
        thumbAdapter.setNewData(days);
        thumbAdapter.setOnItemClickListener((adapter, view, position) -> {
            ZMStatManager.getInstance().set_kEventId_trace_tracereport_allpics_dates_click();
            // Only the picked side's flag is rewritten: the tapped day gets it and every other day
            // loses it, so each side flag sits on exactly one day. The other side is untouched, so
            // picking the day already shown on the other side shows it twice.
            for (int i = 0; i < days.size(); i++) {
                if (pickLeft) {
                    days.get(i).setSelectByLeft(i == position);
                } else {
                    days.get(i).setSelectByRight(i == position);
                }
            }
            showComparedDays();
        });

        TextView switchOrigDectectTV = findViewById(R.id.tv_switch_to_orig);
        // The label names the mode the next tap switches to.
        findViewById(R.id.ll_switch_to_orig).setOnClickListener(view -> {
            showOriginal = !showOriginal;
            switchOrigDectectTV.setText(showOriginal ? "检测图" : "原图");
            // Both adapters learn the mode before the redraw below.
            compareAdapter.setOrigImage(showOriginal);
            thumbAdapter.setOrigImage(showOriginal);
            showComparedDays();
        });

        // First draw, showing the first and last day as marked above.
        showComparedDays();
    }

    /** Shows the days marked left and right, and marks both in the thumbnails. */
    void showComparedDays() {
        TrackDetailItemEntity left = null;
        TrackDetailItemEntity right = null;
        // One pass finds both sides and recomputes selectStatus, the mark the thumbnail list
        // draws; a day is marked when it is on either side.
        for (TrackDetailItemEntity day : trackReportEntity.getTraceDetail()) {
            if (day.isSelectByLeft()) {
                left = day;
            }
            if (day.isSelectByRight()) {
                right = day;
            }
            day.setSelectStatus(day.isSelectByLeft() || day.isSelectByRight());
        }
        // Always exactly two entries, left then right, which matches the grid positions the
        // pickLeft listener tests.
        List<TrackDetailItemEntity> shown = new ArrayList<>();
        shown.add(left);
        shown.add(right);
        compareAdapter.setNewData(shown);
        // The thumbnails hold the same day objects, so a plain refresh shows the new marks without
        // handing over a new list.
        thumbAdapter.notifyDataSetChanged();
    }
}
