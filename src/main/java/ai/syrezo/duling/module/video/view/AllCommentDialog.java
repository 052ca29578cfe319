/*
 * Bottom sheet dialog that lists a chapter's comments page by page and lets the user post, delete
 * or report them. AllCommentBuilder builds the root view, sizes the window and calls create(),
 * which runs onCreate. onCreate binds the views, wires the close and send buttons, then calls
 * initList and refresh. refresh resets page to 1, and loadComments fetches pageSize items for
 * chapterId, fills commentAdapter and switches statusLayoutManager between loading, content, empty
 * and error. A successful send or delete posts a CommentEvent on the default EventBus, tells the
 * Listener, and reloads from page 1.
 */
package ai.syrezo.duling.module.video.view;

import ai.syrezo.duling.R;
import ai.syrezo.duling.adapter.CommentListAdapter;
import ai.syrezo.duling.constant.HttpBusinessCode;
import ai.syrezo.duling.entity.CommentEntity;
import ai.syrezo.duling.entity.CommentItemEntity;
import ai.syrezo.duling.eventbus.CommentEvent;
import ai.syrezo.duling.retrofit.repository.ApiRepository;
import ai.syrezo.duling.util.ResponseUtil;
import ai.syrezo.duling.widget.LinearDividerItemDecoration;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.library.fast.entity.BaseEntity;
import com.aries.library.fast.retrofit.FastLoadingObserver;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.library.fast.widget.FastLoadMoreView;
import com.aries.ui.helper.navigation.KeyboardHelper;
import com.aries.ui.widget.BasisDialog;
import com.aries.ui.widget.action.sheet.UIActionSheetDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import org.greenrobot.eventbus.EventBus;

public class AllCommentDialog extends BasisDialog<AllCommentDialog> {
    public static final String TAG = "AllCommentDialog";
    /**
     * Id of the chapter whose comments are listed; sendComment sends nothing when it is empty.
     */
    String chapterId;
    CommentListAdapter commentAdapter;
    KeyboardHelper keyboardHelper;

    /**
     * Page number of the latest request. It starts at 0, refresh sets it to 1 and each load-more
     * adds 1; only a page-1 reply clears the list before adding items.
     */
    protected int page = 0;
    /**
     * Items asked for per request; a reply with fewer than this, e.g. 10 of 16, turns load-more
     * off.
     */
    protected int pageSize = 16;
    EditText commentInput;
    TextView titleCountView;
    RecyclerView recyclerView;
    FrameLayout contentContainer;
    protected StatusLayoutManager statusLayoutManager;
    protected SmartRefreshLayout refreshLayout;
    /**
     * Set only through the builder before create, and may be null, so every use checks it first.
     */
    Listener listener;

    /**
     * sendComment refuses text longer than 200 characters, while the text watcher already warns
     * once the length reaches 200.
     */
    public static final int MAX_NUM =  200;

    /**
     * Only stores chapterId; the view fields stay null until onCreate looks them up.
     */
    public AllCommentDialog(Context context, String chapterId) {
        super(context, R.style.BaseDialogStyle);
        this.chapterId = chapterId;
    }

    /**
     * Shows one of two action sheets for a comment's more button. For the user's own comment, a
     * click on any item, whatever its position, calls deleteComment. For other comments, a click
     * only shows the report toast and sends no request. A null comment shows nothing.
     */
    private void handleClickCommentMore(CommentItemEntity comment){
        if(comment == null){
            return;
        }
        if(comment.isOwner()){
            new UIActionSheetDialog.ListSheetBuilder(getContext())
                    .addItems(R.array.arrays_comment_delete)
                    .setItemsTextColorResource(R.color.colorActionSheetNormalItemText)
                    .setCancel(R.string.cancel)
                    .setItemsMinHeight(200)
                    .setCancelMarginTop(SizeUtil.dp2px(8))
                    .setCancelTextColorResource(R.color.colorActionSheetNormalItemText)
                    .setOnItemClickListener(new UIActionSheetDialog.OnItemClickListener() {
                        @Override
                        public void onClick(BasisDialog dialog, View view, int position) {
                            deleteComment(comment);
                        }
                    }).create().setDimAmount(0.6F).show();
        }else{
            new UIActionSheetDialog.ListSheetBuilder(getContext())
                    .addItems(R.array.arrays_comment_impeach)
                    .setItemsTextColorResource(R.color.colorActionSheetNormalItemText)
                    .setCancel(R.string.cancel)
                    .setItemsMinHeight(200)
                    .setCancelMarginTop(SizeUtil.dp2px(8))
                    .setCancelTextColorResource(R.color.colorActionSheetNormalItemText)
                    .setOnItemClickListener(new UIActionSheetDialog.OnItemClickListener() {
                        @Override
                        public void onClick(BasisDialog dialog, View view, int position) {
                            ToastUtil.show(R.string.msg_report_success);
                        }
                    }).create().setDimAmount(0.6F).show();
        }

    }

    /**
     * Private, so only AllCommentBuilder.create sets it, before the dialog is created.
     */
    private void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Binds commentAdapter to recyclerView with a vertical layout, load-more, the more-button
     * callback and pull-to-refresh, then builds the status layout. recyclerView, refreshLayout and
     * contentContainer must already be found, so onCreate calls this after its lookups and before
     * refresh.
     */
    void initList(){
        commentAdapter = new CommentListAdapter();
        commentAdapter.setEnableLoadMore(true);
        // The page is bumped before the request, and a failed load-more steps it back so the
        // retry asks for the same page.
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                loadComments();
            }
        }, recyclerView);

        commentAdapter.setListener(new CommentListAdapter.Listener() {
            @Override
            public void onClickCommentMore(CommentItemEntity entity) {
                handleClickCommentMore(entity);
            }
        });
        commentAdapter.setLoadMoreView(new FastLoadMoreView(getContext())
                .getBuilder()
                .build());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setAdapter(commentAdapter);

        // Pull-to-refresh restarts from page 1, so the reply replaces the list instead of
        // appending to it.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
        refreshLayout.setRefreshHeader(new MaterialHeader(getContext()));
        initStatusLayout();
    }

    /**
     * Wraps contentContainer with loading, empty and error views and starts on the loading one.
     * Only the error view's reload click starts a request; clicks on the empty or custom views
     * just show loading.
     */
    void initStatusLayout(){
        statusLayoutManager = new StatusLayoutManager.Builder(contentContainer)
                .setDefaultLayoutsBackgroundColor(android.R.color.transparent)
                .setEmptyLayout(R.layout.fast_layout_defalut_empty)
                .setDefaultLoadingText(R.string.fast_multi_loading)
                .setErrorLayout(R.layout.fast_layout_defalut_error)
                .setErrorClickViewID(R.id.tv_networkReload)
                .setOnStatusChildClickListener(new OnStatusChildClickListener() {
                    @Override
                    public void onErrorChildClick(View view) {
                        refresh();
                        statusLayoutManager.showLoadingLayout();
                    }

                    @Override
                    public void onEmptyChildClick(View view) {
                        statusLayoutManager.showLoadingLayout();
                    }


                    @Override
                    public void onCustomerChildClick(View view) {
                        statusLayoutManager.showLoadingLayout();
                    }
                })
                .build()
                .showLoadingLayout();
    }

    /**
     * Requests page `page` of chapterId's comments and applies the reply to the list, the status
     * view and the title. refresh and the load-more listener are its only callers.
     */
    void loadComments(){
        ApiRepository.getInstance().commentList(chapterId, page, pageSize).subscribe(new FastObserver<BaseEntity<CommentEntity>>() {
            @Override
            public void _onError(Throwable m) {
                super._onError(m);
                refreshLayout.finishRefresh();
                statusLayoutManager.showErrorLayout();
                commentAdapter.loadMoreFail();
                // Page 1 is never stepped back, so a failed first load leaves page at 1 rather
                // than 0.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void _onNext(BaseEntity<CommentEntity> response) {
                CommentEntity result = ResponseUtil.getResponseResult(response);
                // A reply with no parsed result is handled exactly like a network error.
                if (result == null){
                    refreshLayout.finishRefresh();
                    statusLayoutManager.showErrorLayout();
                    commentAdapter.loadMoreFail();
                    if (page > 1) {
                        page--;
                    }
                    return;
                }
                // Content is shown first so that an empty first page can replace it with the empty
                // view below; the order matters.
                statusLayoutManager.showSuccessLayout();
                refreshLayout.finishRefresh();
                commentAdapter.loadMoreComplete();
                // Page 1 replaces the list, so a refresh after sending or deleting does not append
                // the same comments a second time.
                if(page == 1){
                    commentAdapter.setNewData(new ArrayList<CommentItemEntity>());
                }
                if (page == 1 && response.getResult().getList().size() == 0){
                    statusLayoutManager.showEmptyLayout();
                }
                // Fewer items than pageSize marks the last page, e.g. 10 of 16. A full page of
                // exactly 16 leaves load-more on, so the next request may come back empty.
                if (response.getResult().getList().size() < pageSize){
                    commentAdapter.loadMoreEnd();
                }
                commentAdapter.addData(response.getResult().getList());
                String titlePlaceHolderText = getContext().getResources().getString(R.string.title_all_comment_count);
                // The title shows the total reported in the reply, not the number of items loaded
                // so far.
                titleCountView.setText(String.format(titlePlaceHolderText, response.getResult().getTotal()));
            }
        });
    }

    /**
     * Runs from the close icon; it notifies the listener before dismissing.
     */
    void close(){
        if(listener != null){
            listener.onClose();
        }
        dismiss();
    }

    /**
     * Resets to the first page and reloads. It is used on start, on pull-to-refresh, on the error
     * reload and after a send or delete.
     */
    void refresh(){
        page = 1;
        loadComments();
    }

    /**
     * Validates the input, then posts it as a new comment. Empty text only shows msg_send_empty,
     * and text over MAX_NUM shows the limit toast and stays in the field for editing. Otherwise
     * the input is cleared and the keyboard closed before the chapterId check, so with an empty
     * chapterId the field is cleared but nothing is sent.
     */
    void sendComment() {
        String content = commentInput.getText().toString();
        if (!TextUtils.isEmpty(content)) {
            if (content.length() > MAX_NUM){
                ToastUtil.show("字数不可超过 "+MAX_NUM+" 字哦");
                return;
            }
            commentInput.setText("");
            KeyboardHelper.closeKeyboard(commentInput);
            if (TextUtils.isEmpty(chapterId)) {
                return;
            }
            ApiRepository.getInstance().addComment(this.chapterId,content,"")
                    .subscribe(new FastLoadingObserver<BaseEntity<CommentItemEntity>>(R.string.msg_sending) {
                        @Override
                        public void _onError(Throwable m) {
                            super._onError(m);
                            ToastUtil.show("发送失败");
                        }

                        @Override
                        public void _onNext(BaseEntity<CommentItemEntity> response) {
                            CommentItemEntity result = ResponseUtil.getResponseResult(response);
                            // A parsed result means the comment was stored. Other screens hear of
                            // it via CommentEvent, the listener is told, and the list reloads from
                            // page 1.
                            if (result != null) {
                                EventBus.getDefault().post(new CommentEvent());
                                if(listener != null){
                                    listener.onCommentChange();
                                }
                                refresh();
                            }

                            // The toast depends only on the response code, which is checked apart
                            // from whether a result was parsed.
                            if (response.getCode() == HttpBusinessCode.CODE_20000.code) {
                                ToastUtil.show("发送成功");
                            } else {
                                ToastUtil.show("发送失败");
                            }
                        }
                    });
        } else {
            ToastUtil.show(R.string.msg_send_empty);
        }
    }

    /**
     * Runs from create() in the builder, after the content view is set. Each view is looked up by
     * id, so the layout must contain every one. initList needs recyclerView, refreshLayout and
     * contentContainer, and the reply to refresh needs titleCountView, so both calls come last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int screenHeight = SizeUtil.getScreenHeight() ;

        int padding = SizeUtil.dp2px(44);
        if (b != null){
            if (b.findViewById(R.id.lLayout_rootActionSheetDialog) != null){
                f = b.findViewById(R.id.lLayout_rootActionSheetDialog);
            }
        }
        commentInput = b.findViewById(R.id.et_add_real_comment);
        recyclerView = b.findViewById(R.id.rv_contentFastLib);
        contentContainer = b.findViewById(R.id.fl_contentContainer);
        titleCountView = b.findViewById(R.id.tv_allCommentTitleCount);
        refreshLayout = b.findViewById(R.id.smartLayout_rootFastLib);
        recyclerView.addItemDecoration(new LinearDividerItemDecoration( SizeUtil.dp2px(14)));

        b.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                close();
            }
        });

        b.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                sendComment();
            }
        });

        // Fires on every dismissal, including back press or a touch outside as well as close(), so
        // the listener hears onClose however the sheet goes away.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
               if(listener != null){
                   listener.onClose();
               }
            }
        });

        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Warns from the 200th character on, on every change while the length stays at or
                // above MAX_NUM. This watcher does not cut the text; sendComment is what rejects
                // 201 or more characters.
                if(commentInput.getText().length() >= MAX_NUM){
                    ToastUtil.show("字数不可超过 "+MAX_NUM+" 字哦");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        initList();
        refresh();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (keyboardHelper != null){
            keyboardHelper.setOnKeyboardVisibilityChangedListener(null);
        }
    }

    /**
     * Callbacks for the dialog's owner. onClose fires when the sheet closes, and onCommentChange
     * fires after a successful send or delete.
     */
    public interface Listener{
        void onClose();
        void  onCommentChange();
    }

    /**
     * Removes the comment by its id. Only success is handled: like a send, it posts CommentEvent,
     * notifies the listener and reloads from page 1.
     */
    void deleteComment(CommentItemEntity comment){
        ApiRepository.getInstance().removeComment(comment.getId()).subscribe(new FastLoadingObserver<BaseEntity<CommentItemEntity>>() {
            @Override
            public void _onNext(BaseEntity<CommentItemEntity> response) {
                EventBus.getDefault().post(new CommentEvent());
                if(listener != null){
                    listener.onCommentChange();
                }
                refresh();
            }
        });
    }


    /**
     * Builds and sizes the dialog. setListener must be called before create(chapterId), which
     * passes the listener on to the dialog.
     */
    public static class AllCommentBuilder extends BasisDialog.BasisBuilder<AllCommentBuilder>{

        Listener listener;

        public AllCommentBuilder(Context context) {
            super(context);
            setBackgroundColor(Color.WHITE);
        }

        /**
         * Wraps layout_all_comment in a vertical LinearLayout carrying the
         * lLayout_rootActionSheetDialog id that onCreate looks up. Both get a height of the screen
         * height minus 44dp; e.g. a 2000px screen at density 3 loses 132px, leaving 1868px.
         */
        private View createContentView() {
            e = new LinearLayout(this.b);
            int screenHeight = SizeUtil.getScreenHeight() ;

            int padding = SizeUtil.dp2px(44);
            int offsetHeight = screenHeight - padding;
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, offsetHeight);
            e.setLayoutParams(params);
            e.setOrientation(LinearLayout.VERTICAL);
            e.setId(R.id.lLayout_rootActionSheetDialog);
            View view = LayoutInflater.from(b).inflate(R.layout.layout_all_comment, null);
            setBackground(new ColorDrawable(Color.TRANSPARENT));
            d();
            ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, offsetHeight);

            e.addView(view, params2);
            e.setPadding(0,0,0,0);
            return e;
        }


        /**
         * Makes the dialog, passes it the listener and content, and gives it a full-width,
         * bottom-aligned window of the same height as the content. It then calls create(), so
         * onCreate binds the views and starts the first load before the dialog is returned; the
         * caller only needs to show it.
         */
        public AllCommentDialog create(String chapterId) {
            d = new AllCommentDialog(b, chapterId);
            int screenHeight = SizeUtil.getScreenHeight() ;
            int padding = SizeUtil.dp2px(44);
            int offsetHeight = screenHeight - padding;

            ((AllCommentDialog) d).setListener(listener);
            d.setContentView(createContentView());
            d.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            d.setHeight(offsetHeight);
            d.setGravity(Gravity.BOTTOM);

            d.create();
            return (AllCommentDialog) d;
        }
        public AllCommentBuilder setListener(Listener listener){
            this.listener = listener;
            return this;
        }

    }




}
