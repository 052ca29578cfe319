/*
 * Binds each product row of a new track form: a remove icon shown only for removable entries, a
 * name field and an image slot, each tap reported to ZMStatManager. Tapping the image slot opens
 * the picker of an ImagePickerHelper built from the hosting Activity in the constructor. When a
 * picture comes back, its path is stored on that row's entity and loaded into the tapped view. The
 * xEditText, imageView and picturePath fields are reassigned on every bind or pick, so their
 * getters return whatever row was handled most recently, not a fixed row.
 */
package ai.syrezo.duling.adapter;

import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.NewTrackItemEntity;
import ai.syrezo.duling.helper.ImagePickerHelper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.util.ZMStatManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xw.repo.XEditText;

import java.util.List;

public class StartNewTrackAdapter extends BaseQuickAdapter<NewTrackItemEntity, BaseViewHolder> {
    private static final int REQUEST_CODE_CHOOSE = 23; //这里是作为返回值来使用的，判断返回的是哪个AcitivtyResult

    ImagePickerHelper imagePickerHelper;
    private EditText xEditText;
    private Listener listener;
    Activity activity;
    String picturePath;
    ImageView imageView;


    public ImagePickerHelper getImagePickerHelper() {
        return imagePickerHelper;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public EditText getxEditText() {
        return xEditText;
    }

    public void setImagePickerHelper(ImagePickerHelper imagePickerHelper) {
        this.imagePickerHelper = imagePickerHelper;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public void setxEditText(XEditText xEditText) {
        this.xEditText = xEditText;
    }

    /**
     * The picker helper is created once here and shared by every row, so all image slots open
     * pickers through the same Activity.
     */
    public StartNewTrackAdapter(Activity activity) {
        super(R.layout.item_new_track_add_product);
        this.activity = activity;
        imagePickerHelper = new ImagePickerHelper(activity);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, NewTrackItemEntity entity) {
        if (holder == null || entity == null) {
            return;
        }

        ImageView ivRemoveProduct = holder.getView(R.id.iv_remove_product);
        ivRemoveProduct.setVisibility(entity.isRemoveable() ? View.VISIBLE : View.GONE);
        // Registering the id hands the remove tap to the adapter's child click listener, so
        // removing the row is done by whoever sets that listener, not here.
        holder.addOnClickListener(R.id.iv_remove_product);


        xEditText = holder.getView(R.id.et_input_product_name);
        imageView = holder.getView(R.id.iv_add_product_image);

        xEditText.setOnClickListener((v -> ZMStatManager.getInstance().set_kEventId_trace_new_productname_click()));

        imageView.setClickable(true);
        // The callback keeps the picture with the row's entity and loads it into the tapped view;
        // picturePath holds the picture picked last.
        imageView.setOnClickListener(view -> {
            ZMStatManager.getInstance().set_kEventId_trace_new_uploadpics_click();
            imagePickerHelper.selectPicture(REQUEST_CODE_CHOOSE, new ImagePickerHelper.OnImageSelect() {
                @Override
                public void onImageSelect(int requestcode, List<String> paths) {
                    if (requestcode == REQUEST_CODE_CHOOSE) {
                        // A null or empty result list leaves the entity and view untouched; when
                        // several paths come back, only the first is used. An empty first path is
                        // still written to picturePath before the early return, but the entity
                        // keeps its old path.
                        if (paths != null && paths.size() != 0) {
                            picturePath = paths.get(0);
                            if (TextUtils.isEmpty(picturePath))
                                return;
                            entity.setImageLocalPath(picturePath);
                            // view is the clicked ImageView captured by the lambda, so the picture
                            // lands in the tapped row even if the imageView field now points at
                            // another row.
                            GlideManager.loadImg(picturePath, (ImageView) view);
                        }
                    }
                }
            });
        });

    }

    public interface Listener {

        void onClickAddProductImage();

    }
}
