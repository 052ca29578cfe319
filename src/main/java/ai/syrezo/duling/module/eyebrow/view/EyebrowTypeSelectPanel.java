/*
 * A generic panel shows a tab bar of eyebrow entries, a recommendation title and text, a precision
 * button and a feedback link. The panel is its own ScrollerBarLayout listener. Selecting a tab
 * fills the recommendation texts from the item, then forwards the item to the outer Listener,
 * while reselection is forwarded unchanged. setData must be called before tabs or button clicks
 * work, because the tab bar is created and the click listeners are bound there, not in the
 * constructor.
 */
package ai.syrezo.duling.module.eyebrow.view;

import ai.syrezo.duling.R;
import ai.syrezo.duling.module.eyebrow.entity.EyebrowPanelEntity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aries.library.fast.util.ZMStatManager;
import com.dxjia.library.ImageTextButton;

import java.util.List;

public class EyebrowTypeSelectPanel<T extends EyebrowPanelEntity>
        extends FrameLayout implements ScrollerBarLayout.Listener<T> {

    public interface Listener<T extends EyebrowPanelEntity> {
        void onTabSelect(ScrollerBarLayout.ItemEntity<T> itemEntity);

        void onTabReselect(ScrollerBarLayout.ItemEntity<T> itemEntity);

        void onForEyebrowShaving();

        void onEyebrowShavingPrecision();

        void onFeedBack();
    }

    Listener listener;
    FrameLayout container;
    ImageTextButton shavingPrecisionButton;
    TextView recommendContentView, recommendTitleView, feedBackView;
    ScrollerBarLayout tabBar;
    /**
     * This is loaded on first request by getAnimationXiumeiButton and reused afterwards.
     */
    Animation xiumeiAnimation;

    List<ScrollerBarLayout.ItemEntity<T>> items;
    /**
     * This index is handed to the tab bar as its initial selection each time setupTabBar runs.
     */
    private int initIndex = 0;

    public EyebrowTypeSelectPanel(Context context) {
        this(context, null);
    }

    public EyebrowTypeSelectPanel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EyebrowTypeSelectPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    void bindClickListeners() {
        feedBackView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFeedBack();
                }
            }
        });

        shavingPrecisionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    ZMStatManager.getInstance().set_kEventId_eyebrow_adjust_click();
                    listener.onEyebrowShavingPrecision();
                }
            }
        });
    }


    /**
     * Nothing happens until items is set. The tab bar is created and attached once, and later
     * calls only replace its data and initial index.
     */
    void setupTabBar() {
        if (items == null) {
            return;
        }
        if (tabBar == null) {
            tabBar = new ScrollerBarLayout.Builder<T>().setListener(EyebrowTypeSelectPanel.this).toBuild(getContext());
            LayoutParams llpWW = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            container.addView(tabBar, llpWW);
        }
        tabBar.setData(items, initIndex);
    }

    /**
     * Only view lookups happen here; the tab bar and click listeners wait for setData.
     */
    void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_eyebrow_type_panel, this);
        container = rootView.findViewById(R.id.fl_scrollbarContainer);
        shavingPrecisionButton = rootView.findViewById(R.id.itb_forShavingPrecision);

        recommendContentView = rootView.findViewById(R.id.tv_recommendContent);
        recommendTitleView = rootView.findViewById(R.id.tv_recommendTitle);
        feedBackView = rootView.findViewById(R.id.tv_FeedBack);

    }

    public Animation getAnimationXiumeiButton() {
        if (xiumeiAnimation == null) {
            xiumeiAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.xiumei_in);
        }
        return xiumeiAnimation;
    }

    @Override
    public void onItemReSelected(ScrollerBarLayout.ItemEntity<T> itemEntity) {
        if (listener != null) {
            listener.onTabReselect(itemEntity);
        }
    }

    @Override
    public void onItemSelected(ScrollerBarLayout.ItemEntity<T> itemEntity) {
        // The texts are updated before the listener is called, so the listener sees the panel
        // already showing the new entry.
        recommendContentView.setText(itemEntity.getAttachData().getDesc());
        recommendTitleView.setText(itemEntity.title);
        if (listener != null) {
            listener.onTabSelect(itemEntity);
        }
    }

    /**
     * This returns false while no tab bar exists, meaning setData has not run yet; otherwise the
     * tab bar's own result is returned.
     */
    public boolean selectNextTabByGesture(boolean nextTab) {
        if (tabBar != null) {
            return tabBar.selectNextTabByGesture(nextTab);
        }
        return false;
    }

    /**
     * Each call replaces the items and index, reapplies them to the tab bar, and binds the click
     * listeners again. setOnClickListener replaces any earlier listener, so repeated calls do not
     * stack handlers.
     */
    public void setData(List<ScrollerBarLayout.ItemEntity<T>> itemEntities, int initIndex) {
        items = itemEntities;
        this.initIndex = initIndex;
        setupTabBar();
        bindClickListeners();

    }

    public void setListener(Listener itemBarListener) {
        listener = itemBarListener;

    }
}
