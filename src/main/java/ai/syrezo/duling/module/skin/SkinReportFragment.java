/*
 * Shows a skin analysis report as a scrolling list of cards with a tab strip kept in step with it,
 * in one of three modes picked by the "tag" argument: overall, problems or sample. The host
 * activity must implement FragmentCallback, and the report entity it returns feeds two steps in
 * order: initSkinAdapter builds the card list, then initTitleSlidingTab builds the tabs. The order
 * matters because the problem tabs show counts from buckets that the adapter step fills. Scrolling
 * moves the tab indicator and picking a tab scrolls the list. The skipNextScroll flag and, in
 * problem mode, two maps between adapter positions and tab indices keep the two directions from
 * undoing each other. Card buttons route to detail pages through ARouter, and most of them first
 * log a stats event.
 */
package ai.syrezo.duling.module.skin;

import ai.syrezo.duling.R;
import ai.syrezo.duling.adapter.SkinReportAdapter;
import ai.syrezo.duling.constant.SkinType;
import ai.syrezo.duling.entity.ActionEntity;
import ai.syrezo.duling.entity.PartResultsEntity;
import ai.syrezo.duling.entity.ProblemsEntity;
import ai.syrezo.duling.entity.SkinReportEntity;
import ai.syrezo.duling.entity.SkinReportRecyclerItemEntity;
import ai.syrezo.duling.entity.WentiGroupItemEntity;
import ai.syrezo.duling.module.skin.callback.FragmentCallback;
import ai.syrezo.duling.module.skin.util.ReportSettingUtil;
import ai.syrezo.duling.module.skin.view.InfoDialog;
import ai.syrezo.duling.widget.LinearDividerItemDecoration;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.library.fast.basis.BasisFragment;
import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ZMStatManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Create it through newInstance, because the mode is read from getArguments() and the arguments
 * bundle must be set before the view is built.
 */
public class SkinReportFragment extends BasisFragment {
    /**
     * Mode values stored under "tag". Any other value, including the 0 that getInt returns when
     * the key is absent, fails checkArgument and leaves the list and tabs empty.
     */
    public static final int TAG_SYNTHESIS = 1;
    public static final int TAG_PROBLEM = 2;
    public static final int TAG_SAMPLE = 3;

    @BindView(R.id.rv_contentFastLib)
    RecyclerView recyclerView;
    @BindView(R.id.tl_skinReportNames)
    TabLayout slidingTabLayout;
    /**
     * 0 means the mode has not been read yet. Whichever of beforeInitView or getContentLayout runs
     * first copies the argument in, so the layout choice and every later mode check agree.
     */
    private int tag = 0;
    /**
     * The three group tab models built by initProblemTab, in problem mode only.
     */
    List<WentiGroupItemEntity> wentiGroupItems;
    /**
     * Problem buckets filled by initSkinAdapter from the problem type code: "3" goes to ongoing,
     * "2" to improve, and "1" or "0" to care. They stay null outside problem mode.
     */
    List<ProblemsEntity> ongoingProblems;
    List<ProblemsEntity> improveProblems;
    List<ProblemsEntity> careProblems;

    LinearLayoutManager layoutManager;
    FragmentCallback callback;
    /**
     * Running sum of the vertical scroll deltas passed to the listener. In problem mode a sum of 0
     * counts as being back at the top, which hides the tabs.
     */
    private int sumDy = 0;

    /**
     * Problem mode only, null otherwise. positionToTab maps each group card or empty-group
     * placeholder position to its tab 0–2, and maps position 0 (the full-face header) to -1.
     * tabToPosition maps each tab to the first adapter position of its group. The footer has no
     * entry.
     */
    Map<Integer, Integer> positionToTab;
    Map<Integer, Integer> tabToPosition;

    /**
     * Kept false while tabs are being added. TabLayout selects the first tab added, and the
     * problem-mode listener must not scroll or log for that automatic selection.
     */
    boolean tabsInitialized = false;
    /**
     * Set when a tab starts a programmatic scroll, so the next onScrolled call does not work out
     * the tab again from the list. Exactly one callback consumes it.
     */
    boolean skipNextScroll = false;

    @Override
    public void beforeInitView(Bundle savedInstanceState) {
        super.beforeInitView(savedInstanceState);
        if (tag == 0) {
            tag = getArguments().getInt("tag");
        }
    }

    @Override
    public int getContentLayout() {
        // Same lazy read as in beforeInitView, so the layout is correct whichever of the two runs
        // first.
        if (tag == 0) {
            tag = getArguments().getInt("tag");
        }
        if (tag == TAG_PROBLEM) {
            return R.layout.fragment_skin_report_problem;
        } else if (tag == TAG_SAMPLE) {
            return R.layout.fragment_skin_sample_report;
        } else {
            return R.layout.fragment_skin_report;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // An unknown mode leaves the inflated layout with no adapter and no tabs.
        if (!checkArgument()) {
            return;
        }

        // initRecyclerView ends by building the adapter, which fills the buckets and position
        // maps. initTitleSlidingTab then reads them for tab labels and scroll targets.
        initRecyclerView();
        initTitleSlidingTab();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Checked at attach so that callback is set before initView asks it for the report entity.
        // A host that does not implement the interface fails here at once.
        if (activity instanceof FragmentCallback) {
            callback = (FragmentCallback) activity;
        } else {
            throw new IllegalStateException("Activity must implements FragmentCallback !!!");
        }
    }

    public static SkinReportFragment newInstance(int tag) {
        Bundle args = new Bundle();
        args.putInt("tag", tag);
        SkinReportFragment fragment = new SkinReportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private boolean checkArgument() {
        if (tag != TAG_SYNTHESIS && tag != TAG_PROBLEM && tag != TAG_SAMPLE) {
            return false;
        }
        return true;
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // 8dp gaps between cards. Removing the item animator makes list changes apply without
        // animation.
        recyclerView.addItemDecoration(new LinearDividerItemDecoration(SizeUtil.dp2px(8)));
        recyclerView.setItemAnimator(null);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Sample mode has no tabs, so scroll events are ignored there and sumDy stays 0.
                if (tag == TAG_SAMPLE) {
                    return;
                }
                // sumDy is updated before the skip check, so it keeps tracking the real offset
                // even on skipped callbacks.
                sumDy += dy;
                int position = layoutManager.findFirstVisibleItemPosition();
                if (skipNextScroll) {
                    skipNextScroll = false;
                    return;
                }
                if (tag == TAG_PROBLEM) {
                    if (positionToTab != null) {
                        // The first fully visible card is preferred, with a fallback to the first
                        // partly visible one when that position has no mapping. For example,
                        // groups of 2, 0 and 1 problems give 0 header, 1–2 ongoing, 3
                        // empty-improve placeholder, 4 care and 5 footer. With card 3 fully
                        // visible the tab is 1; when only the footer is fully visible, the lookup
                        // falls back to the first visible item.
                        int sPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                        Integer sTabNo = positionToTab.get(sPosition);
                        if (sTabNo == null) {
                            sTabNo = positionToTab.get(position);
                        }
                        // 更新 Tab 的状态
                        if (sumDy == 0) {
                            sTabNo = -1;
                        }
                        // The strip shows only for a real group tab. A null result (an unmapped
                        // card such as the footer) or -1 (the header, or scrolled back to the top)
                        // hides it, and the select call below then restyles all three tabs as
                        // unselected.
                        if (sTabNo != null && sTabNo >= 0) {
                            slidingTabLayout.setAlpha(1f);
                            slidingTabLayout.setVisibility(View.VISIBLE);
                        } else {
                            slidingTabLayout.setAlpha(0f);
                            slidingTabLayout.setVisibility(View.GONE);
                        }
                        changeWentiGroupTabItemSelect(sTabNo == null ? -1 : sTabNo);
                        if (sTabNo != null && sTabNo >= 0) {
                            // setScrollPosition only moves the indicator; the custom tab views
                            // were restyled by the call above.
                            slidingTabLayout.setScrollPosition(sTabNo, 0f, true);
                        }
                    }
                } else {
                    // Overall mode: the strip appears on the first scroll callback and stays
                    // visible. The first visible adapter position is used directly as the tab
                    // index, so tab 0 pairs with the summary card and each later tab pairs with a
                    // part card in list order.
                    if (slidingTabLayout.getAlpha() < 1f) {
                        slidingTabLayout.setAlpha(1f);
                        slidingTabLayout.setVisibility(View.VISIBLE);
                    }
                    slidingTabLayout.setScrollPosition(position, 0f, true);
                }
            }
        });
        // Hidden at start; the scroll listener reveals it.
        slidingTabLayout.setAlpha(0f);
        slidingTabLayout.setVisibility(View.GONE);
        slidingTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Set before scrolling so the listener skips the scroll event this jump produces.
                skipNextScroll = true;
                if (tag == TAG_PROBLEM) {
                    changeWentiGroupTabItemSelect(tab.getPosition());
                    if (tabToPosition != null) {

                        Integer position = tabToPosition.get(tab.getPosition());
                        // The tabsInitialized check skips the automatic selection made while tabs
                        // are added. The 18dp offset leaves the group's first card just below the
                        // list's top edge.
                        if (position != null && tabsInitialized) {

                            // Stats events follow the group order: tab 0 is ongoing, 1 is improve
                            // and 2 is care.
                            if (tab.getPosition() == 0) {
                                ZMStatManager.getInstance().set_kEventId_Skinreport_Problem_Emergency();
                            } else if (tab.getPosition() == 1) {
                                ZMStatManager.getInstance().set_kEventId_Skinreport_Problem_Improve();
                            } else if (tab.getPosition() == 2) {
                                ZMStatManager.getInstance().set_kEventId_Skinreport_Problem_Takecare();
                            }

                            layoutManager.scrollToPositionWithOffset(position, SizeUtil.dp2px(18));
                        }
                    }

                } else {
                    // Overall mode uses the tab index as the adapter position, and both branches
                    // scroll the same way. Unlike problem mode there is no tabsInitialized check,
                    // so the automatic first-tab selection during initSynthesisTab scrolls to
                    // position 0.
                    if (tab.getPosition() == 0) {
                        layoutManager.scrollToPositionWithOffset(tab.getPosition(), SizeUtil.dp2px(18));
                    } else {
                        layoutManager.scrollToPositionWithOffset(tab.getPosition(), SizeUtil.dp2px(18));
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Overall tabs are plain text with no custom view, so they need no restyling.
                if (tag == TAG_PROBLEM) {
                    changeWentiGroupTabItemUnselect(tab);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting jumps back to the start of the group, for example after scrolling
                // inside it. Unlike onTabSelected, this path neither sets skipNextScroll nor logs
                // an event.
                if (tag == TAG_PROBLEM) {
                    changeWentiGroupTabItemSelect(tab.getPosition());
                    if (tabToPosition != null) {

                        Integer position = tabToPosition.get(tab.getPosition());
                        if (position != null && tabsInitialized) {

                            layoutManager.scrollToPositionWithOffset(position, SizeUtil.dp2px(18));
                        }
                    }

                } else {
                    // The listener skips this scroll, so the indicator is realigned by hand
                    // afterwards.
                    skipNextScroll = true;
                    layoutManager.scrollToPositionWithOffset(tab.getPosition(), SizeUtil.dp2px(18));
                    slidingTabLayout.setScrollPosition(tab.getPosition(), 0f, true);
                }
            }
        });

        initSkinAdapter();
    }

    /**
     * 报告中的问题数
     */
    private void initProblemTab(SkinReportEntity entity) {
        // Labels read like "<group title> · 2". The counts come from the buckets filled by
        // initSkinAdapter, so an empty group still gets a tab showing 0. The order of the appends
        // sets tab indices 0, 1 and 2, which match the indices used in appendProblemGroup.
        wentiGroupItems = new ArrayList<>();
        int emergencySize = ongoingProblems != null ? ongoingProblems.size() : 0;
        int importSize = improveProblems != null ? improveProblems.size() : 0;
        int minorSize = careProblems != null ? careProblems.size() : 0;
        WentiGroupItemEntity.appendNewGroupItemToList(wentiGroupItems, String.format("%s · %d", getString(R.string.label_wenti_jixujiejue), emergencySize), R.drawable.rpt_jixujiejue_icon, R.drawable.rpt_jixujiejue_icon_selected);
        WentiGroupItemEntity.appendNewGroupItemToList(wentiGroupItems, String.format("%s · %d", getString(R.string.label_wenti_youdaitigao), importSize), R.drawable.rpt_youdaitigao_icon, R.drawable.rpt_youdaitigao_icon_selected);
        WentiGroupItemEntity.appendNewGroupItemToList(wentiGroupItems, String.format("%s · %d", getString(R.string.label_wenti_zhuyibaoyang), minorSize), R.drawable.rpt_zhuyibaoyang_icon, R.drawable.rpt_zhuyibaoyang_icon_selected);
        slidingTabLayout.setTabMode(TabLayout.MODE_FIXED);
        for (WentiGroupItemEntity wentiGroupItem : wentiGroupItems) {
            // The group item is stored as the tab's tag, so the select and unselect helpers can
            // later read its normal and selected icon ids.
            TabLayout.Tab tab = slidingTabLayout.newTab().setCustomView(getWentiGroupItemView(wentiGroupItem)).setTag(
                    wentiGroupItem);
            slidingTabLayout.addTab(tab);
        }
    }

    private View getWentiGroupItemView(WentiGroupItemEntity item) {
        // Inflated with no parent. The view starts in the unselected style: normal background,
        // normal icon and the layout's default text color.
        View itemParent = LayoutInflater.from(mContext).inflate(R.layout.item_skin_wenti_group, null);
        ((LinearLayout) itemParent.findViewById(R.id.ll_wenti_group_view)).setBackgroundResource(R.drawable.bg_wenti_group_item);
        ((ImageView) itemParent.findViewById(R.id.iv_wenti_group_icon)).setImageResource(item.getNormalId());
        ((TextView) itemParent.findViewById(R.id.iv_wenti_group_text)).setText(item.getTitle());
        return itemParent;
    }

    private void changeWentiGroupTabItemSelect(final int tabNo) {
        // Styles tab tabNo as selected and every other tab as unselected. -1, or any value outside
        // the tab range, leaves all of them unselected.
        for (int i = 0; i < slidingTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = slidingTabLayout.getTabAt(i);
            if (tab != null) {
                if (i == tabNo) {
                    changeWentiGroupTabItemSelect(tab);
                } else {
                    changeWentiGroupTabItemUnselect(tab);
                }
            }
        }
    }

    private void changeWentiGroupTabItemSelect(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        final WentiGroupItemEntity item = (WentiGroupItemEntity) tab.getTag();
        // Tabs without a custom view or a group item tag, such as plain text tabs, are silently
        // left alone.
        if (view == null || item == null) {
            return;
        }
        LinearLayout llWentiGroupView = view.findViewById(R.id.ll_wenti_group_view);
        if (llWentiGroupView == null) {
            return;
        }
        // Selected look: selected background, the item's selected icon and white text.
        llWentiGroupView.setBackgroundResource(R.drawable.bg_wenti_group_item_select);
        ((ImageView) view.findViewById(R.id.iv_wenti_group_icon)).setImageResource(item.getSelectId());
        ((TextView) view.findViewById(R.id.iv_wenti_group_text)).setTextColor(Color.WHITE);
    }

    private void changeWentiGroupTabItemUnselect(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        final WentiGroupItemEntity item = (WentiGroupItemEntity) tab.getTag();
        if (view == null || item == null) {
            return;
        }
        LinearLayout llWentiGroupView = view.findViewById(R.id.ll_wenti_group_view);
        if (llWentiGroupView == null) {
            return;
        }
        // Unselected look: normal background, normal icon and the colorZmText8 text color.
        llWentiGroupView.setBackgroundResource(R.drawable.bg_wenti_group_item);
        ((ImageView) view.findViewById(R.id.iv_wenti_group_icon)).setImageResource(item.getNormalId());
        ((TextView) view.findViewById(R.id.iv_wenti_group_text)).setTextColor(ContextCompat.getColor(
                mContext, R.color.colorZmText8));
    }

    private void initTitleSlidingTab() {
        // With no report entity, no tabs are added at all.
        SkinReportEntity entity = callback.retrieveSkinReportEntity();
        if (entity == null) {
            return;
        }
        // Brackets the tab adds so the selection listener can tell the automatic first-tab
        // selection apart from user taps.
        tabsInitialized = false;
        if (TAG_SYNTHESIS == tag) {
            initSynthesisTab(entity);
        } else if (TAG_SAMPLE == tag) {
            // 样张暂时没有 title 跳转，不作处理
        } else {
            initProblemTab(entity);
        }
        tabsInitialized = true;
    }

    private void initSynthesisTab(SkinReportEntity entity) {
        // One summary tab first, then one tab per part result in report order.
        TabLayout.Tab topTab = slidingTabLayout.newTab();
        topTab.setText(getString(R.string.label_synthesize));
        slidingTabLayout.addTab(topTab);
        for (PartResultsEntity part : entity.getPartResults()) {
            topTab = slidingTabLayout.newTab();
            topTab.setText(part.getPartName());
            slidingTabLayout.addTab(topTab);
        }
    }

    private void initSkinAdapter() {

        // With no report entity the list gets no adapter, and the problem buckets and maps stay
        // null.
        SkinReportEntity entity = callback.retrieveSkinReportEntity();
        if (entity == null) {
            return;
        }

        List<SkinReportRecyclerItemEntity> list = new ArrayList<>();

        if (tag == TAG_PROBLEM) {
            ongoingProblems = new ArrayList<>();
            improveProblems = new ArrayList<>();
            careProblems = new ArrayList<>();
            positionToTab = new HashMap<>();
            tabToPosition = new HashMap<>();
            // The full-face header at position 0 maps to -1, so the tabs stay hidden while it
            // leads the list.
            positionToTab.put(0, -1);
            list.add(new SkinReportRecyclerItemEntity(SkinType.TYPE_FULLFACE.getIndex(), entity));
            for (ProblemsEntity problem : entity.getProblems()) {
                SkinType skinType = ReportSettingUtil.getSkinTypeByEntity(problem);
                // Problems with no known skin type or no type code are dropped. So are type codes
                // other than 3, 2, 1 and 0, since no branch below matches them.
                if (skinType == null || problem.getType() == null) {
                    continue;
                }
                if (problem.getType().equals("3")) {
                    ongoingProblems.add(problem);
                    if (ongoingProblems.size() == 1) {
                        // The first problem of each bucket carries the group heading fields
                        // (title, icon, background), so its card can draw the section header.
                        problem.setShowGroupTitle(true);
                        problem.setGroupTitle(getString(R.string.label_wenti_jixujiejue));
                        problem.setGroupLocalResId(R.drawable.ic_wenti_jixujiejue);
                        problem.setGroupBgLocalResId(R.drawable.bg_wenti_group_title_jxjj);
                    }
                } else if (problem.getType().equals("2")) {
                    improveProblems.add(problem);
                    if (improveProblems.size() == 1) {
                        problem.setShowGroupTitle(true);
                        problem.setGroupTitle(getString(R.string.label_wenti_youdaitigao));
                        problem.setGroupLocalResId(R.drawable.ic_wenti_youdaitigao);
                        problem.setGroupBgLocalResId(R.drawable.bg_wenti_group_title_ydtg);
                    }
                } else if (problem.getType().equals("1") || problem.getType().equals("0")) {
                    careProblems.add(problem);
                    if (careProblems.size() == 1) {
                        problem.setShowGroupTitle(true);
                        problem.setGroupTitle(getString(R.string.label_wenti_zhuyibaoyang));
                        problem.setGroupLocalResId(R.drawable.ic_wenti_zhuyibaoyang);
                        problem.setGroupBgLocalResId(R.drawable.bg_wenti_group_title_zyby);
                    }
                }
            }
            // Buckets are appended in tab order. Type "0" problems sit in the care bucket and are
            // passed here as group "1".
            appendProblemGroup(list, ongoingProblems, entity, "3");
            appendProblemGroup(list, improveProblems, entity, "2");
            appendProblemGroup(list, careProblems, entity, "1");

            // The footer gets no map entry, so the scroll listener treats it as "no tab".
            list.add(new SkinReportRecyclerItemEntity(SkinType.TYPE_SKIN_FOOTER.getIndex(), entity));
        } else if (tag == TAG_SAMPLE) {
            // The sample report is a fixed set: header, summary, the smoothness part card only,
            // the dark circle and pore problem cards only, and the sample footer.
            list.add(new SkinReportRecyclerItemEntity(SkinType.TYPE_SKIN_SAMPLE_HEADER.getIndex(), entity));
            list.add(new SkinReportRecyclerItemEntity(SkinType.TYPE_SUMMARY.getIndex(), entity));
            for (PartResultsEntity part : entity.getPartResults()) {
                SkinType skinType = ReportSettingUtil.getSkinTypeByEntity(part);
                if (skinType != null && skinType.getIndex() == SkinType.TYPE_SMOOTHNESS.getIndex()) {
                    list.add(new SkinReportRecyclerItemEntity(skinType.getIndex(), entity));
                }
            }

            for (ProblemsEntity problem : entity.getProblems()) {
                SkinType skinType = ReportSettingUtil.getSkinTypeByEntity(problem);
                if (skinType != null && (
                        skinType.getIndex() == SkinType.TYPE_DARK_CIRCLE.getIndex() ||
                                skinType.getIndex() == SkinType.TYPE_PORE.getIndex())) {
                    list.add(new SkinReportRecyclerItemEntity(skinType.getIndex(), entity));
                }
            }
            list.add(new SkinReportRecyclerItemEntity(SkinType.TYPE_SKIN_SAMPLE_FOOTER.getIndex(), entity));
        } else {
            // Overall mode: the summary card, one card per part with a known skin type, then the
            // footer.
            list.add(new SkinReportRecyclerItemEntity(SkinType.TYPE_SUMMARY.getIndex(), entity));
            for (PartResultsEntity part : entity.getPartResults()) {
                SkinType skinType = ReportSettingUtil.getSkinTypeByEntity(part);
                if (skinType != null) {
                    list.add(new SkinReportRecyclerItemEntity(skinType.getIndex(), entity));
                }
            }
            list.add(new SkinReportRecyclerItemEntity(SkinType.TYPE_SKIN_FOOTER.getIndex(), entity));
        }

        SkinReportAdapter adapter = new SkinReportAdapter(list);
        bindAdapterListeners(adapter);
        recyclerView.setAdapter(adapter);
    }

    void appendProblemGroup(List<SkinReportRecyclerItemEntity> list, List<ProblemsEntity> problems,
                            SkinReportEntity entity, String type) {
        // An empty group adds one placeholder card, mapped to its tab so that the tab can still
        // scroll to it. With an empty improve group after two ongoing cards, the placeholder lands
        // at position 3, and tabToPosition stores 1 → 3.
        if (problems == null || problems.size() <= 0) {
            int position = list.size();
            int tabPosition = -1;
            if (type.equals("3")) {
                tabPosition = 0;
                list.add(new SkinReportRecyclerItemEntity(SkinType.TYPE_SKIN_NO_JIXUJIEJUE.getIndex(), entity));
            } else if (type.equals("2")) {
                tabPosition = 1;
                list.add(new SkinReportRecyclerItemEntity(SkinType.TYPE_SKIN_NO_YOUDAITIGAO.getIndex(), entity));
            } else if (type.equals("1")) {
                tabPosition = 2;
                list.add(new SkinReportRecyclerItemEntity(SkinType.TYPE_SKIN_NO_ZHUYIBAOYANG.getIndex(), entity));
            }
            if (tabPosition >= 0) {
                if (positionToTab != null) {
                    positionToTab.put(position, tabPosition);
                }
                if (tabToPosition != null) {
                    if (!tabToPosition.containsKey(tabPosition)) {
                        tabToPosition.put(tabPosition, position);
                    }
                }
            }
        } else {
            for (ProblemsEntity problem : problems) {
                SkinType skinType = ReportSettingUtil.getSkinTypeByEntity(problem);
                if (skinType != null) {
                    // The position is read before the add, so it is the index the new card will
                    // have. Only a tab's first card is kept in tabToPosition.
                    int position = list.size();
                    int tabPosition;
                    if (type.equals("3")) {
                        tabPosition = 0;
                    } else if (type.equals("2")) {
                        tabPosition = 1;
                    } else {
                        tabPosition = 2;
                    }
                    if (tabPosition >= 0) {
                        if (positionToTab != null) {
                            positionToTab.put(position, tabPosition);
                        }
                        if (tabToPosition != null) {
                            if (!tabToPosition.containsKey(tabPosition)) {
                                tabToPosition.put(tabPosition, position);
                            }
                        }
                    }
                    list.add(new SkinReportRecyclerItemEntity(skinType.getIndex(), entity));
                }
            }
        }
    }

    void bindAdapterListeners(SkinReportAdapter adapter) {
        // Taps on a whole item do nothing; only child views are handled.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SkinReportRecyclerItemEntity entity = (SkinReportRecyclerItemEntity) adapter.getItem(position);
                // The help icon on the summary or dark-circle card opens that card's info dialog.
                // The report button container on any card goes to onReportItemClick, which ignores
                // types it does not match.
                if (entity.getItemType() == SkinType.TYPE_SUMMARY.getIndex() && view.getId() == R.id.iv_help) {
                    showHelpDialog(R.layout.dialog_skin_report_info);
                } else if (entity.getItemType() == SkinType.TYPE_DARK_CIRCLE.getIndex() && view.getId() == R.id.iv_help) {
                    showHelpDialog(R.layout.dialog_skin_report_dark_circle_info);
                } else if (view.getId() == R.id.ll_reportButtonContainer) {
                    onReportItemClick(entity);
                }
            }
        });
    }

    void onReportItemClick(SkinReportRecyclerItemEntity entity) {
        // Each card type is resolved to either a part result or a problem of the report, and a
        // null lookup does nothing. Pockmark is the one type that logs no stats event.
        if (entity.getItemType() == SkinType.TYPE_SKIN_COLOR.getIndex()) {
            ZMStatManager.getInstance().set_kEventId_SkinReport_Skincolor_Click();
            openPartDetail(ReportSettingUtil.findPartResultEntity(entity.getEntity(), SkinType.TYPE_SKIN_COLOR));
        } else if (entity.getItemType() == SkinType.TYPE_SMOOTHNESS.getIndex()) {
            ZMStatManager.getInstance().set_kEventId_SkinReport_Smoothness_Click();
            openPartDetail(ReportSettingUtil.findPartResultEntity(entity.getEntity(), SkinType.TYPE_SMOOTHNESS));
        } else if (entity.getItemType() == SkinType.TYPE_POCKMARK.getIndex()) {
            openProblemDetail(ReportSettingUtil.findProblemEntity(entity.getEntity(), SkinType.TYPE_POCKMARK));
        } else if (entity.getItemType() == SkinType.TYPE_SKIN_SPOT.getIndex()) {
            ZMStatManager.getInstance().set_kEventId_SkinReport_Spot_Click();
            openProblemDetail(ReportSettingUtil.findProblemEntity(entity.getEntity(), SkinType.TYPE_SKIN_SPOT));
        } else if (entity.getItemType() == SkinType.TYPE_BLACK_HEAD.getIndex()) {
            ZMStatManager.getInstance().set_kEventId_SkinReport_Blackhead_Click();
            openProblemDetail(ReportSettingUtil.findProblemEntity(entity.getEntity(), SkinType.TYPE_BLACK_HEAD));
        } else if (entity.getItemType() == SkinType.TYPE_SENSITIVE.getIndex()) {
            ZMStatManager.getInstance().set_kEventId_SkinReport_Sensitive_Click();
            openPartDetail(ReportSettingUtil.findPartResultEntity(entity.getEntity(), SkinType.TYPE_SENSITIVE));
        } else if (entity.getItemType() == SkinType.TYPE_TEXTURE.getIndex()) {
            ZMStatManager.getInstance().set_kEventId_SkinReport_Texture_Click();
            openPartDetail(ReportSettingUtil.findPartResultEntity(entity.getEntity(), SkinType.TYPE_TEXTURE));
        } else if (entity.getItemType() == SkinType.TYPE_PORE.getIndex()) {
            ZMStatManager.getInstance().set_kEventId_SkinReport_Pore_Click();
            openProblemDetail(ReportSettingUtil.findProblemEntity(entity.getEntity(), SkinType.TYPE_PORE));
        } else if (entity.getItemType() == SkinType.TYPE_WRINKLE.getIndex()) {
            ZMStatManager.getInstance().set_kEventId_SkinReport_Wrinkle_Click();
            openProblemDetail(ReportSettingUtil.findProblemEntity(entity.getEntity(), SkinType.TYPE_WRINKLE));
        }
    }

    void openPartDetail(PartResultsEntity entity) {
        if (entity == null) {
            return;
        }
        openAction(entity.getMore());
    }

    void openProblemDetail(ProblemsEntity entity) {
        if (entity == null) {
            return;
        }
        openAction(entity.getMore());
    }

    void openAction(ActionEntity action) {
        if (action == null) {
            return;
        }

        // An action with no target string does nothing.
        if (TextUtils.isEmpty(action.getAction())) {
            return;
        }

        // The action string is parsed as a URI and routed through ARouter, passing the action's
        // name as the "tutorial_name" extra.
        ARouter.getInstance().build(Uri.parse(action.getAction())).
                withString("tutorial_name", action.getName()).
                navigation();
    }


    /**
     * Shows an InfoDialog built from the given layout.
     */
    private void showHelpDialog(@LayoutRes final int layoutRes) {
        new InfoDialog.HintBuilder(getContext())
                .create(layoutRes)
                .show();
    }

    /**
     * Lets the host show or hide the strip. The null check covers calls made before the view is
     * bound. Alpha and visibility are set together, the same way the scroll listener does it.
     */
    public void setSlidingTabLayoutVisible(boolean visible) {
        if (slidingTabLayout == null) {
            return;
        }
        if (visible) {
            slidingTabLayout.setAlpha(1f);
            slidingTabLayout.setVisibility(View.VISIBLE);
        } else {
            slidingTabLayout.setAlpha(0f);
            slidingTabLayout.setVisibility(View.GONE);
        }
    }
}
