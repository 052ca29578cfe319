/*
 * Builds the eyebrow style editor panel: an attribute bar chooses which property the one seek bar
 * edits, and a color bar is shown only while the color attribute is chosen. Seek bar moves write
 * into sizeValue (color item) or attributeValues (all other items), and color picks write
 * colorRgb. Both paths then hand the full state (colorRgb, sizeValue, attributeValues) to the
 * Listener. The vs button reports press and release separately, and the back button reports a back
 * request. Seek bar changes are ignored until some attribute item has been selected, because they
 * need currentItem.
 */
package ai.syrezo.duling.module.eyebrow.view;

import ai.syrezo.duling.R;
import ai.syrezo.duling.module.eyebrow.entity.AttributeItem;
import ai.syrezo.duling.module.eyebrow.util.EyebrowColorUtil;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ZMStatManager;
import com.xw.repo.BubbleSeekBar;

import java.util.ArrayList;
import java.util.List;

public class EyebrowStylePanel extends LinearLayout {
    Listener listener;
    LinearLayout panelContainer;
    LinearLayout colorScrollBarContainer;
    LinearLayout attributeScrollBarContainer;
    ScrollerBarLayout<Integer> colorsBar;
    ScrollerBarLayout<AttributeItem> attributeBar;
    View panelBackButton;
    ImageView vsButton;

    /**
     * A value of -1 in every channel means no color is chosen; the "none" entry in the color bar
     * restores this state.
     */
    float[] colorRgb = new float[]{-1, -1, -1};

    /**
     * This bounds the copy loops in SblColorListener, so only the first three values returned by
     * getRGB are used.
     */
    public static final int COLOR_SIZE = 3;//RGB三种颜色

    /**
     * The constructor overwrites this default. It is also the starting progress of the color item,
     * and it is the value the seek bar edits while the color attribute is selected.
     */
    float sizeValue = 80;

    /**
     * There is one slot per non-color attribute, indexed by operation code minus one. A code
     * outside 1..6 would throw ArrayIndexOutOfBoundsException in the seek bar callback.
     */
    float[] attributeValues = new float[]{0, 0, 0, 0, 0, 0};

    BubbleSeekBar valueSeekBar;

    /**
     * This is null until the first attribute selection, and it tells the seek bar callback which
     * value to update.
     */
    ScrollerBarLayout.ItemEntity<AttributeItem> currentItem;//现在点击的AttributeItem

    /**
     * The size is stored before initView because getSblAttributeBar reads sizeValue as the color
     * item's initial progress.
     */
    public EyebrowStylePanel(Context context, float size) {
        super(context);
        sizeValue = size;
        initView();
    }

    void setSeekBarListener() {
        valueSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                if (currentItem == null) {
                    return;
                }
                // Storing the progress on the item lets a later selection of the same attribute
                // restore it, since SblAttributeListener reads getCurrentSeekBarValue back.
                currentItem.getAttachData().setCurrentSeekBarValue(progress);
                // For the color attribute, the slider controls sizeValue rather than any RGB
                // channel.
                if (currentItem.getAttachData().getOperationCode() == AttributeItem.ATTRIBUTE_COLOR) {
                    sizeValue = progress;
                } else {
                    // For example, operation code 3 writes attributeValues[2].
                    int index = currentItem.getAttachData().getOperationCode() - 1;
                    attributeValues[index] = progress;
                }
                // The panel's own arrays are passed, not copies, so a listener that keeps the
                // references will see later changes.
                if (listener != null) {
                    listener.onProgressChanged(colorRgb, sizeValue, attributeValues);
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });


    }

    /**
     * Inflating with this as the root attaches the layout to the panel. Only the attribute bar is
     * added here, while the color bar is added later by showColorsBar.
     */
    void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_eyebrow_attribute_panel, this);
        panelContainer = rootView.findViewById(R.id.ll_panelContainer);
        panelBackButton = rootView.findViewById(R.id.ib_panel_back);
        vsButton = rootView.findViewById(R.id.ib_vs);
        valueSeekBar = rootView.findViewById(R.id.bsb_attribute_value);

        colorScrollBarContainer = rootView.findViewById(R.id.ll_colorScrollBar);
        attributeScrollBarContainer = rootView.findViewById(R.id.ll_attributeScrollBar);
        LinearLayout.LayoutParams llpWW = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        attributeScrollBarContainer.addView(getSblAttributeBar(), llpWW);


        // Both listener setups need the views found above, so they must run after the lookups.
        initListeners();
        setSeekBarListener();
    }

    void initListeners() {
        // Returning true on ACTION_DOWN keeps the rest of the gesture coming to this listener, so
        // UP or CANCEL can be seen. Other actions fall through to return false.
        vsButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int actionMasked = event.getActionMasked();
                switch (actionMasked) {
                    case MotionEvent.ACTION_DOWN:
                        if (listener != null) {
                            listener.onPanelVSDown();
                        }
                        return true;
                    // CANCEL is handled like UP, so onPanelVSUp still fires when the gesture is
                    // interrupted.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        if (listener != null) {
                            listener.onPanelVSUp();
                        }
                }
                return false;
            }
        });
        panelBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    // The stat event is logged only when a listener is set, together with the back
                    // callback.
                    ZMStatManager.getInstance().set_kEventId_eyebrow_backchange_click();
                    listener.onPanelBack();
                }
            }
        });
    }

    void clearColorsBar() {
        colorScrollBarContainer.removeAllViews();
    }

    /**
     * The bar is built once and reused, so its selection state carries over each time it is shown
     * again.
     */
    ScrollerBarLayout<Integer> getSblColorsBar() {

        if (colorsBar == null) {
            colorsBar = new ScrollerBarLayout.Builder<Integer>()
                    .setIconSize(SizeUtil.dp2px(34))
                    .setIconSelectSize(SizeUtil.dp2px(34))
                    .setItemSpace(SizeUtil.dp2px(23))
                    .setListener(new SblColorListener())
                    .toBuild(getContext());

            Drawable[] colorDrawable = EyebrowColorUtil.makeAllColorDrawable();
            int[] colors = EyebrowColorUtil.colors;
            // Colors and drawables are paired by index, so the two arrays must line up one to one.
            if (colors.length != colorDrawable.length) {
                throw new IllegalStateException("Colors length and Drawable length must be same");
            }
            Drawable maskDrawable = getResources().getDrawable(R.drawable.ic_color_mask);
            List<ScrollerBarLayout.ItemEntity<Integer>> itemEntities = new ArrayList<>();

            for (int i = 0; i < colors.length; i++) {
                int color = colors[i];
                Drawable drawable = colorDrawable[i];
                // The color int is the item's data, which SblColorListener reads back. The mask
                // drawable is shared by all color items.
                ScrollerBarLayout.ItemEntity<Integer> itemEntity = ScrollerBarLayout.createItemEntity(null, drawable, drawable, maskDrawable, null, color);
                itemEntities.add(itemEntity);
            }
            Drawable noneDrawable = getResources().getDrawable(R.drawable.ic_color_none);
            // The "none" entry carries -1 as its data, which SblColorListener treats as clearing
            // the color.
            ScrollerBarLayout.ItemEntity<Integer> noneEntity = ScrollerBarLayout.createItemEntity(null, noneDrawable, noneDrawable, null, null, -1);
            // Inserting the "none" entry at position 0 shifts the real colors by one, and
            // setData(..., 0) then starts on "none".
            itemEntities.add(0, noneEntity);
            colorsBar.setData(itemEntities, 0);
        }
        return colorsBar;
    }

    /**
     * Seven items are built in a fixed order: color, length, width, height, gap, peak, tail. Only
     * the color item sets an explicit 0..100 range and starts at sizeValue. The others use the
     * defaults of AttributeItem's one-argument constructor.
     */
    ScrollerBarLayout<AttributeItem> getSblAttributeBar() {
        if (attributeBar == null) {
            attributeBar = new ScrollerBarLayout.Builder<AttributeItem>()
                    .setListener(new SblAttributeListener())
                    .setIconSize(SizeUtil.dp2px(36))
                    .setIconSelectSize(SizeUtil.dp2px(36))
                    .setItemSpace(SizeUtil.dp2px(36))
                    .setTextColor(Color.parseColor("#9F9F9F"))
                    .setTextSelectColor(Color.parseColor("#1E1E1E"))
                    .toBuild(getContext());

            List<ScrollerBarLayout.ItemEntity<AttributeItem>> itemEntities = new ArrayList<>();

            ScrollerBarLayout.ItemEntity<AttributeItem> attrColor = ScrollerBarLayout.createItemEntity(
                    getResources().getString(R.string.eyebrow_attribute_color),
                    getResources().getDrawable(R.drawable.ic_eyebrow_color),
                    getResources().getDrawable(R.drawable.ic_eyebrow_color_selected),
                    new AttributeItem(0, 100, (int) sizeValue, AttributeItem.ATTRIBUTE_COLOR));
            itemEntities.add(attrColor);
            ScrollerBarLayout.ItemEntity<AttributeItem> attrLength = ScrollerBarLayout.createItemEntity(
                    getResources().getString(R.string.eyebrow_attribute_length),
                    getResources().getDrawable(R.drawable.ic_eyebrow_long),
                    getResources().getDrawable(R.drawable.ic_eyebrow_long_selected),
                    new AttributeItem(AttributeItem.ATTRIBUTE_LONG));
            itemEntities.add(attrLength);
            ScrollerBarLayout.ItemEntity<AttributeItem> attrWidth = ScrollerBarLayout.createItemEntity(
                    getResources().getString(R.string.eyebrow_attribute_width),
                    getResources().getDrawable(R.drawable.ic_eyebrow_width),
                    getResources().getDrawable(R.drawable.ic_eyebrow_width_selected),
                    new AttributeItem(AttributeItem.ATTRIBUTE_WIDTH));
            itemEntities.add(attrWidth);
            ScrollerBarLayout.ItemEntity<AttributeItem> attrHeight = ScrollerBarLayout.createItemEntity(
                    getResources().getString(R.string.eyebrow_attribute_height),
                    getResources().getDrawable(R.drawable.ic_eyebrow_height),
                    getResources().getDrawable(R.drawable.ic_eyebrow_height_selected),
                    new AttributeItem(AttributeItem.ATTRIBUTE_HEIGHT));
            itemEntities.add(attrHeight);
            ScrollerBarLayout.ItemEntity<AttributeItem> attrGap = ScrollerBarLayout.createItemEntity(
                    getResources().getString(R.string.eyebrow_attribute_gap),
                    getResources().getDrawable(R.drawable.ic_eyebrow_gap),
                    getResources().getDrawable(R.drawable.ic_eyebrow_gap_selected),
                    new AttributeItem(AttributeItem.ATTRIBUTE_GAP));
            itemEntities.add(attrGap);
            ScrollerBarLayout.ItemEntity<AttributeItem> attrPeak = ScrollerBarLayout.createItemEntity(
                    getResources().getString(R.string.eyebrow_attribute_peak),
                    getResources().getDrawable(R.drawable.ic_eyebrow_peak),
                    getResources().getDrawable(R.drawable.ic_eyebrow_peak_selected),
                    new AttributeItem(AttributeItem.ATTRIBUTE_PEAK));
            itemEntities.add(attrPeak);
            ScrollerBarLayout.ItemEntity<AttributeItem> attrTail = ScrollerBarLayout.createItemEntity(
                    getResources().getString(R.string.eyebrow_attribute_tail),
                    getResources().getDrawable(R.drawable.ic_eyebrow_tail),
                    getResources().getDrawable(R.drawable.ic_eyebrow_tail_selected),
                    new AttributeItem(AttributeItem.ATTRIBUTE_TAIL));
            itemEntities.add(attrTail);

            // Index 0 is the color item.
            attributeBar.setData(itemEntities, 0);
        }
        return attributeBar;
    }

    public void setListener(Listener l) {
        listener = l;
    }

    public interface Listener {
        void onPanelVSDown();

        void onPanelVSUp();

        void onProgressChanged(float[] colorRGB, float size, float[] attributeValues);

        void onPanelBack();

    }

    class SblColorListener implements ScrollerBarLayout.Listener<Integer> {

        @Override
        public void onItemSelected(ScrollerBarLayout.ItemEntity<Integer> itemEntity) {
            int color = itemEntity.getAttachData();
            // -1 resets all three channels to the "no color" state.
            if (color == -1) {
                for (int i = 0; i < COLOR_SIZE; i++) {
                    colorRgb[i] = -1;
                }
            } else {
                // Each channel from getRGB is copied into the shared colorRgb array in place.
                int[] results = EyebrowColorUtil.getRGB(color);
                for (int i = 0; i < COLOR_SIZE; i++) {
                    colorRgb[i] = results[i];
                }
            }

            // Size and attribute values are unchanged here; they are resent with the new color so
            // the listener always gets the complete state.
            if (listener != null) {
                listener.onProgressChanged(colorRgb, sizeValue, attributeValues);
            }

        }

        @Override
        public void onItemReSelected(ScrollerBarLayout.ItemEntity<Integer> itemEntity) {

        }
    }

    class SblAttributeListener implements ScrollerBarLayout.Listener<AttributeItem> {

        @Override
        public void onItemSelected(ScrollerBarLayout.ItemEntity<AttributeItem> itemEntity) {
            currentItem = itemEntity;
            // The color bar is removed on every selection and added back only for the color item,
            // so other attributes never show it.
            clearColorsBar();
            if (itemEntity.getAttachData().getOperationCode() == AttributeItem.ATTRIBUTE_COLOR) {
                showColorsBar();
            }

            float progress = itemEntity.getAttachData().getCurrentSeekBarValue();
            // The seek bar is rebuilt with this item's range and its last stored progress, so
            // switching attributes restores each one's own value.
            valueSeekBar.getConfigBuilder().min(itemEntity.getAttachData().getMinSeekBarValue()).max(itemEntity.getAttachData().getMaxSeekBarValue()).progress(progress).build();
        }

        @Override
        public void onItemReSelected(ScrollerBarLayout.ItemEntity<AttributeItem> itemEntity) {

        }
    }

    /**
     * The container is cleared before adding because colorsBar is one reused instance. Android
     * throws if a view that already has a parent is added again.
     */
    void showColorsBar() {
        clearColorsBar();
        LinearLayout.LayoutParams llpWW = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        colorScrollBarContainer.addView(getSblColorsBar(), llpWW);
    }
}
