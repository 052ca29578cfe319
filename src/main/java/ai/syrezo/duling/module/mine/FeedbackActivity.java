/*
 * Feedback form where the user types a suggestion, optionally adds a contact and one picture, and
 * sends it from the title bar's right text. A text watcher keeps a length counter in step with the
 * suggestion box. The picker callback stores the chosen picture's path in imagePath, and
 * submitFeedback reads it later. submitFeedback either sends the text alone, or first uploads the
 * picture and passes the returned address on to the feedback call. Both requests are tied to the
 * activity's lifetime and close the screen when the server returns a result.
 */
package ai.syrezo.duling.module.mine;

import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.FeedBackEntity;
import ai.syrezo.duling.entity.ImagesEntity;
import ai.syrezo.duling.helper.ImagePickerHelper;
import ai.syrezo.duling.retrofit.repository.ApiRepository;
import ai.syrezo.duling.util.ResponseUtil;
import ai.syrezo.duling.util.SpannableUtil;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aries.library.fast.entity.BaseEntity;
import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastLoadingObserver;
import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.view.radius.RadiusEditText;
import com.aries.ui.view.title.TitleBarView;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 类描述：意见反馈页面
 */
@Route(path = "/activity/feed.back.activity")
public class FeedbackActivity extends FastTitleActivity {

    @BindView(R.id.et_suggestionContent)
    RadiusEditText retSuggestionContent;
    @BindView(R.id.et_contact)
    RadiusEditText retContact;
    @BindView(R.id.tv_textCount)
    TextView tvCount;
    @BindView(R.id.tv_titleProblem)
    TextView tvProblem;
    @BindView(R.id.iv_addPicture)
    ImageView ivAddPicture;
    /**
     * Created in initView, so it is null before that; onActivityResult checks for this, while
     * onAddPicture relies on initView having run.
     */
    ImagePickerHelper imagePickerHelper;

    /**
     * Path of the last picked image, or null if none was picked; an empty value is treated like no
     * picture when submitting.
     */
    String imagePath;
    /**
     * Tags the picker request and is matched again in the selection callback, so callbacks for
     * other request codes are ignored.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The counter shows the current length, a slash and getMaxEms(). From 100 characters
            // on it turns red: 99 characters stay grey and 100 are shown in red.
            tvCount.setText(retSuggestionContent.length() + "/" + retSuggestionContent.getMaxEms());
            if (retSuggestionContent.length() >= 100) {
                tvCount.setTextColor(Color.RED);
            } else {
                tvCount.setTextColor(Color.parseColor("#9F9F9F"));
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    void submitFeedback() {
        final String content = retSuggestionContent.getText().toString();
        // Only the suggestion is required; an empty contact is sent as it is.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(R.string.msg_send_empty);
            return;
        }
        final String contact = retContact.getText().toString();
        // With no usable picture path, the text goes out in a single request.
        if (TextUtils.isEmpty(imagePath)) {
            ApiRepository.getInstance()
                    .feedback(content, contact, "")
                    .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new FastLoadingObserver<BaseEntity<FeedBackEntity>>() {
                        @Override
                        public void _onNext(BaseEntity<FeedBackEntity> entity) {
                            // The screen closes only when ResponseUtil yields a result; otherwise
                            // the form stays open with its contents.
                            if (ResponseUtil.getResponseResult(entity) != null) {
                                ToastUtil.show(R.string.msg_feed_back);
                                finish();
                            }
                        }
                    });
        } else {
            File file = new File(imagePath);
            //创建 RequestBody，用于封装 构建RequestBody
            RequestBody requestFile = RequestBody.create(MultipartBody.FORM, file);
            //MultipartBody.Part  和后端约定好Key，这里的partName是用imageFile
            MultipartBody.Part body = MultipartBody.Part.createFormData("imageFile", file.getName(), requestFile);
            // Two chained requests: the upload's response supplies the url that the second,
            // text-carrying feedback request attaches, and the final observer handles only that
            // second response.
            ApiRepository.getInstance()
                    .feedbackUpImage(body)
                    .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                    .flatMap(new Function<BaseEntity<ImagesEntity>, Observable<BaseEntity<FeedBackEntity>>>() {
                        @Override
                        public Observable<BaseEntity<FeedBackEntity>> apply(BaseEntity<ImagesEntity> entity) throws Exception {
                            // An upload response without a result does not go on to send the text.
                            if (ResponseUtil.getResponseResult(entity) == null) {
                                return null;
                            }
                            return ApiRepository.getInstance().feedback(content, contact, entity.getResult().getUrl());
                        }
                    })
                    .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new FastLoadingObserver<BaseEntity<FeedBackEntity>>() {
                        @Override
                        public void _onNext(BaseEntity<FeedBackEntity> entity) {
                            if (ResponseUtil.getResponseResult(entity) != null) {
                                ToastUtil.show(R.string.msg_feed_back);
                                finish();
                            }
                        }
                    });
        }
    }

    @OnClick(R.id.iv_addPicture)
    void onAddPicture() {
        imagePickerHelper.selectPicture(REQUEST_CODE_CHOOSE, new ImagePickerHelper.OnImageSelect() {
            @Override
            public void onImageSelect(int requestCode, List<String> imagePathList) {
                if (requestCode == REQUEST_CODE_CHOOSE) {
                    // An empty or missing selection keeps whatever picture was chosen before.
                    if (imagePathList == null || imagePathList.size() == 0) {
                        return;
                    }
                    // Only the first path is used; an empty path is still stored but not
                    // previewed, and submitFeedback then treats it as no picture.
                    imagePath = imagePathList.get(0);
                    if (TextUtils.isEmpty(imagePath)) return;
                    GlideManager.loadImg(imagePath, ivAddPicture);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on so the picker can deliver its selection through the callback set
        // in onAddPicture.
        if (imagePickerHelper != null)
            imagePickerHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setTitleMainText(R.string.title_feedback)
                .setLeftTextDrawable(R.drawable.ic_back_black)
                .setLeftTextDrawableWidth(SizeUtil.dp2px(25))
                .setLeftTextDrawableHeight(SizeUtil.dp2px(25))
                .setRightText(R.string.bt_commit)
                .setOnRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The thank-you toast shows only once the feedback request succeeds.
                        submitFeedback();
                    }
                });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The counter keeps its layout text until the first edit, because the watcher only reacts
        // to changes.
        retSuggestionContent.addTextChangedListener(textWatcher);
        // Recolours the existing problem title and appends a red " *" after it.
        SpannableUtil.getBuilder(tvProblem.getText())
                .setForegroundColor(getResources().getColor(R.color.colorTextLight))
                .append(" *")
                .setForegroundColor(Color.RED)
                .into(tvProblem);
        imagePickerHelper = new ImagePickerHelper(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The binding's unbind sets this field to null, hence the check before removing the
        // watcher.
        if (retSuggestionContent != null)
            retSuggestionContent.removeTextChangedListener(textWatcher);
    }

}
