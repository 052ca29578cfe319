/*
 * Shows a chapter's comments and lets the user add, delete or report them, with each ApiRepository
 * call bound to the fragment's life until destroy. loadData gets a list page number and shifts it
 * by firstPage into the server's numbering. Each reply updates the title count and hands the page,
 * with a has-more flag, to the framework's request control. Sending and deleting both post
 * CommentEvent for other subscribers and then refresh this list, so the shown comments and total
 * come from the server again.
 */
package ai.syrezo.duling.module.detail;

import ai.syrezo.duling.R;
import ai.syrezo.duling.adapter.CommentListAdapter;
import ai.syrezo.duling.entity.CommentEntity;
import ai.syrezo.duling.entity.CommentItemEntity;
import ai.syrezo.duling.eventbus.CommentEvent;
import ai.syrezo.duling.eventbus.HideChapterCommentDailogEvent;
import ai.syrezo.duling.retrofit.repository.ApiRepository;
import ai.syrezo.duling.util.ResponseUtil;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aries.library.fast.FastManager;
import com.aries.library.fast.entity.BaseEntity;
import com.aries.library.fast.module.fragment.FastRefreshLoadFragment;
import com.aries.library.fast.retrofit.FastLoadingObserver;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.helper.navigation.KeyboardHelper;
import com.aries.ui.widget.BasisDialog;
import com.aries.ui.widget.action.sheet.UIActionSheetDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The comments of a chapter as a panel over the video page (same layout as AllCommentDialog):
 * the list with its total, pulled to refresh and paged, a box to write a comment, delete for
 * one's own comments and report for the others. Closing it posts HideChapterCommentDailogEvent,
 * which makes the host remove it.
 */
public class CommentListFragment extends FastRefreshLoadFragment<CommentItemEntity> {

    /**
     * Longest comment sendComment accepts, counted in Java chars: 200 passes, and 201 is refused
     * with a toast.
     */
    public static final int MAX_NUM = 200;

    private String chapterId;
    /** The number the server gives the first page of comments; list page 0 asks for it. */
    private int firstPage;
    private CommentListAdapter adapter;
    private TextView titleCountView;
    private EditText commentInput;

    /**
     * The arguments are the only way chapterId and firstPage reach the fragment, and
     * beforeSetContentView reads them back, so instances must be made here.
     */
    public static CommentListFragment newInstance(String chapterId, int firstPage) {
        CommentListFragment fragment = new CommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", chapterId);
        bundle.putInt("first_page", firstPage);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void beforeSetContentView() {
        // getArguments() is used without a null check, so a fragment made without newInstance
        // fails here; a missing first_page reads as 0.
        chapterId = getArguments().getString("id");
        firstPage = getArguments().getInt("first_page");
    }

    @Override
    public int getContentLayout() {
        return R.layout.layout_all_comment;
    }

    @Override
    public BaseQuickAdapter<CommentItemEntity, BaseViewHolder> getAdapter() {
        // Built once and reused, so the more-button listener is attached only one time however
        // often the base class asks.
        if (adapter == null) {
            adapter = new CommentListAdapter();
            adapter.setListener(this::onClickCommentMore);
        }
        return adapter;
    }

    @Override
    public View getMultiStatusContentView() {
        // Only this container, not the whole panel, is handed to the base class as the content
        // area for its status views.
        return mContentView.findViewById(R.id.fl_contentContainer);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The panel's background takes the taps, so they do not reach the video below.
        mContentView.setClickable(true);
        titleCountView = mContentView.findViewById(R.id.tv_allCommentTitleCount);
        commentInput = mContentView.findViewById(R.id.et_add_real_comment);
        // Closing hides the keyboard first and then only posts the event; the fragment does not
        // remove itself.
        mContentView.findViewById(R.id.iv_close).setOnClickListener(v -> {
            KeyboardHelper.closeKeyboard(commentInput);
            EventBus.getDefault().post(new HideChapterCommentDailogEvent());
        });
        mContentView.findViewById(R.id.tv_send).setOnClickListener(v -> sendComment());
    }

    @Override
    public void loadData(int page) {
        // Without a chapter id, no request is made for any page.
        if (TextUtils.isEmpty(chapterId)) {
            return;
        }
        // Example: with firstPage 1, list page 0 fetches server page 1 and list page 2 fetches
        // server page 3.
        ApiRepository.getInstance().commentList(chapterId, page + firstPage, mDefaultPageSize)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity<CommentEntity>>(getIHttpRequestControl()) {
                    @Override
                    public void _onNext(BaseEntity<CommentEntity> entity) {
                        CommentEntity result = ResponseUtil.getResponseResult(entity);
                        // A missing result or list becomes an empty page with a total of 0 rather
                        // than an error.
                        List<CommentItemEntity> list = result == null || result.getList() == null
                                ? new ArrayList<>() : result.getList();
                        int total = result == null ? 0 : result.getTotal();
                        titleCountView.setText(String.format(getString(R.string.title_all_comment_count), total));
                        // More pages exist while the comments covered so far are fewer than the
                        // total. With a page size of 10 and a total of 25, pages 0 and 1 give
                        // true, and page 2 gives false because 30 is not below 25.
                        boolean hasNext = (page + 1) * mDefaultPageSize < total;
                        FastManager.getInstance().getHttpRequestControl()
                                .httpRequestSuccess(getIHttpRequestControl(), list, hasNext, null);
                    }
                });
    }

    private void sendComment() {
        String content = commentInput.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(R.string.msg_send_empty);
            return;
        }
        if (content.length() > MAX_NUM) {
            ToastUtil.show("字数不可超过 " + MAX_NUM + " 字哦");
            return;
        }
        // The box is emptied and the keyboard closed before the request is sent, so the text is
        // not kept while the reply is awaited.
        commentInput.setText("");
        KeyboardHelper.closeKeyboard(commentInput);
        ApiRepository.getInstance().addComment(chapterId, content, "")
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseEntity<CommentItemEntity>>(R.string.msg_sending) {
                    @Override
                    public void _onNext(BaseEntity<CommentItemEntity> entity) {
                        // A reply with no result counts as a failure, and the list is not
                        // refreshed.
                        if (ResponseUtil.getResponseResult(entity) == null) {
                            ToastUtil.show("发送失败");
                            return;
                        }
                        ToastUtil.show("发送成功");
                        // CommentEvent tells other subscribers that a comment was added. Then
                        // onRefresh reloads this list, so the new comment and the new total show.
                        EventBus.getDefault().post(new CommentEvent());
                        onRefresh(mRefreshLayout);
                    }
                });
    }

    /** Own comments can be deleted; any other comment can only be reported (a toast). */
    private void onClickCommentMore(CommentItemEntity comment) {
        // Ownership, read once here, decides both the sheet's items and what a row tap does; the
        // tapped position is not used.
        boolean own = comment.isOwner();
        new UIActionSheetDialog.ListSheetBuilder(getActivity())
                .addItems(own ? R.array.arrays_comment_delete : R.array.arrays_comment_impeach)
                .setItemsTextColorResource(R.color.colorActionSheetNormalItemText)
                .setCancel(R.string.cancel)
                .setItemsMinHeight(200)
                .setCancelMarginTop(SizeUtil.dp2px(8))
                .setCancelTextColorResource(R.color.colorActionSheetNormalItemText)
                .setOnItemClickListener((BasisDialog dialog, View itemView, int position) -> {
                    if (own) {
                        deleteComment(comment);
                    } else {
                        ToastUtil.show(R.string.msg_report_success);
                    }
                })
                .create().setDimAmount(0.6f).show();
    }

    private void deleteComment(CommentItemEntity comment) {
        // Only a reply with a non-null result posts CommentEvent and refreshes; otherwise the list
        // is left as it is.
        ApiRepository.getInstance().removeComment(comment.getId())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseEntity<CommentItemEntity>>() {
                    @Override
                    public void _onNext(BaseEntity<CommentItemEntity> entity) {
                        if (ResponseUtil.getResponseResult(entity) != null) {
                            EventBus.getDefault().post(new CommentEvent());
                            onRefresh(mRefreshLayout);
                        }
                    }
                });
    }
}
