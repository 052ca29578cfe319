/*
 * Shows the detection images of one skin report. It fetches the report by reportId and turns each
 * known part type into a tab that holds its sub-detection images. Every image becomes one page in
 * a flat image strip. A top tab bar, a bottom footer panel, the image view and an optional help
 * dialog are kept in step through the listener callbacks below, and they share tabItems,
 * imageItems and imageIndex. Router extras must be injected before initView runs, tabs must exist
 * before the tab bar and footer are shown, and the strip is built in a posted task so that layout
 * heights are measured first.
 */
package ai.syrezo.duling.module.skin;

import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.JiancetuImageItemEntity;
import ai.syrezo.duling.entity.JiancetuListItemEntity;
import ai.syrezo.duling.entity.JiancetuSubDetectsEntity;
import ai.syrezo.duling.entity.JiancetuTabItemEntity;
import ai.syrezo.duling.entity.SkinJiancetuEntity;
import ai.syrezo.duling.module.skin.view.JiancetuDialog;
import ai.syrezo.duling.module.skin.view.JiancetuFooterPanel;
import ai.syrezo.duling.module.skin.view.JiancetuImageView;
import ai.syrezo.duling.module.skin.view.JiancetuTabbar;
import ai.syrezo.duling.module.skin.view.SkinDetectImageView;
import ai.syrezo.duling.retrofit.repository.ApiRepository;
import ai.syrezo.duling.util.ResponseUtil;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.library.fast.entity.BaseEntity;
import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.SizeUtil;
import com.aries.ui.view.title.TitleBarView;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the four listener interfaces so that the tab bar, image view, footer panel and dialog
 * all report back to this one activity, which keeps them consistent.
 */
@Route(path = "/skin/detect")
public class SkinJiancetuActivity extends FastTitleActivity implements
        JiancetuTabbar.TabChangeListener, JiancetuImageView.TouchChangeItemListener,
        JiancetuFooterPanel.FooterScrollBarListener, JiancetuDialog.JiancetuDialogListener {

    /**
     * Created lazily by getMainLooperHandler and used only to post the one-time switch to the
     * starting tab.
     */
    private Handler mHandler;
    JiancetuTabbar tabbar;
    Animation tabbarAnimation;
    JiancetuFooterPanel footerPanel;
    JiancetuDialog dialog;
    Animation aniFooterPanel;
    Animation aniFooterDialogOut;

    /**
     * Also serves as the fallback when the footer container has not been measured yet; if it were
     * 0, showFooterPanel would attach nothing.
     */
    int footerHeight = SizeUtil.dp2px(168.0f);//这个是JCT分标项页脚面板高度
    /**
     * Stays 0 until a posted layout task computes it; while it is 0, buildImageList falls back to
     * a fixed image height.
     */
    int imageAreaHeight = 0;//这个是图片区域的高度
    /**
     * Set once the starting-tab switch has run, so that later image-list callbacks do not jump
     * back to the starting tab.
     */
    boolean tabSwitched = false;

    List<JiancetuTabItemEntity> tabItems;//所有检测图的分标item行
    List<JiancetuImageItemEntity> imageItems;//所有需要显示在图片列表中的item图片

    /**
     * Starting tab taken from the intent; buildTabItems overwrites it with the position of the tab
     * whose part type matches partType.
     */
    @Autowired(name = "tab_index")
    int tabIndex;
    @Autowired(name = "reportId")
    public String reportId;
    @Autowired(name = "partType")
    public String partType;

    SkinJiancetuEntity detectEntity;//皮肤检测服务器数据

    @BindView(R.id.fl_footerBannerContainer)
    FrameLayout flFooterBannerContainer;//这个是JCT分标项页脚父容器
    @BindView(R.id.fl_footerDiaglogContainer)
    FrameLayout flFooterDiaglogContainer;//这个是JCT分标项页脚dialog父容器
    @BindView(R.id.fl_headTabContainer)
    FrameLayout flHeadTabContainer;//这个是顶部容器
    @BindView(R.id.fl_skin_jiancetu_content)
    LinearLayout flSkinJiancetuContent;

    @BindView(R.id.ll_jiancetu_image_list)
    LinearLayout jiancetuImageList;
    @BindView(R.id.jiv_jiancetu_image_view)
    JiancetuImageView jiancetuImageView;

    @Override
    public int getContentLayout() {
        return R.layout.activity_skin_jiancetu;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setLeftTextDrawable(R.drawable.ic_back_black)
                .setLeftTextDrawableWidth(SizeUtil.dp2px(25))
                .setLeftTextDrawableHeight(SizeUtil.dp2px(25))
                .setTitleMainText(R.string.title_skin_jiancetu_activity);
    }

    @Override
    public void beforeInitView(Bundle savedInstanceState) {
        super.beforeInitView(savedInstanceState);
        // Must run here, before initView, because loadSkinJiancetuData reads reportId as soon as
        // the view is initialised.
        ARouter.getInstance().inject(this);
    }

    private Handler getMainLooperHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    /**
     * Position of the shown image within its own tab's image list. It is set on tab changes,
     * swipes and thumbnail taps, and it picks the sub-detection whose standard the help dialog
     * shows.
     */
    private int imageIndex;

    @Override
    public void initView(Bundle savedInstanceState) {

        //开始加载图片，图片加载完成后，首个tab动画显示
        flSkinJiancetuContent.post(new Runnable() {
            @Override
            public void run() {
                int totalHeight = flSkinJiancetuContent.getHeight();
                int footerHeight = flFooterBannerContainer.getHeight();
                if (footerHeight <= 0) {
                    footerHeight = SkinJiancetuActivity.this.footerHeight;
                }
                imageAreaHeight = totalHeight - footerHeight;

            }
        });

        // Starts the request right away; the tabs and image strip are built only when the response
        // arrives.
        loadSkinJiancetuData();
    }

    private void loadSkinJiancetuData() {
        // With no report id, no request is made and the screen stays empty.
        if (TextUtils.isEmpty(reportId)) {
            return;
        }

        // Binding to DESTROY ends the subscription when the activity is destroyed, so a late
        // response is not delivered to the destroyed screen.
        ApiRepository.getInstance().getSkinReportDetect(reportId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity<SkinJiancetuEntity>>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void _onError(Throwable e) {
                        super._onError(e);
                    }

                    @Override
                    public void _onNext(BaseEntity<SkinJiancetuEntity> entity) {

                        SkinJiancetuEntity result = ResponseUtil.getResponseResult(entity);
                        // When ResponseUtil yields no result, nothing is stored or built, and the
                        // screen keeps its empty state.
                        if (result == null) {
                            return;
                        }

                        detectEntity = entity.getResult();
                        handleServerData();
                    }
                });
    }

    /**
     * 初始化变换图片尺寸的函数
     */

    private void myscale(ImageView view) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1.4f, 0, 1.4f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        scaleAnimation.setDuration(2000);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        scaleAnimation.setDuration(1000);
        scaleAnimation.setStartOffset(1500);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(scaleAnimation);
    }
    /**
     * Creates the tab bar once from tabItems, so tabItems must already be built on the first call.
     * Each call re-adds the bar to the header and replays the cached slide-in animation with the
     * given duration.
     */
    void showTabbar(long duration) {
        if (tabbar == null) {
            tabbar = new JiancetuTabbar(this, tabItems);
            tabbar.setListener(this);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        flHeadTabContainer.removeAllViews();
        flHeadTabContainer.addView(tabbar, layoutParams);
        flHeadTabContainer.setBackgroundColor(Color.WHITE);//背景白色
        Animation ani = getAnimationTabbar();
        ani.setDuration(duration);
        tabbar.startAnimation(ani);
    }

    public Animation getAnimationTabbar() {
        if (tabbarAnimation == null) {
            tabbarAnimation = AnimationUtils.loadAnimation(this, R.anim.panel_in_2);
        }
        return tabbarAnimation;
    }

    /**
     * Reuses a single footer panel; when footerHeight is 0, nothing is attached or animated.
     */
    void showFooterPanel(long duration) {
        if (footerPanel == null) {
            footerPanel = new JiancetuFooterPanel(this);
            footerPanel.setListener(this);
        }
        if (footerHeight != 0) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, footerHeight);
            flFooterBannerContainer.removeAllViews();
            flFooterBannerContainer.addView(footerPanel, layoutParams);
            flFooterBannerContainer.setBackgroundColor(Color.WHITE);//背景白色
            // The help dialog uses this same cached Animation instance, so its duration is set
            // again before every start.
            Animation ani = getAniFooterPanel();
            ani.setDuration(duration);
            footerPanel.startAnimation(ani);
        }
    }

    public Animation getAniFooterPanel() {
        if (aniFooterPanel == null) {
            aniFooterPanel = AnimationUtils.loadAnimation(this, R.anim.panel_in);
        }
        return aniFooterPanel;
    }

    public Animation getAniFooterDialogOut() {
        if (aniFooterDialogOut == null) {
            aniFooterDialogOut = AnimationUtils.loadAnimation(this, R.anim.panel_out);
        }
        return aniFooterDialogOut;
    }

    @Override
    public void initImagesListFinish(int lastTabPos) {
        if (tabSwitched == false) {
            Handler handler = getMainLooperHandler();
            handler.post(tabSwitchTask);
        }
    }

    Runnable tabSwitchTask = new Runnable() {
        @Override
        public void run() {
            // The flag is checked again here because several tasks may be queued before the first
            // one runs. It is set before the checks below, so even an invalid index ends the
            // one-time switch.
            if (tabSwitched) {
                return;
            }
            tabSwitched = true;
            if (tabItems == null || tabbar == null) {
                return;
            }
            // An out-of-range tab_index, for example 5 with only 3 tabs, skips the switch and
            // leaves the initially shown tab in place.
            if (tabIndex < 0 || tabIndex >= tabItems.size()) {
                return;
            }

            // When the programmatic switch returns true, onClickTabChanged is called by hand so
            // that the image view, footer and dialog follow the new tab.
            if (tabbar.switchTabByNotOnClick(tabIndex)) {
                onClickTabChanged(tabItems.get(tabIndex));
            }
        }
    };

    /**
     * Creates the help dialog once. It fills the dialog with the tab-level standard, or, when the
     * tab has none, with the standard of the sub-detection at imageIndex. The dialog is then shown
     * in its own 220dp-high footer container.
     */
    @Override
    public void onClickHelpMsg(JiancetuTabItemEntity item) {
        if (dialog == null) {
            dialog = new JiancetuDialog(this);
            dialog.setListener(this);
        }
        if (item.getTabItem().getDetectStandard() != null) {
            dialog.setDetectStandard(item.getTabItem().getDetectStandard());
        } else if (item.getTabItem().getSubDetects().get(imageIndex).getDetectStandard() != null) {
            dialog.setDetectStandard(item.getTabItem().getSubDetects().get(imageIndex).getDetectStandard());
        }

        flFooterDiaglogContainer.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                SizeUtil.dp2px(220)
        );
        flFooterDiaglogContainer.removeAllViews();
        flFooterDiaglogContainer.addView(dialog, layoutParams);
        flFooterDiaglogContainer.setBackgroundColor(Color.WHITE);
        // Reuses the footer panel's cached animation, so the 300ms duration set here also applies
        // the next time the footer slides in.
        Animation ani = getAniFooterPanel();
        ani.setDuration(300);
        dialog.startAnimation(ani);
    }

    @Override
    public void onClickFooterBarItemChanged(JiancetuImageItemEntity obj) {
        // A tapped thumbnail shows its image.
        if (obj != null) {
            imageIndex = obj.getSubIndex();
            // The banner index is the item's position in the flat image strip, as assigned in
            // buildImageList.
            jiancetuImageView.gotoPage(obj.getBannerIndex());
        }
    }

    @Override
    public void onJctDialogClose() {
        // The dialog is dropped so that the next help tap builds a fresh one; its container is
        // hidden before the footer panel slides back in.
        if (dialog != null) {
            dialog.removeAllViews();
            dialog = null;
            flFooterDiaglogContainer.setVisibility(View.GONE);
        }
        showFooterPanel(300);
    }

    /**
     * Jumps to the tab's first image and resets the footer to image 0 of that tab. If the help
     * dialog is open, it shows the tab's standard or a sub-detection standard, or closes when
     * neither applies.
     */
    @Override
    public void onClickTabChanged(JiancetuTabItemEntity item) {
        if (item == null) {
            return;
        }

        List<JiancetuImageItemEntity> bannerItems = item.getImageList();
        if (bannerItems != null && bannerItems.size() > 0) {
            // Reset here so that the dialog branch below reads the first image's sub-detection.
            imageIndex = 0;
            jiancetuImageView.gotoPage(bannerItems.get(0).getBannerIndex());
        }

        if (footerPanel != null) {
            footerPanel.refreshUIByTabItem(item, 0);
        }

        if (dialog != null) {
            // getShowHelp selects the tab-level standard. Otherwise the per-image standard is
            // used, and when that is also missing the dialog is closed, which also re-shows the
            // footer.
            if (item.getShowHelp()) {
                if (item.getTabItem() != null) {
                    dialog.setDetectStandard(item.getTabItem().getDetectStandard());
                }
            } else if (item.getTabItem().getSubDetects().get(imageIndex).getDetectStandard() != null) {
                dialog.setDetectStandard(item.getTabItem().getSubDetects().get(imageIndex).getDetectStandard());
            } else {
                onJctDialogClose();
            }
        }
    }


    /**
     * Called by the image view when the visible page changes; both indices are positions in
     * imageItems.
     */
    @Override
    public void onTouchChangeItem(int oldItemIndex, int newItemIndex) {
        if (oldItemIndex == newItemIndex) {
            return;
        }

        //先获取下新旧item的区别
        if (imageItems == null || newItemIndex < 0 || newItemIndex >= imageItems.size()) {
            return;
        }

        // If switchTabByNotOnClick returns true, the footer is rebuilt from the new tab and the
        // dialog is updated. If it returns false, only the footer's item block moves to the new
        // sub index.
        boolean needAnim = true;
        JiancetuImageItemEntity newItem = imageItems.get(newItemIndex);
        imageIndex = newItem.getSubIndex();

        if (tabbar.switchTabByNotOnClick(newItem.getTabIndex())) {
            needAnim = false;
        }

        if (needAnim == true) {
            if (footerPanel != null) {//触摸切换item时，只调整底部内容区域的item块左右动画
                footerPanel.refreshUIByTouchChangeJCT(newItem.getSubIndex());
            }
        } else {
            if (footerPanel != null) {
                footerPanel.refreshUIByTabItem(tabItems.get(newItem.getTabIndex()), newItem.getSubIndex());
            }
            if (dialog != null && tabItems != null) {
                // Guards the tab lookup; returning here leaves the dialog showing its previous
                // standard.
                if (newItem.getTabIndex() >= tabItems.size()) {
                    return;
                }
                JiancetuTabItemEntity item = tabItems.get(newItem.getTabIndex());
                if (item == null || item.getTabItem() == null) {
                    return;
                }
                if (item.getShowHelp()) {
                    dialog.setDetectStandard(item.getTabItem().getDetectStandard());
                } else if (item != null && item.getTabItem().getSubDetects().get(imageIndex).getDetectStandard() != null) {
                    dialog.setDetectStandard(item.getTabItem().getSubDetects().get(imageIndex).getDetectStandard());
                } else {
                    onJctDialogClose();
                }

            }
        }
    }

    //在imgList第一次载入图片时调用
    void buildImageList() {
        // Clears earlier pages and rebuilds imageItems from scratch, so banner indices restart at
        // 0 on every build.
        jiancetuImageList.removeAllViews();
        imageItems = new ArrayList<>();

        int itemViewMarginPix = SizeUtil.dp2px(18.0f);
        int screenWidth = SizeUtil.getScreenWidth();
        // Each image is inset by the margin on every side; if the margin works out to 54px on a
        // 1080px-wide screen, the maximum width is 972px. A non-positive result falls back to
        // 302dp wide or 383dp high, which is what happens while imageAreaHeight is still 0.
        int maxItemViewWidth = screenWidth - (itemViewMarginPix * 2);
        int maxItemViewHeight = imageAreaHeight - (itemViewMarginPix * 2);
        if(maxItemViewWidth <= 0){
            maxItemViewWidth = SizeUtil.dp2px(302);
        }
        if(maxItemViewHeight <= 0){
            maxItemViewHeight = SizeUtil.dp2px(383);
        }

        int tabCount = tabItems.size();
        for (int ti = 0; ti < tabCount; ++ti) {
            JiancetuTabItemEntity tabItem = tabItems.get(ti);
            int subCount = tabItem.getImageList().size();

            for (int ii = 0; ii < subCount; ++ii) {
                JiancetuImageItemEntity imgItem = tabItem.getImageList().get(ii);
                // The banner index is the image's position across all tabs. With 2 images in tab 0
                // and 3 in tab 1, they get 0 and 1, then 2, 3 and 4, which matches the child order
                // in jiancetuImageList.
                imgItem.setBannerIndex(imageItems.size());
                imageItems.add(imgItem);

                // Each page frame is one screen width wide, and the image is centred inside it.
                FrameLayout itemView = new FrameLayout(mContext);
                itemView.setLayoutParams(new FrameLayout.LayoutParams(
                        SizeUtil.getScreenWidth(),
                        FrameLayout.LayoutParams.MATCH_PARENT));

                FrameLayout.LayoutParams itemImageParams = new FrameLayout.LayoutParams(
                        maxItemViewWidth, maxItemViewHeight);
                itemImageParams.gravity = Gravity.CENTER;
                //有检测区域坐标的，使用自定义SkinDetectImageView
                if (imgItem.getSubDetects() != null && imgItem.getSubDetects().getLocationPoints() != null) {
                    // The custom view is given both its parent frame and the whole item, so it can
                    // use the item's detection data; other items get a plain image view that fits
                    // the picture inside the bounds.
                    SkinDetectImageView detectImageView = new SkinDetectImageView(mContext);
                    detectImageView.setMyParentView(itemView);
                    detectImageView.setJiancetuImageItemEntity(imgItem);
                    detectImageView.setLayoutParams(itemImageParams);
                    detectImageView.setMaxWidth(maxItemViewWidth);
                    detectImageView.setMaxHeight(maxItemViewHeight);
                    //加载圆角原图
                    GlideManager.loadRoundOrigImg(imgItem.getImageUrl(),detectImageView,8);
                    itemView.addView(detectImageView);
                } else {
                    ImageView img = new ImageView(mContext);
                    img.setLayoutParams(itemImageParams);
                    img.setMaxWidth(maxItemViewWidth);
                    img.setMaxHeight(maxItemViewHeight);
                    img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    //加载圆角图
                    GlideManager.loadRoundImg(imgItem.getImageUrl(),img,8);
                    itemView.addView(img);
                }
                jiancetuImageList.addView(itemView);
            }
        }

        // The touch listener is attached only after imageItems is filled, because
        // onTouchChangeItem indexes into it.
        jiancetuImageView.setTouchChangeListener(this);
    }

    /**
     * 处理一下服务器数据到JiancetuTabItemEntity的转换
     */
    void appendSubDetectImages(JiancetuListItemEntity listItemEntity,
                               List<JiancetuImageItemEntity> target,
                               int tabIndex) {
        // Adds one image item per sub-detection, each tagged with the given tab index and carrying
        // the sub-detection's name, image, thumbnail, description and the sub-detection itself; a
        // null list adds nothing.
        List<JiancetuSubDetectsEntity> subDetects = listItemEntity.getSubDetects();
        if (subDetects != null) {
            for (int i = 0; i < subDetects.size(); ++i) {
                JiancetuSubDetectsEntity item = subDetects.get(i);
                JiancetuImageItemEntity.appendNewImageItemToList(target, tabIndex, item.getName(),
                        item.getImageUrl(), 0, item.getThumbUrl(),
                        item.getDesc(), item);
            }
        }
    }

    /**
     * Builds the tabs only once, because a non-null tabItems skips the whole build. If the report
     * list is null, tabItems stays empty. Entries with a null part type, or a type outside the six
     * handled below, get no tab.
     */
    void buildTabItems() {
        if (detectEntity == null) {
            return;
        }

        if (tabItems == null) {
            tabItems = new ArrayList<JiancetuTabItemEntity>();
            List<JiancetuListItemEntity> listItems = detectEntity.getList();
            if (listItems == null) {
                return;
            }

            for (int i = 0; i < listItems.size(); ++i) {
                JiancetuListItemEntity item = listItems.get(i);
                if (item == null || item.getPartType() == null) {
                    continue;
                }

                // Equals the position the tab will take if this entry is accepted; for example,
                // the third accepted entry gets 2.
                int tabIndex = tabItems.size();
                List<JiancetuImageItemEntity> imageList = new ArrayList<>();

                // A part type matching the routed partType overrides tab_index. A null partType
                // never matches, so tab_index then stays as it was.
                if(item.getPartType().equalsIgnoreCase(partType)){
                    this.tabIndex = tabIndex;
                }

                // The six known part types differ only in the icon pair used for the normal and
                // selected states.
                if (item.getPartType().equalsIgnoreCase("fullface")) {
                    appendSubDetectImages(item, imageList, tabIndex);
                    JiancetuTabItemEntity tabItem = JiancetuTabItemEntity.makeJiancetuTabItem(tabIndex,
                            item.getPartType(), item.getPartName(),
                            R.drawable.ic_jiancetu_quanlian, R.drawable.ic_jiancetu_quanlian_selected,
                            item);
                    tabItem.setImageList(imageList);
                    tabItems.add(tabItem);
                } else if (item.getPartType().equalsIgnoreCase("blackhead")) {
                    appendSubDetectImages(item, imageList, tabIndex);
                    JiancetuTabItemEntity tabItem = JiancetuTabItemEntity.makeJiancetuTabItem(tabIndex,
                            item.getPartType(), item.getPartName(),
                            R.drawable.ic_jiancetu_heitou, R.drawable.ic_jiancetu_heitou_selected,
                            item);
                    tabItem.setImageList(imageList);
                    tabItems.add(tabItem);
                } else if (item.getPartType().equalsIgnoreCase("pore")) {
                    appendSubDetectImages(item, imageList, tabIndex);
                    JiancetuTabItemEntity tabItem = JiancetuTabItemEntity.makeJiancetuTabItem(tabIndex,
                            item.getPartType(), item.getPartName(),
                            R.drawable.ic_jiancetu_maokong, R.drawable.ic_jiancetu_maokong_selected,
                            item);
                    tabItem.setImageList(imageList);
                    tabItems.add(tabItem);
                } else if (item.getPartType().equalsIgnoreCase("wrinkle")) {
                    appendSubDetectImages(item, imageList, tabIndex);
                    JiancetuTabItemEntity tabItem = JiancetuTabItemEntity.makeJiancetuTabItem(tabIndex,
                            item.getPartType(), item.getPartName(),
                            R.drawable.ic_jiancetu_zhouwen, R.drawable.ic_jiancetu_zhouwen_selected,
                            item);
                    tabItem.setImageList(imageList);
                    tabItems.add(tabItem);
                } else if (item.getPartType().equalsIgnoreCase("sensitive")) {
                    appendSubDetectImages(item, imageList, tabIndex);
                    JiancetuTabItemEntity tabItem = JiancetuTabItemEntity.makeJiancetuTabItem(tabIndex,
                            item.getPartType(), item.getPartName(),
                            R.drawable.ic_jiancetu_naishouxing, R.drawable.ic_jiancetu_naishouxing_selected,
                            item);
                    tabItem.setImageList(imageList);
                    tabItems.add(tabItem);
                } else if (item.getPartType().equalsIgnoreCase("spot")) {
                    appendSubDetectImages(item, imageList, tabIndex);
                    JiancetuTabItemEntity tabItem = JiancetuTabItemEntity.makeJiancetuTabItem(tabIndex,
                            item.getPartType(), item.getPartName(),
                            R.drawable.ic_jiancetu_bandian, R.drawable.ic_jiancetu_bandian_selected,
                            item);
                    tabItem.setImageList(imageList);
                    tabItems.add(tabItem);
                }
            }
        }
    }

    /**
     * Order matters here. Tabs are built first because the tab bar and footer read them, and the
     * image strip waits for a post so that the footer container has been laid out.
     */
    private void handleServerData() {
        //处理成JCT固定首页tabItem列表
        buildTabItems();
        showTabbar(500);
        showFooterPanel(500);

        //加载完JCT页脚Banner后，处理所有的图片列表
        flSkinJiancetuContent.post(new Runnable() {
            @Override
            public void run() {
                int totalHeight = flSkinJiancetuContent.getHeight();
                int footerHeight = flFooterBannerContainer.getHeight();
                if(footerHeight <= 0){
                    footerHeight = SkinJiancetuActivity.this.footerHeight;
                }
                imageAreaHeight = totalHeight - footerHeight;

                // The strip is built with the fresh height, then the footer is shown for the first
                // tab's first image; any routed starting tab is applied later through
                // initImagesListFinish.
                buildImageList();
                if(tabItems != null && tabItems.size() > 0){
                    footerPanel.refreshUIByTabItem(tabItems.get(0),0);
                }
            }
        });


    }

}
