package ai.syrezo.duling.module.eyebrow;

import ai.syrezo.duling.R;
import ai.syrezo.duling.constant.RouterPathConstant;
import ai.syrezo.duling.module.camera.entity.PictureParcel;

import android.os.Bundle;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.ui.view.title.TitleBarView;

/**
 * How to use the shaving outline, in steps. It is given the "picture_parcel" of the outline, and
 * its button opens the outline on the photo again with it.
 */
@Route(path = RouterPathConstant.PATH_ACTIVITY_EYEBROW_TUTORIAL)
public class EyebrowTutorialActivity extends FastTitleActivity {

    /**
     * Null when the intent has no "picture_parcel" extra; it is passed on to the photo page
     * unchanged.
     */
    PictureParcel pictureParcel;

    @Override
    public void beforeSetContentView() {
        pictureParcel = getIntent().getParcelableExtra("picture_parcel");
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setTitleMainText(R.string.title_eyebrow_tutorial);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_eyebrow_tutorial;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    /** The photo page takes this page's place, as this page took the photo page's. */
    @OnClick(R.id.bt_facingPicture)
    void onClickFacingPicture() {
        ARouter.getInstance()
                .build(RouterPathConstant.PATH_ACTIVITY_EYEBROW_FACING_PICTURE)
                .withParcelable("picture_parcel", pictureParcel)
                .navigation();
        // Finishing here means Back from the photo page does not return to the tutorial.
        finish();
    }
}
