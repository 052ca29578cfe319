/*
 * Builds the header of a chapter detail screen. It shows an auto-playing image banner, the chapter
 * title, expandable body text and publish date, followed by a preview of up to two comments with
 * either an all-comments button or a tappable empty-state row. The constructor binds the child
 * views first, because the click wiring and banner adapter that follow use them. Callers fill the
 * header through setChapterDetailEntity and setCommentEntity and receive user actions through the
 * Listener given to setListener. Every callback checks for a null listener, so taps before
 * setListener are dropped. Each preview row is a CommentItemView whose more-button taps are passed
 * on to the same Listener.
 */
package ai.syrezo.duling.module.detail.view;

import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.ChapterDetailEntity;
import ai.syrezo.duling.entity.CommentEntity;
import ai.syrezo.duling.entity.CommentItemEntity;
import ai.syrezo.duling.entity.ImagesEntity;
import ai.syrezo.duling.util.DrawableUtil;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.util.FastFormatUtil;
import com.aries.library.fast.util.SizeUtil;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;

import java.util.ArrayList;

public class ChapterDetailHeaderView extends LinearLayout {

    /**
     * Events sent to the host: a double tap on a banner image, a tap on the all-comments button, a
     * tap on the empty-comment row (showComment), and a tap on a preview comment's more button.
     */
    public interface Listener{
        void onDoubleClick();
        void onAllCommentClick();
        void showComment();
        void onClickCommentMore(CommentItemEntity comment);
    }

    BGABanner banner;
    TextView chapterTitle;
    TextView chapterTime;
    TextView allCommentTitleCount;
    LinearLayout commentItemList;
    LinearLayout noComment;
    TextView allComment;
    LinearLayout contentContainer;
    ExpandableTextView chapterContent;
    Listener listener;

    public ChapterDetailHeaderView(Context context) {
        this(context, null);
    }

    public ChapterDetailHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The inflated layout is attached with this view as its root, so its views become children of
     * this view. initViews must run before the other two steps because they read the fields it
     * binds.
     */
    public ChapterDetailHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view  = inflater.inflate(R.layout.layout_chapter_detail_header_view, this);
        initViews(view);
        initAllCommentClick(view);
        initBGABanner();
    }

    /**
     * Treats two clicks less than 300 ms apart as a double click. lastClickTime is updated on
     * every click, so each click is compared only with the one just before it.
     */
    private class DoubleClickListener implements View.OnClickListener{

        long lastClickTime = 0;

        @Override
        public void onClick(View v) {
            long currentTime = System.currentTimeMillis();
            // Example: clicks at 1000 ms and 1250 ms differ by 250 ms, which is under 300, so
            // onDoubleClick fires. A further click at 1400 ms differs by 150 ms from the one at
            // 1250 ms and fires again.
            if (currentTime - lastClickTime < 300) {
                if (listener != null) {
                    listener.onDoubleClick();
                }
            }
            lastClickTime = currentTime;
        }
    }

    void initViews(View view) {
        banner = (BGABanner) view.findViewById(R.id.bga_banner_detail);
        chapterTitle = (TextView) view.findViewById(R.id.tv_chapterTitle);
        chapterContent = (ExpandableTextView)view.findViewById(R.id.tv_chapterContent);
        chapterTime = (TextView)view.findViewById(R.id.tv_chapterTime);
        allCommentTitleCount = (TextView)view.findViewById(R.id.tv_allCommentTitleCount);
        commentItemList = (LinearLayout)view.findViewById(R.id.ll_commentItemList);
        allComment = (TextView)view.findViewById(R.id.tv_allComment);
        noComment = (LinearLayout)view.findViewById(R.id.tv_noComment);
        contentContainer = (LinearLayout)view.findViewById(R.id.ll_contentContainer);
        banner.setThrottleFirstTime(60);
        // 双击检测：两次点击间隔小于550ms视为双击
        banner.setDelegate(new BGABanner.Delegate<ImageView, ImagesEntity>() {

            // Kept per delegate and starting at 0, so the first tap is compared with time zero and
            // never counts as a double tap.
            long lastClickTime = 0;
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, ImagesEntity model, int position) {
                long currentTime = System.currentTimeMillis();
                long t = currentTime - lastClickTime;
                Log.d("PhotoViewAttacher", "onBannerItemClick: t = " + t);
                // Example: taps at 10000 ms and 10400 ms differ by 400 ms, so onDoubleClick fires.
                // A third tap at 10600 ms also fires, because lastClickTime moved to 10400 ms.
                if (currentTime - lastClickTime < 550) {
                    if (listener != null) {
                        listener.onDoubleClick();
                    }
                }
                lastClickTime = currentTime;
            }
        });
    }

    void initAllCommentClick(View view) {
        // Looks the button up again by id; it is the same view that initViews stored in
        // allComment.
        view.findViewById(R.id.tv_allComment).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAllCommentClick();
                }
            }
        });
    }

    private void initBGABanner() {
        // Each banner page loads its model's URL into the page's ImageView through GlideManager,
        // with a drawable from DrawableUtil.randomGetDrawable passed as the third argument.
        banner.setAdapter((BGABanner.Adapter<ImageView, ImagesEntity>) (banner, itemView, model, position) -> {
            GlideManager.loadImg(model.getUrl(),
                    itemView,
                    DrawableUtil.randomGetDrawable());
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Auto-play runs only while this view is VISIBLE; both INVISIBLE and GONE stop it. The
        // null checks guard against the callback arriving before banner has been bound.
        if (visibility == View.VISIBLE) {
            if (banner != null) {
                banner.startAutoPlay();
            }
        }else {
            if (banner != null) {
                banner.stopAutoPlay();
            }
        }
    }

    /**
     * Images, title and content are applied only when they are non-null, so a missing value leaves
     * whatever the view showed before. The comment title is set without a count.
     */
    public void setChapterDetailEntity(ChapterDetailEntity chapterDetailEntity){
        if (chapterDetailEntity.getImages() != null) {
            // The banner takes the images together with an empty second list.
            banner.setData(chapterDetailEntity.getImages(), new ArrayList<String>());
        }
        if (chapterDetailEntity.getTitle() != null) {
            chapterTitle.setText(chapterDetailEntity.getTitle());
        }
        if (chapterDetailEntity.getContent() != null) {
            chapterContent.setContent(chapterDetailEntity.getContent());
        }
        // publishDate is treated as seconds and multiplied by 1000 before formatting. For example,
        // 1600000000 becomes 1600000000000 ms, which is then formatted with the pattern
        // yyyy-MM-dd.
        chapterTime.setText(FastFormatUtil.formatTime(chapterDetailEntity.getPublishDate() * 1000L, "yyyy-MM-dd"));
        String allCommentTitleStr = getResources().getString(R.string.title_all_comment);
        allCommentTitleCount.setText(allCommentTitleStr);
    }

    /**
     * Does nothing when the entity or its list is null. The button text is produced by
     * String.format, which inserts the total into the format string.
     */
    public void setCommentEntity(CommentEntity commentEntity){
        if (commentEntity != null && commentEntity.getList() != null) {
            String allCommentTitleStr = getResources().getString(R.string.title_all_comment);
            allCommentTitleCount.setText(allCommentTitleStr);

            String btnAllCommentTitleStr = getResources().getString(R.string.bt_all_comment);
            allComment.setText(String.format(btnAllCommentTitleStr,commentEntity.getTotal()));
            // Old rows are removed first, so calling this again replaces the preview instead of
            // adding to it, and a total of 0 leaves none.
            commentItemList.removeAllViews();
            // The empty state depends on the total, not on the list size. A total of 0 shows the
            // tappable empty row, hides the button and returns before any rows are added.
            if (commentEntity.getTotal() == 0) {
                noComment.setVisibility(VISIBLE);
                allComment.setVisibility(GONE);
                noComment.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.showComment();
                        }
                    }
                });
                return;
            }
            // The button appears only when the total is 2 or more: a total of 1 hides it, and a
            // total of 5 shows it.
            if (commentEntity.getTotal() >= 2) {
                allComment.setVisibility(VISIBLE);
            }else {
                allComment.setVisibility(GONE);
            }
            noComment.setVisibility(GONE);
            // At most two rows are shown. A list of 5 shows 2, a list of 1 shows 1, and an empty
            // list with a nonzero total shows none.
            int showCommentCount = 2;
            if (showCommentCount > commentEntity.getList().size()) {
                showCommentCount = commentEntity.getList().size();
            }
            for (int i = 0; i < showCommentCount; i++) {
                addOneCommentToViewList(commentEntity.getList().get(i));
            }
        }
    }

    /**
     * 把一条评论加入到Container里面去
     * @param commentItem 评论
     */
    private void addOneCommentToViewList(CommentItemEntity commentItem) {
        // Null items are skipped. Each row's more-button event is relayed through this view's
        // listener field, which is read at tap time, so a listener set after the rows were added
        // still receives it.
        if (commentItem != null && commentItemList != null) {
            CommentItemView commentView = new CommentItemView(getContext());
            commentView.setData(commentItem);
            commentView.setListener(new CommentItemView.Listener() {
                @Override
                public void onClickCommentMore(CommentItemEntity comment) {
                    if (listener != null) {
                        listener.onClickCommentMore(comment);
                    }
                }
            });
            LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Puts an 18 dp gap above each row, converted to pixels for the current screen
            // density.
            itemLp.topMargin = SizeUtil.dp2px(18);
            commentItemList.addView(commentView, itemLp);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
