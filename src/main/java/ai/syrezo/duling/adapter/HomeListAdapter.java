package ai.syrezo.duling.adapter;

import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.CoverEntity;
import ai.syrezo.duling.entity.HomeListItemEntity;
import ai.syrezo.duling.entity.PosterEntity;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.aries.library.fast.manager.GlideManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Card of the two-column staggered feed (home tabs, recommendations under a post, liked list):
 * cover, title, poster avatar and nickname, and a like button with its count.
 * A tap on the like button flips the item's liked flag at once and tells the HomeItemListener,
 * which sends the request; the count is left to the caller, which changes it when the request
 * succeeds (and flips the flag back when it fails).
 */
public class HomeListAdapter extends BaseQuickAdapter<HomeListItemEntity, BaseViewHolder> {

    /**
     * Height / width limits of a cover, so very tall or very wide pictures do not make odd cards.
     */
    private static final float MIN_COVER_RATIO = 0.75f;
    /**
     * Ratios are clamped to 0.75 to 1.333. For example, a 1080x1920 picture (ratio 1.78) is shown
     * at 4:3.
     */
    private static final float MAX_COVER_RATIO = 4f / 3f;
    /**
     * Used when the cover's size is unknown.
     */
    private static final float DEFAULT_COVER_RATIO = 1f;

    public interface HomeItemListener {
        /**
         * @param isLike the new state: true when the user has just liked the item
         */
        void onLikeClick(boolean isLike, HomeListItemEntity item);
    }

    private HomeItemListener homeItemListener;

    public HomeListAdapter() {
        super(R.layout.item_home_list);
        closeLoadAnimation();
    }

    public void setHomeItemListener(HomeItemListener homeItemListener) {
        this.homeItemListener = homeItemListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeListItemEntity item) {
        if (helper == null || item == null) {
            return;
        }
        bindCover(helper.getView(R.id.iv_home_item_cover), item.getCover());

        // Posts without a title show the start of their text instead.
        String title = !TextUtils.isEmpty(item.getTitle()) ? item.getTitle() : item.getContent();
        helper.setText(R.id.tv_home_item_title, title == null ? "" : title);
        // In this library, setGone(id, visible) shows the view when the flag is true. The title is
        // hidden only when both title and content are empty.
        helper.setGone(R.id.tv_home_item_title, !TextUtils.isEmpty(title));

        PosterEntity poster = item.getPoster();
        ImageView avatarView = helper.getView(R.id.iv_home_item_avatar);
        // An empty avatar URL clears the image, so a recycled card does not keep the previous
        // poster's face.
        if (poster != null && !TextUtils.isEmpty(poster.getAvatar())) {
            GlideManager.loadCircleImg(poster.getAvatar(), avatarView);
        } else {
            avatarView.setImageDrawable(null);
        }
        helper.setText(R.id.tv_home_item_nickname, poster != null && poster.getNickname() != null ? poster.getNickname() : "");

        bindLike(helper, item);
        helper.getView(R.id.ll_home_item_like).setOnClickListener(v -> {
            // With no listener, a tap does nothing and the liked flag stays unchanged.
            if (homeItemListener == null) {
                return;
            }
            // The item is changed before the listener runs. If the request fails, the listener
            // must set the flag back and rebind.
            boolean isLike = !item.isLiked();
            item.setLiked(isLike);
            // Only the icon and colour change here; the count stays as it was until the caller
            // updates it.
            bindLike(helper, item);
            homeItemListener.onLikeClick(isLike, item);
        });
    }

    private void bindLike(BaseViewHolder helper, HomeListItemEntity item) {
        boolean liked = item.isLiked();
        helper.setImageResource(R.id.iv_home_item_like,
                liked ? R.drawable.ic_home_list_like_selected : R.drawable.ic_home_list_like_normal);
        TextView countView = helper.getView(R.id.tv_home_item_like_count);
        // Negative counts are shown as 0.
        countView.setText(String.valueOf(Math.max(0, item.getLikeCount())));
        countView.setTextColor(ContextCompat.getColor(countView.getContext(),
                liked ? R.color.color_zhongcao_select : R.color.color_zhongcao_unselect));
    }

    /**
     * Gives the cover the height that keeps the picture's aspect ratio at the card's width, then
     * loads it. A new card has no width before its first layout, so its height is set just after.
     */
    private void bindCover(ImageView coverView, CoverEntity cover) {
        float ratio = DEFAULT_COVER_RATIO;
        if (cover != null && cover.getWidth() > 0 && cover.getHeight() > 0) {
            // Example: an 800x1200 cover gives 1.5, which is clamped to 1.333. At a width of 540
            // px, the height becomes 720 px.
            ratio = (float) cover.getHeight() / cover.getWidth();
            ratio = Math.max(MIN_COVER_RATIO, Math.min(MAX_COVER_RATIO, ratio));
        }
        // The ratio of the latest bind, read by the posted resize below (the card may be rebound
        // to another item before it runs).
        coverView.setTag(R.id.iv_home_item_cover, ratio);
        if (coverView.getWidth() > 0) {
            fitCoverHeight(coverView);
        } else {
            // Before the first layout, half the screen width stands in for the column width. For
            // example, on a 1080 px screen the width is 540, and ratio 1 gives 540 px height. The
            // posted call then corrects this using the real width.
            fitCoverHeight(coverView, coverView.getResources().getDisplayMetrics().widthPixels / 2);
            coverView.post(() -> fitCoverHeight(coverView));
        }
        GlideManager.loadImg(cover != null ? cover.getUrl() : null, coverView);
    }

    private void fitCoverHeight(ImageView coverView) {
        // If the view still has no width when the posted call runs, the estimated height from
        // bindCover stays.
        if (coverView.getWidth() > 0) {
            fitCoverHeight(coverView, coverView.getWidth());
        }
    }

    private void fitCoverHeight(ImageView coverView, int width) {
        Object ratio = coverView.getTag(R.id.iv_home_item_cover);
        // Nothing is resized until bindCover has stored a ratio on the view.
        if (!(ratio instanceof Float)) {
            return;
        }
        int height = Math.round(width * (Float) ratio);
        ViewGroup.LayoutParams params = coverView.getLayoutParams();
        // The height is set only when it changes, which avoids an extra layout pass on every
        // rebind.
        if (params != null && params.height != height) {
            params.height = height;
            coverView.setLayoutParams(params);
        }
    }
}
