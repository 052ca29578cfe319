/*
 * Builds the skin-solution header from a SkinSolutionEntity. It turns the entity's project and
 * product groups into tab items, shows them in a SkinSolutionTabbar above a SolutionProductView
 * whose pages are vertical product lists, and fills in the topic texts. handleServerData runs the
 * steps in a fixed order: build the tab items, show the tabbar, build the pages, then show the
 * topic. A tab item's position in tabItems is both its tab index and its page index, so tab clicks
 * and page swipes can drive each other with the same number. Both paths log a click event chosen
 * by partType and the tab's icon key.
 */
package ai.syrezo.duling.module.solution.view;

import ai.syrezo.duling.R;
import ai.syrezo.duling.constant.SkinType;
import ai.syrezo.duling.entity.SkinSolutionEntity;
import ai.syrezo.duling.entity.SkinSolutionTabItemEntity;
import ai.syrezo.duling.entity.SoluProductEntity;
import ai.syrezo.duling.entity.SoluRecommendProduct;
import ai.syrezo.duling.entity.SoluTopicEntity;
import ai.syrezo.duling.module.solution.entity.SoluProductEntityV;
import ai.syrezo.duling.util.PubFuncUtil;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.library.fast.util.ZMStatManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the tabbar's TabChangeListener and as the product view's
 * TouchChangeItemListener, so tab clicks and page swipes both arrive here and are mirrored onto
 * the other widget.
 */
public class SkinSolutionHeaderView extends LinearLayout implements SkinSolutionTabbar.TabChangeListener, SolutionProductView.TouchChangeItemListener {
    /**
     * Keys are icon strings from SoluRecommendProduct, matched after lowercasing.
     * appendOneTabItemToList creates a tab only when the key exists in both this map and
     * mapTabIconsSelect; both maps hold the same eight keys.
     */
    public static Map<String, Integer> mapTabIconsNormal = new HashMap<String, Integer>(){{
        put("category_yimei", R.drawable.ic_hufu_faan_yimei);
        put("category_1", R.drawable.ic_hufu_faan_fangsai);
        put("category_2", R.drawable.ic_hufu_faan_jiemian);
        put("category_3", R.drawable.ic_hufu_faan_shuangfushui);
        put("category_4", R.drawable.ic_hufu_faan_jinghua);
        put("category_5", R.drawable.ic_hufu_faan_yanbu);
        put("category_6", R.drawable.ic_hufu_faan_rushuang);
        put("category_7", R.drawable.ic_hufu_faan_mianmo);
    }};

    /**
     * Drawable shown when the tab is selected, keyed exactly like mapTabIconsNormal.
     */
    public static Map<String, Integer> mapTabIconsSelect = new HashMap<String, Integer>(){{
        put("category_yimei", R.drawable.ic_hufu_faan_yimei_selected);
        put("category_1", R.drawable.ic_hufu_faan_fangsai_selected);
        put("category_2", R.drawable.ic_hufu_faan_jiemian_selected);
        put("category_3", R.drawable.ic_hufu_faan_shuangfushui_selected);
        put("category_4", R.drawable.ic_hufu_faan_jinghua_selected);
        put("category_5", R.drawable.ic_hufu_faan_yanbu_selected);
        put("category_6", R.drawable.ic_hufu_faan_rushuang_selected);
        put("category_7", R.drawable.ic_hufu_faan_mianmo_selected);
    }};

    /**
     * Click-event names per icon key for one skin type. mapTabEvent1 to mapTabEvent8 share the
     * same eight keys, differ only in the event names, and are reached through mmapSkinTypeEvents.
     */
    public static Map<String, String> mapTabEvent1 = new HashMap<String, String>(){{
        put("category_yimei", "skinsolution_white_medical_click");
        put("category_1", "skinsolution_white_sun_click");
        put("category_2", "skinsolution_white_clean_click");
        put("category_3", "skinsolution_white_toner_click");
        put("category_4", "skinsolution_white_serum_click");
        put("category_5", "skinsolution_white_eye_click");
        put("category_6", "skinsolution_white_cream_click");
        put("category_7", "skinsolution_white_mask_click");
    }};

    public static Map<String, String> mapTabEvent2 = new HashMap<String, String>(){{
        put("category_yimei", "skinsolution_moisture_medical_click");
        put("category_1", "skinsolution_moisture_sun_click");
        put("category_2", "skinsolution_moisture_clean_click");
        put("category_3", "skinsolution_moisture_toner_click");
        put("category_4", "skinsolution_moisture_serum_click");
        put("category_5", "skinsolution_moisture_eye_click");
        put("category_6", "skinsolution_moisture_cream_click");
        put("category_7", "skinsolution_moisture_mask_click");
    }};

    public static Map<String, String> mapTabEvent3 = new HashMap<String, String>(){{
        put("category_yimei", "skinsolution_sensitive_medical_click");
        put("category_1", "skinsolution_sensitive_sun_click");
        put("category_2", "skinsolution_sensitive_clean_click");
        put("category_3", "skinsolution_sensitive_toner_click");
        put("category_4", "skinsolution_sensitive_serum_click");
        put("category_5", "skinsolution_sensitive_eye_click");
        put("category_6", "skinsolution_sensitive_cream_click");
        put("category_7", "skinsolution_sensitive_mask_click");
    }};

    public static Map<String, String> mapTabEvent4 = new HashMap<String, String>(){{
        put("category_yimei", "skinsolution_tight_medical_click");
        put("category_1", "skinsolution_tight_sun_click");
        put("category_2", "skinsolution_tight_clean_click");
        put("category_3", "skinsolution_tight_toner_click");
        put("category_4", "skinsolution_tight_serum_click");
        put("category_5", "skinsolution_tight_eye_click");
        put("category_6", "skinsolution_tight_cream_click");
        put("category_7", "skinsolution_tight_mask_click");
    }};

    public static Map<String, String> mapTabEvent5 = new HashMap<String, String>(){{
        put("category_yimei", "skinsolution_wrinkle_medical_click");
        put("category_1", "skinsolution_wrinkle_sun_click");
        put("category_2", "skinsolution_wrinkle_clean_click");
        put("category_3", "skinsolution_wrinkle_toner_click");
        put("category_4", "skinsolution_wrinkle_serum_click");
        put("category_5", "skinsolution_wrinkle_eye_click");
        put("category_6", "skinsolution_wrinkle_cream_click");
        put("category_7", "skinsolution_wrinkle_mask_click");
    }};

    public static Map<String, String> mapTabEvent6 = new HashMap<String, String>(){{
        put("category_yimei", "skinsolution_spot_medical_click");
        put("category_1", "skinsolution_spot_sun_click");
        put("category_2", "skinsolution_spot_clean_click");
        put("category_3", "skinsolution_spot_toner_click");
        put("category_4", "skinsolution_spot_serum_click");
        put("category_5", "skinsolution_spot_eye_click");
        put("category_6", "skinsolution_spot_cream_click");
        put("category_7", "skinsolution_spot_mask_click");
    }};

    public static Map<String, String> mapTabEvent7 = new HashMap<String, String>(){{
        put("category_yimei", "skinsolution_pore_medical_click");
        put("category_1", "skinsolution_pore_sun_click");
        put("category_2", "skinsolution_pore_clean_click");
        put("category_3", "skinsolution_pore_toner_click");
        put("category_4", "skinsolution_pore_serum_click");
        put("category_5", "skinsolution_pore_eye_click");
        put("category_6", "skinsolution_pore_cream_click");
        put("category_7", "skinsolution_pore_mask_click");
    }};

    public static Map<String, String> mapTabEvent8 = new HashMap<String, String>(){{
        put("category_yimei", "skinsolution_blackhead_medical_click");
        put("category_1", "skinsolution_blackhead_sun_click");
        put("category_2", "skinsolution_blackhead_clean_click");
        put("category_3", "skinsolution_blackhead_toner_click");
        put("category_4", "skinsolution_blackhead_serum_click");
        put("category_5", "skinsolution_blackhead_eye_click");
        put("category_6", "skinsolution_blackhead_cream_click");
        put("category_7", "skinsolution_blackhead_mask_click");
    }};

    /**
     * Picks the event map by skin-type name. For example, partType equal to
     * SkinType.TYPE_PORE.getName() with icon "category_5" yields "skinsolution_pore_eye_click".
     */
    private static Map<String, Map<String, String>> mmapSkinTypeEvents = new HashMap<String, Map<String, String>>(){{
        put(SkinType.TYPE_SKIN_COLOR.getName(), mapTabEvent1);
        put(SkinType.TYPE_SMOOTHNESS.getName(), mapTabEvent2);
        put(SkinType.TYPE_SENSITIVE.getName(), mapTabEvent3);
        put(SkinType.TYPE_TEXTURE.getName(), mapTabEvent4);
        put(SkinType.TYPE_WRINKLE.getName(), mapTabEvent5);
        put(SkinType.TYPE_SKIN_SPOT.getName(), mapTabEvent6);
        put(SkinType.TYPE_PORE.getName(), mapTabEvent7);
        put(SkinType.TYPE_BLACK_HEAD.getName(), mapTabEvent8);
    }};

    FrameLayout tabContainer;
    FrameLayout productContainer;
    /**
     * Pager whose pages are the children of productListLayout, one per tab item in tabItems order.
     */
    SolutionProductView productView;
    LinearLayout productListLayout;
    TextView topicTitleView;
    TextView topicDescView;
    TextView topicTipView;
    /**
     * Copies the topic's contact text to the clipboard when tapped.
     */
    TextView copyWxButton;
    //tab滚动条
    SkinSolutionTabbar tabbar;
    /**
     * Loaded once and reused; each showTabbar call overwrites its duration before starting it.
     */
    Animation tabbarAnimation;

    /**
     * Last entity passed to handleServerData; the copy button reads it at click time, so it always
     * copies the current topic.
     */
    SkinSolutionEntity skinSolution;
    /**
     * Built only once, by the first buildTabItems call; every entry's tab index equals its list
     * position.
     */
    List<SkinSolutionTabItemEntity> tabItems;

    Listener listener;
    /**
     * Must match a SkinType name in mmapSkinTypeEvents, otherwise no tab event is logged.
     */
    String partType;



    public SkinSolutionHeaderView(Context context) {
        this(context, null);
    }

    public SkinSolutionHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates with this view as the root so the header's children become its own, then binds them
     * before any data can arrive.
     */
    public SkinSolutionHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        View viewRoot = inflater.inflate(R.layout.item_skin_solution_header, this);
        bindViews(viewRoot);
    }

    /**
     * Adds a tab only for a group with at least one product and a known icon, so each tab later
     * yields a non-empty page. tabIndex is read before the add, and skipped groups add nothing, so
     * indices stay 0..n-1 without gaps. Example: two valid project groups, then a product group
     * without icon, then a valid product group give indices 0, 1, 2.
     */
    private void appendOneTabItemToList(int solutionType, SoluRecommendProduct recommendProduct){
        if (recommendProduct == null || recommendProduct.getProducts() == null || recommendProduct.getProducts().isEmpty()) {
            return;
        }
        if (tabItems == null) {
            tabItems = new ArrayList<>();
        }
        int tabIndex = tabItems.size();

        // A null icon is skipped like an unknown one.
        if (recommendProduct.getIcon() == null) {
            return;
        }
        // Lowercasing lets an icon such as "Category_3" match the key "category_3".
        Integer normalId = mapTabIconsNormal.get(recommendProduct.getIcon().toLowerCase());
        Integer selectId = mapTabIconsSelect.get(recommendProduct.getIcon().toLowerCase());
        if (normalId == null || selectId == null) {
            return;
        }

        //tabindex是指list中的索引
        SkinSolutionTabItemEntity tabItem = SkinSolutionTabItemEntity.makeTabItem(solutionType, tabIndex, recommendProduct.getId(), recommendProduct.getName(), normalId, selectId, recommendProduct);
        tabItems.add(tabItem);
    }

    /**
     * 创建一条方案推荐产品的view
     */
    private View createOneRecommendProductView(SoluProductEntity recommendProduct) {
        // A null entity yields no view, and the caller then adds no row.
        if (recommendProduct == null) {
            return null;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating without a parent drops the root's XML layout params, which is why explicit
        // MATCH_PARENT/WRAP_CONTENT params are set before returning.
        View viewRecommendProduct = inflater.inflate(R.layout.item_product_recommend,null);

        // The wrapper is tied to this row's view and handed to PubFuncUtil.refreshZhongcaoUI,
        // while the click below forwards the original entity.
        SoluProductEntityV V = SoluProductEntityV.cloneFromSoluProductEntity(recommendProduct);
        V.setMySolutionProductView(viewRecommendProduct);

        ImageView ivProductIcon = viewRecommendProduct.findViewById(R.id.iv_product_icon);
        if (ivProductIcon != null){
            GlideManager.loadImg(recommendProduct.getImageUrl(),ivProductIcon);
        }

        TextView productNameView = viewRecommendProduct.findViewById(R.id.tv_product_name);
        setTextViewData(productNameView, recommendProduct.getName());

        TextView productIntroView = viewRecommendProduct.findViewById(R.id.tv_product_intro);
        setTextViewData(productIntroView, recommendProduct.getDetail());

        TextView productDescView = viewRecommendProduct.findViewById(R.id.tv_product_desc);
        setTextViewData(productDescView, recommendProduct.getDesc());

        PubFuncUtil.refreshZhongcaoUI(V);
        View like_container = viewRecommendProduct.findViewById(R.id.ll_zhongcao_view);
        if (like_container != null){
            // Forwards the original entity and the tapped view to the listener; nothing happens
            // while no listener is set.
            like_container.setOnClickListener(v->{
                if (listener != null) {
                    listener.onClickProductLike(recommendProduct, v);
                }
            });
        }

        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewRecommendProduct.setLayoutParams(layout);

        return viewRecommendProduct;
    }

    /**
     * Builds a project row like createOneRecommendProductView, but instead of the like container
     * it has a mark view that reflects and changes the liked state.
     */
    private View createOneYimeiProductView(SoluProductEntity yimeiProduct) {
        if (yimeiProduct == null) {
            return null;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View viewYimeiProduct = inflater.inflate(R.layout.item_product_yimei,null);

        ImageView ivProductIcon = viewYimeiProduct.findViewById(R.id.iv_product_icon);
        if (ivProductIcon != null){
            GlideManager.loadImg(yimeiProduct.getImageUrl(),ivProductIcon);
        }

        TextView productNameView = viewYimeiProduct.findViewById(R.id.tv_product_name);
        setTextViewData(productNameView, yimeiProduct.getName());

        TextView productIntroView = viewYimeiProduct.findViewById(R.id.tv_product_intro);
        setTextViewData(productIntroView, yimeiProduct.getDetail());

        TextView productDescView = viewYimeiProduct.findViewById(R.id.tv_product_desc);
        setTextViewData(productDescView, yimeiProduct.getDesc());

        TextView productMarkView = viewYimeiProduct.findViewById(R.id.tv_product_mark);
        if (productMarkView != null){
            // A liked project gets the bg_button_text_7 background and no click handler. An
            // unliked one gets bg_button_text_6 and a handler that logs the stat event and then
            // notifies the listener, both only when a listener is set.
            if (yimeiProduct.getLiked()){
                productMarkView.setBackgroundResource(R.drawable.bg_button_text_7);
            }else{
                productMarkView.setBackgroundResource(R.drawable.bg_button_text_6);
                productMarkView.setOnClickListener(v->{
                    if (listener != null) {
                        ZMStatManager.getInstance().set_kEventId_Skinsolution_Know_Click();
                        listener.onClickProjectLike(yimeiProduct, v);
                    }
                });
            }
        }

        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewYimeiProduct.setLayoutParams(layout);

        return viewYimeiProduct;
    }

    /**
     * Skips a view that the row layout did not provide, so a layout lacking one of these IDs still
     * builds.
     */
    private void setTextViewData(TextView view, String text){
        if (view != null){
            view.setText(text);
        }
    }

    /**
     * Looks up the event map by partType, then the event name by the tab's icon string. It returns
     * quietly when partType, the icon, the map or the name is missing or empty.
     */
    private void tabClickForUmengEvent(SkinSolutionTabItemEntity eTabItem){
        if (eTabItem == null) {
            return;
        }
        SoluRecommendProduct tabItem = eTabItem.getTabItem();
        if (tabItem == null) {
            return;
        }

        if (!TextUtils.isEmpty(partType) && !TextUtils.isEmpty(tabItem.getIcon())){
            Map<String, String> map = mmapSkinTypeEvents.get(partType);
            if (map == null){
                return;
            }
            String event = map.get(tabItem.getIcon());
            if (TextUtils.isEmpty(event)) {
                return;
            }
            ZMStatManager.getInstance().setEvent(event);
        }
    }

    /**
     * Resolves the header's child views once. showTopicInfo, showTabbar and refreshTabList all use
     * these fields without null checks.
     */
    void bindViews(View viewRoot) {
        tabContainer = viewRoot.findViewById(R.id.fl_headTabContainer);
        productContainer = viewRoot.findViewById(R.id.fl_solu_product_content);
        productView = viewRoot.findViewById(R.id.spv_solu_product_view);
        productListLayout = viewRoot.findViewById(R.id.ll_solu_product_list);
        topicTitleView = viewRoot.findViewById(R.id.tv_topic_title);
        topicDescView = viewRoot.findViewById(R.id.tv_topic_desc);
        topicTipView = viewRoot.findViewById(R.id.tv_topic_tip);
        copyWxButton = viewRoot.findViewById(R.id.tv_copy_wx_to_cm);

        if (copyWxButton != null) {
            // Does nothing when the clipboard service, the data or the topic contact is missing;
            // otherwise puts the contact as plain text and shows a toast.
            copyWxButton.setOnClickListener(v -> {
                ClipboardManager clipboardManager = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboardManager == null || skinSolution == null) {
                    return;
                }
                SoluTopicEntity topic = skinSolution.getTopic();
                if (topic == null || TextUtils.isEmpty(topic.getContact())){
                    return;
                }
                ClipData mClipData = ClipData.newPlainText("zmwxLabel", topic.getContact());
                clipboardManager.setPrimaryClip(mClipData);
                ToastUtil.show("复制成功");
            });
        }
    }

    /**
     * Without data or a topic the texts keep their previous values.
     */
    void showTopicInfo() {
        if (skinSolution == null || skinSolution.getTopic() == null) {
            return;
        }
        SoluTopicEntity topic = skinSolution.getTopic();
        topicTitleView.setText(topic.getTitle());
        topicDescView.setText(topic.getDesc());
        topicTipView.setText(topic.getTip());
    }

    /**
     * Lazily loads the panel-in animation so repeated showTabbar calls reuse one instance.
     */
    public Animation getAnimationTabbar(){
        if (tabbarAnimation == null){
            tabbarAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.panel_in_2);
        }
        return tabbarAnimation;
    }

    public String getString(@StringRes int resId) {
        return getResources().getString(resId);
    }

    /**
     * Null input is ignored and earlier content stays. The order matters: tabs must exist before
     * the tabbar is created with them, and the tabbar must exist before refreshTabList registers
     * this view for page swipes that call into it. tabItems is built only once, so later calls
     * keep the first tabs and pages but refresh the topic from the new entity.
     */
    public void handleServerData(SkinSolutionEntity skinSolution){
        if (skinSolution == null) {
            return;
        }
        this.skinSolution = skinSolution;

        //整理tabitem数据
        buildTabItems();

        //显示tab滚动条
        showTabbar(500);

        //初始化tabitem列表视图
        refreshTabList();

        //更新话题数据
        showTopicInfo();
    }

    @Override
    public void initImagesListFinish(int listSize) {
        // Only logs the reported list size.
        Log.i("x-solution-product-list", "initImagesListFinish listSize = " + listSize);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onClickTabChanged(SkinSolutionTabItemEntity tabItem) {
        if (tabItem != null && productView != null) {
            tabClickForUmengEvent(tabItem);
            productView.gotoPage(tabItem.getTabIndex());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onTouchChangeItem(int lastIndex, int selectIndex) {
        if (lastIndex == selectIndex) {
            return;
        }
        if (tabItems == null || selectIndex < 0 || selectIndex >= tabItems.size()) {
            return;
        }
        SkinSolutionTabItemEntity tabItem = tabItems.get(selectIndex);
        // Not null here because showTabbar runs before refreshTabList sets this listener.
        boolean isSwitchOK = tabbar.switchTabByNotOnClick(tabItem.getTabIndex());
        if (isSwitchOK){
            tabClickForUmengEvent(tabItem);
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    /**
     * The tabbar is created on the first call from the tabItems present at that moment, then
     * reused.
     */
    void showTabbar(long duration){
        if (tabbar == null) {
            tabbar = new SkinSolutionTabbar(getContext(), tabItems);
            tabbar.setListener(this);
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Clearing first detaches the reused tabbar, since adding a view that already has a parent
        // throws IllegalStateException.
        tabContainer.removeAllViews();
        tabContainer.addView(tabbar, params);
        tabContainer.setBackgroundColor(Color.WHITE);

        Animation animation = getAnimationTabbar();
        animation.setDuration(duration);
        tabbar.startAnimation(animation);
    }

    /**
     * Each page is screen-wide and stacks the rows vertically. Returns null only for a group
     * without products, which appendOneTabItemToList has already filtered out.
     */
    View createYimeiProductList(SkinSolutionTabItemEntity tabItem){
        SoluRecommendProduct recommendProduct = tabItem.getTabItem();
        if (recommendProduct == null || recommendProduct.getProducts() == null || recommendProduct.getProducts().size() <= 0) {
            return null;
        }
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(SizeUtil.getScreenWidth(), LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        List<SoluProductEntity> products = recommendProduct.getProducts();
        for (int i = 0; i < products.size(); i++) {
            SoluProductEntity product = products.get(i);
            View viewProduct = createOneYimeiProductView(product);
            if (viewProduct != null) {
                linearLayout.addView(viewProduct);
            }
        }
        return linearLayout;
    }

    /**
     * Runs only while tabItems is null. Creating the list up front means an entity yielding no
     * tabs still leaves a non-null, empty list, so it is not rebuilt. Project groups are added
     * first as type 0, then product groups as type 1, so project tabs take the lower indices.
     */
    void buildTabItems(){
        if (skinSolution == null) {
            return;
        }
        if (tabItems == null) {
            tabItems = new ArrayList<>();

            if (skinSolution.getYimeiProjects() != null) {
                for (int i = 0; i < skinSolution.getYimeiProjects().size(); i++) {
                    appendOneTabItemToList(0, skinSolution.getYimeiProjects().get(i));
                }
            }

            if (skinSolution.getRecommendProducts() != null) {
                for (int i = 0; i < skinSolution.getRecommendProducts().size(); i++) {
                    appendOneTabItemToList(1, skinSolution.getRecommendProducts().get(i));
                }
            }
        }
    }

    /**
     * Adds one page per tab item in list order, keeping page index equal to tab index. The swipe
     * listener is registered only when there is at least one tab.
     */
    void refreshTabList(){
        productListLayout.removeAllViews();
        if (tabItems != null && tabItems.size() > 0) {
            for (int i = 0; i < tabItems.size(); i++) {
                SkinSolutionTabItemEntity tabItem = tabItems.get(i);
                View lstItem;
                if (tabItem.getSolutionType() == 0) {
                    lstItem = createYimeiProductList(tabItem);
                } else {
                    lstItem = createRecommendProductList(tabItem);
                }
                if (lstItem != null) {
                    productListLayout.addView(lstItem);
                }
            }
            productView.setTouchChangeListener(this);
            productListLayout.requestLayout();
            productView.requestLayout();
        }
    }

    /**
     * Same as createYimeiProductList, but with product rows that carry the like container instead
     * of the mark.
     */
    View createRecommendProductList(SkinSolutionTabItemEntity tabItem){
        SoluRecommendProduct recommendProduct = tabItem.getTabItem();
        if (recommendProduct == null || recommendProduct.getProducts() == null || recommendProduct.getProducts().size() <= 0) {
            return null;
        }
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(SizeUtil.getScreenWidth(), LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        List<SoluProductEntity> products = recommendProduct.getProducts();
        for (int i = 0; i < products.size(); i++) {
            SoluProductEntity product = products.get(i);
            View viewProduct = createOneRecommendProductView(product);
            if (viewProduct != null) {
                linearLayout.addView(viewProduct);
            }
        }
        return linearLayout;
    }

    /**
     * onClickProductLike fires from product rows; onClickProjectLike fires from project rows that
     * are not yet liked.
     */
    public interface Listener {
        void onClickProductLike(SoluProductEntity entity, View v);
        void onClickProjectLike(SoluProductEntity entity, View v);
    }
}
