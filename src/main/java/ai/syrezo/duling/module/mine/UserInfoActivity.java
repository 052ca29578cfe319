/*
 * Shows the user's profile (avatar, nickname, sex, birthday), lets each value be edited, and saves
 * the edits when the user leaves. initView creates the image picker and fetches the profile, and
 * doLoadUserInfo copies it into the nickName, sex, birthDay and avatarUrl fields and into the
 * rows. Each editor (image picker, nickname screen via onActivityResult, sex dialog, date picker)
 * writes to those same fields and its row, and sets modified. On back, a modified screen calls
 * saveUserInfo instead of closing. It either sends the fields directly, or first uploads a
 * recompressed avatar and sends the address the server returns, and it finishes after success or
 * error.
 */
package ai.syrezo.duling.module.mine;

import ai.syrezo.duling.R;
import ai.syrezo.duling.constant.RouterPathConstant;
import ai.syrezo.duling.entity.UserEntity;
import ai.syrezo.duling.eventbus.UserInfoEvent;
import ai.syrezo.duling.helper.ImagePickerHelper;
import ai.syrezo.duling.module.mine.view.SexDialog;
import ai.syrezo.duling.retrofit.repository.ApiRepository;
import ai.syrezo.duling.util.PictureUtil;
import ai.syrezo.duling.util.ResponseUtil;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allen.library.SuperTextView;
import com.aries.library.fast.entity.BaseEntity;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastLoadingObserver;
import com.aries.library.fast.util.BitmapUtil;
import com.aries.library.fast.util.FastFormatUtil;
import com.aries.library.fast.util.SizeUtil;
import com.aries.ui.view.title.TitleBarView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered with ARouter under this path, with the LOGIN flag from RouterPathConstant as its
 * extras value.
 */
@Route(path = "/activity/user.info.activity", extras = RouterPathConstant.PathExtras.LOGIN)
public class UserInfoActivity extends FastTitleActivity {
    @BindView(R.id.stv_userAvatar)
    SuperTextView stvUserAvatar;
    @BindView(R.id.stv_userNick)
    SuperTextView stvUserNick;
    @BindView(R.id.stv_userSex)
    SuperTextView stvUserSex;

  /**
   * Set by each of the four editors; while true, back press saves instead of closing.
   */
  boolean  modified=false;
    private ImagePickerHelper mImagePickerHelper;
    @BindView(R.id.stv_userBirthday)
    SuperTextView stvUserBirthday;
   private String nickName;
    private String birthDay;
    /**
     * Local path of a newly picked avatar; it stays null until a picture is picked, and its
     * emptiness decides which branch saveUserInfo takes.
     */
    private String avatarFilePath;
    /**
     * 1 shows as man and any other value as female; the sex dialog is opened at index sex-1, so
     * the default 1 preselects index 0.
     */
    private int sex=1;
    /**
     * Avatar address from the fetched profile, sent back unchanged when no new picture was picked.
     */
    private String avatarUrl;

    /**
     * Overwrites all four fields from the entity, then fills only the rows whose value is
     * non-empty, so an empty nickname or birthday leaves the layout's own text; the sex row is
     * always set.
     */
    private void doLoadUserInfo(UserEntity userEntity){

        avatarUrl = userEntity.getAvatar();
         nickName = userEntity.getNickname();
         sex = userEntity.getSex();
         birthDay = userEntity.getBirthday();

        if (! TextUtils.isEmpty(avatarUrl)){


            // Loads the address as a circle-cropped 25dp square and puts it as the background of
            // the row's right text view, which is made visible first.
            Glide.with(this)
                    .asDrawable()
                    .load(avatarUrl)
                    .transform(new CircleCrop())
                    .into(new CustomTarget<Drawable>(SizeUtil.dp2px(25), SizeUtil.dp2px(25)) {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            TextView textView = stvUserAvatar.getRightTextView();
                            textView.setVisibility(View.VISIBLE);
                            textView.setBackground(resource);
                        }

                        // Left empty, so a background that was already set stays on the view.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });

        }

        if (!TextUtils.isEmpty(nickName)) {
            stvUserNick.setRightString(nickName);
        }

        if (sex == 1){
            stvUserSex.setRightString(getString(R.string.label_man));
        }else {
            stvUserSex.setRightString(getString(R.string.label_female));
        }

        if (!TextUtils.isEmpty(birthDay)){
            stvUserBirthday.setRightString(birthDay);
        }

    }



    @Override
    public int getContentLayout() {
        return R.layout.activity_user_info;
    }


    @OnClick(R.id.stv_userAvatar)
    void OnClickUserAvatar(){
        // Opens the picker with REQUEST_CODE_CHOOSE; the callback checks for the same code and
        // ignores a null or empty list.
        mImagePickerHelper.selectPicture(RouterPathConstant.RequestCode.REQUEST_CODE_CHOOSE, true, new ImagePickerHelper.OnImageSelect() {
            @Override
            public void onImageSelect(int requestCode, List<String> pictures) {
              if (requestCode == RouterPathConstant.RequestCode.REQUEST_CODE_CHOOSE && pictures != null && pictures.size() != 0){
                     modified = true;
                     // Only the first picture is used, and it is shown from the local file;
                     // nothing is uploaded until saveUserInfo runs.
                     avatarFilePath = pictures.get(0);
                  Glide.with(UserInfoActivity.this)
                          .asDrawable()
                          .load(new File(avatarFilePath))
                          .transform(new CircleCrop())
                          .into(new CustomTarget<Drawable>(SizeUtil.dp2px(25), SizeUtil.dp2px(25)) {
                              @Override
                              public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                  TextView textView = stvUserAvatar.getRightTextView();
                                  textView.setVisibility(View.VISIBLE);
                                  textView.setBackground(resource);
                              }

                              @Override
                              public void onLoadCleared(@Nullable Drawable placeholder) {

                              }
                          });


                        }
            }
        });
    }


    @Override
    public void initView(Bundle savedInstanceState) {

        // Created before the fetch; onActivityResult forwards results to it only once it exists.
        mImagePickerHelper =new ImagePickerHelper(mContext);

        fetchUserInfo();



    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (mImagePickerHelper != null){
            // Forwarded first so the picker sees every result, including REQUEST_CODE_NAME ones.
            mImagePickerHelper.onActivityResult(requestCode, resultCode, data);
        }


        // Only an OK result for the nickname request counts. An empty returned name still replaces
        // nickName but leaves the row and modified unchanged.
        if (resultCode == RESULT_OK && requestCode==RouterPathConstant.RequestCode.REQUEST_CODE_NAME){
            if(data == null){
                return;
            }
            nickName = data.getStringExtra("nick_name");
            if (TextUtils.isEmpty(nickName)){
                return;
            }
            stvUserNick.setRightString(nickName);
            modified = true;

        }
    }

    @Override
    public void onBackPressed() {
        // When modified, the screen is closed by the finish calls in saveUserInfo's observers
        // rather than by super; the title-bar back arrow also comes here.
        if (modified){
            saveUserInfo();
        }else {
            super.onBackPressed();
        }

    }

    @OnClick(R.id.stv_userBirthday)
    void onClickUserBirthday(){

        // The picker always opens on 1 January 1995 (month 0 is January), not on the stored
        // birthday, and allows dates from 1 January 1900 up to the current time.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(1995,0,1);

        Calendar startDate = Calendar.getInstance();
        startDate.set(1900,0,1);
        Calendar endDate = Calendar.getInstance();

        BasePickerView pvDatePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                modified = true;
                // The format gives, for example, 1995-01-01 for the default date.
                birthDay = FastFormatUtil.formatTime(date.getTime(), "yyyy-MM-dd");
                if (!TextUtils.isEmpty(birthDay)) {
                    stvUserBirthday.setRightString(birthDay);
                }
            }
        }).setCancelText(getString(R.string.bt_cancel))
                .setSubmitText(getString(R.string.bt_confirm))
                .setCancelColor(getResources().getColor(R.color.colorTextLight))
                .setSubmitColor(getResources().getColor(R.color.colorTabSelected))
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2f)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isAlphaGradient(true)
                .build();

        // Pins the picker to the bottom at full width with no side margins, and dims the screen
        // behind it to 0.3.
        Dialog mDialog = pvDatePicker.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvDatePicker.getDialogContainerLayout().setLayoutParams(params);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样
                window.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                window.setDimAmount(0.3f);
            }
        }

        pvDatePicker.show();

    }

    @OnClick(R.id.stv_userNick)
    void onClickUserNick(){
        // Passes the current nickname under "nick_name"; the result comes back to onActivityResult
        // with REQUEST_CODE_NAME and is read with the same key.
        ARouter.getInstance()
                .build("/activity/modify.name.activity")
                .withString("nick_name",nickName)
                .navigation(this, RouterPathConstant.RequestCode.REQUEST_CODE_NAME);

    }


    @OnClick(R.id.stv_userSex)
    void onClickUserSex(){

      // The dialog works with 0-based indexes: it opens at sex-1, and onConfirm adds 1 back, so
      // index 0 gives 1 (man) and index 1 gives 2 (female).
      new  SexDialog.SexDialogBuilder(this)
              .setListener(new SexDialog.Listener() {
                  @Override
                  public void onConfirm(int sex1) {
                      modified = true;
                      sex = sex1 + 1;
                      if(sex == 1){
                          stvUserSex.setRightString(getString(R.string.label_man));
                      }else {
                          stvUserSex.setRightString(getString(R.string.label_female));
                      }

                  }

                  @Override
                  public void onCancel() {

                  }
              }).create(sex-1).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        // The 25dp back icon calls onBackPressed, so pending edits are saved here too.
        titleBar.setLeftTextDrawable(R.drawable.ic_back_black)
                .setLeftTextDrawableWidth(SizeUtil.dp2px(25))
                .setLeftTextDrawableHeight(SizeUtil.dp2px(25))
                .setOnLeftTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();

                    }
                })
                .setTitleMainText(R.string.title_person_info);
    }

    /**
     * Picks one of two paths: a single profile update when no new avatar was picked, or an upload
     * followed by an update chained through flatMap.
     */
    void saveUserInfo(){

     // No new picture, so the stored avatarUrl goes out with the other fields.
     if (TextUtils.isEmpty(avatarFilePath)){

         ApiRepository.getInstance().
                 updateUserInfo(nickName, avatarUrl,sex,birthDay)
                 .compose(bindUntilEvent(ActivityEvent.DESTROY))
                 .subscribe(new FastLoadingObserver<BaseEntity<UserEntity>>() {
                     @Override
                     public void _onError(Throwable e) {
                         super._onError(e);
                         // The screen closes even on error, so unsaved edits are dropped.
                         finish();

                     }

                     @Override
                     public void _onNext(BaseEntity<UserEntity> result) {
                         // Posts UserInfoEvent on the default EventBus before finishing, so
                         // subscribers learn the profile changed.
                         EventBus.getDefault().post(new UserInfoEvent());

                         finish();
                     }
                 });

      }else {

         // Re-encodes the picked image as JPEG at quality 30 into the file named by
         // generateUploadPictureName; that same string is then used as the file's path.
         Bitmap originalBitmap = BitmapUtil.getOriginalBitmap(avatarFilePath);

         String generateUploadPictureName = PictureUtil.generateUploadPictureName();
         BitmapUtil.saveBitmap(originalBitmap, Bitmap.CompressFormat.JPEG,30,generateUploadPictureName);

         File file = new File(generateUploadPictureName);

         // Sent as multipart form field "imageFile" under the file's own name.
         RequestBody requestBody = RequestBody.create(MultipartBody.FORM, file);

         MultipartBody.Part part =
                 MultipartBody.Part
                         .createFormData("imageFile", file.getName(), requestBody);

          ApiRepository.getInstance().uploadAvatar(part)
                  .compose(bindUntilEvent(ActivityEvent.DESTROY))
                  .flatMap(new Function<BaseEntity<String>, Observable<BaseEntity<UserEntity>>>() {
                      @Override
                      public Observable<BaseEntity<UserEntity>> apply(BaseEntity<String> entity) throws Exception {
                          if (ResponseUtil.getResponseResult(entity) == null){
                              return null;
                          }
                          return ApiRepository.getInstance()
                                  .updateUserInfo(nickName, entity.getResult(),sex,birthDay);

                      }
                  }).subscribe(new FastLoadingObserver<BaseEntity<UserEntity>>() {
                           // As in the other branch, the screen finishes after either an error or
                           // a successful save.
                           @Override
                           public void _onError(Throwable e) {
                               super._onError(e);
                               finish();
                           }

                           @Override
                           public void _onNext(BaseEntity<UserEntity> result) {
                               EventBus.getDefault().post(new UserInfoEvent());
                             finish();
                           }
                      });

      }


    }

    /**
     * Bound until DESTROY. A response for which ResponseUtil gives null is ignored, leaving the
     * rows unfilled, and errors are left to FastLoadingObserver's default handling.
     */
    void fetchUserInfo(){
        ApiRepository.getInstance().getUserInfo()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseEntity<UserEntity>>() {
                    @Override
                    public void _onNext(BaseEntity<UserEntity> result) {
                       if (ResponseUtil.getResponseResult(result) == null){
                           return;
                       }
                        UserEntity userEntity = result.getResult();
                        doLoadUserInfo( userEntity);
                    }
                });
    }

}
