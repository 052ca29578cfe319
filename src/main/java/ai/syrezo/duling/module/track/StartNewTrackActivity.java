/*
 * Screen for starting a new tracking record. It shows a list with a date-picking header, one or
 * more product rows and a footer with add and finish buttons. On finish, it checks the end date
 * and the first product name, and uploads a picked image first if there is one. It then posts one
 * JSON trace and, if that succeeds, opens the QR scanner. Results from the image picker and the
 * scanner both return through onActivityResult. traceType comes from the launching intent and is
 * injected in beforeInitView, before any view setup.
 */
package ai.syrezo.duling.module.track;

import ai.syrezo.duling.App;
import ai.syrezo.duling.R;
import ai.syrezo.duling.adapter.StartNewTrackAdapter;
import ai.syrezo.duling.constant.RouterPathConstant;
import ai.syrezo.duling.entity.ImagesEntity;
import ai.syrezo.duling.entity.NewTraceResultEntity;
import ai.syrezo.duling.entity.NewTrackItemEntity;
import ai.syrezo.duling.entity.PayStatusEntity;
import ai.syrezo.duling.module.track.view.StartNewTrackFooterView;
import ai.syrezo.duling.module.track.view.StartNewTrackHeaderView;
import ai.syrezo.duling.retrofit.repository.ApiRepository;
import ai.syrezo.duling.util.ResponseUtil;
import ai.syrezo.duling.util.ScanCodeUtile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.library.fast.entity.BaseEntity;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastLoadingObserver;
import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

@Route(path = "/activity/start.new.track.activity", extras = RouterPathConstant.PathExtras.LOGIN)
public class StartNewTrackActivity extends FastTitleActivity {
    /**
     * The footer's callbacks add product rows and start the submission.
     */
    StartNewTrackFooterView footerView;

    /**
     * Holds the chosen days, currentDay and nextCalendar, which getStartDay and getEndDay read.
     */
    StartNewTrackHeaderView headerView;

    @BindView(R.id.rv_contentFastLib)
    RecyclerView recyclerView;

    @BindView(R.id.smartLayout_rootFastLib)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Owns the product rows, the name input, the picked picture path and the image picker helper.
     */
    StartNewTrackAdapter adapter;

    // 产品名称
    private String mProductName;
    // 跟踪类型
    @Autowired(name = "traceType")
    public String traceType;

    // 收费状态
    private PayStatusEntity mPayStatusEntity;

    @Override
    public int getContentLayout() {
        return R.layout.activity_start_new_track;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initRecyclerView();
    }

    @Override
    public void beforeInitView(Bundle savedInstanceState) {
        super.beforeInitView(savedInstanceState);
        // 参数注入
        ARouter.getInstance().inject(this);
    }

    void initRecyclerView() {
        // Refresh is disabled and pure scroll mode is on, so pulling the list only bounces and
        // never starts a refresh.
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableOverScrollBounce(true);
        mRefreshLayout.setEnablePureScrollMode(true);
        mRefreshLayout.setEnableOverScrollDrag(true);

        adapter = new StartNewTrackAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.closeLoadAnimation();
        adapter.setListener(new StartNewTrackAdapter.Listener() {
            @Override
            public void onClickAddProductImage() {
            }
        });
        headerView = new StartNewTrackHeaderView(this);
        headerView.setListener(new StartNewTrackHeaderView.Listener() {
            @Override
            public void onClickCalendar() {
            }
        });
        adapter.addHeaderView(headerView);

        footerView = new StartNewTrackFooterView(this);
        footerView.setListener(new StartNewTrackFooterView.Listener() {
            @Override
            public void onClickAddProduct() {
                // The cap counts data rows only; the header and footer are not included. With 5
                // rows present, the toast is shown and nothing is added.
                if (adapter.getData().size() >= 5) {
                    ToastUtil.show("最多只能录入5个产品～");
                } else {
                    NewTrackItemEntity entity = new NewTrackItemEntity();
                    // Rows added here can be deleted, unlike the first row created below.
                    entity.setRemoveable(true);
                    adapter.addData(entity);
                }
            }

            @Override
            public void onClickFinishAndGotoCefu() {
                submitProduct();
            }
        });
        adapter.addFooterView(footerView);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is the item's position in the data list, and that is the value
                // removeProduct later passes to adapter.remove.
                NewTrackItemEntity entity = (NewTrackItemEntity) adapter.getItem(position);
                int id = view.getId();
                if (id == R.id.iv_remove_product) {
                    removeProduct(entity, position);
                }
            }
        });

        // The list starts with one row that cannot be removed, so removeProduct never deletes the
        // first product row.
        List<NewTrackItemEntity> data = new ArrayList<>();
        NewTrackItemEntity entity = new NewTrackItemEntity();
        entity.setRemoveable(false);
        data.add(entity);
        adapter.setNewData(data);
    }

    /**
     * Builds a body of the form
     * {"startDay","endDay","traceType","products":[{"name","imageUrl"}]}. The products array holds
     * a single entry built from productName.
     */
    private void postDataToService(String productName, String url) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("startDay", getStartDay());
            jsonObject.put("endDay", getEndDay());
            jsonObject.put("traceType", traceType);

            JSONArray jsonArray = new JSONArray();
            JSONObject obj = new JSONObject();
            obj.put("name", productName);
            // imageUrl is left out when url is null or empty, which is the case when no picture
            // was picked.
            if (!TextUtils.isEmpty(url)) {
                obj.put("imageUrl", url);
            }
            jsonArray.put(obj);
            jsonObject.put("products", jsonArray);
            String bodyText = jsonObject.toString();
            RequestBody bodyCode = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), bodyText);
            // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so the
            // callbacks do not run on a dead screen.
            ApiRepository.getInstance().postOneNewTrace(bodyCode)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new FastLoadingObserver<BaseEntity<NewTraceResultEntity>>() {
                        @Override
                        public void _onError(Throwable e) {
                            super._onError(e);
                            ToastUtil.show("保存数据失败，请稍后再试～");
                        }

                        @Override
                        public void _onNext(BaseEntity<NewTraceResultEntity> result) {
                            // A null result from ResponseUtil is treated as a failed save, just
                            // like an error.
                            NewTraceResultEntity responseResult = ResponseUtil.getResponseResult(result);
                            if (responseResult != null) {
                                App.setWm(false);
                                Intent intent = new Intent(mContext, CaptureActivity.class);
                                // The scan result comes back through onActivityResult under
                                // REQUEST_CODE_SCAN.
                                startActivityForResult(intent, ScanCodeUtile.REQUEST_CODE_SCAN);
                            } else {
                                ToastUtil.show("保存数据失败，请稍后再试～");
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper is null until the adapter has created one. When it exists, it and
        // ScanCodeUtile both receive every result, along with its request code.
        if (adapter.getImagePickerHelper() != null) {
            adapter.getImagePickerHelper().onActivityResult(requestCode, resultCode, data);
        }
        new ScanCodeUtile().setCodes(requestCode, resultCode, data, this, true);
    }

    /**
     * Formats the header's current day as zero-padded year-month-day; for example, year 5, month
     * 3, day 7 gives "0005-03-07". getMonth() is used exactly as it is returned, with no offset.
     * The result is "" when the header or the day is unset.
     */
    private String getStartDay() {
        String startTime = "";
        if (headerView != null && headerView.currentDay != null) {
            startTime = String.format("%04d-%02d-%02d", headerView.currentDay.getYear(), headerView.currentDay.getMonth(), headerView.currentDay.getDay());
        }
        return startTime;
    }

    /**
     * Uses the same format for nextCalendar. An empty result is what submitProduct reads as "no
     * date chosen".
     */
    private String getEndDay() {
        String endDay = "";
        if (headerView != null && headerView.nextCalendar != null) {
            endDay = String.format("%04d-%02d-%02d", headerView.nextCalendar.getYear(), headerView.nextCalendar.getMonth(), headerView.nextCalendar.getDay());
        }
        return endDay;
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        titleBarView.setLeftTextDrawable(R.drawable.ic_back_black)
                .setLeftTextDrawableWidth(SizeUtil.dp2px(25.0F))
                .setLeftTextDrawableHeight(SizeUtil.dp2px(25.0F))
                .setTitleMainText(R.string.activity_title_start_new_track);
    }

    /**
     * 保存产品名称数据到服务器
     */
    void submitProduct() {
        if (adapter == null) {
            return;
        }
        // Only the end day is checked; an empty start day is still sent.
        if (TextUtils.isEmpty(getEndDay())) {
            ToastUtil.show("请选择日期~");
            return;
        }
        EditText xEditText = adapter.getxEditText();
        // A missing input is reported with the same message as an empty name.
        if (xEditText == null) {
            ToastUtil.show("产品名称不能为空~");
            return;
        }
        // Stored in a field so the upload callback can still read the name after the request
        // finishes.
        mProductName = xEditText.getText().toString();
        if (TextUtils.isEmpty(mProductName)) {
            ToastUtil.show("产品名称不能为空~");
            return;
        }
        // The check uses String.length(), which counts UTF-16 chars: a 10-char name passes and an
        // 11-char name is rejected.
        if (mProductName.length() > 10) {
            ToastUtil.show("产品名称长度最大为10个字符，请重新输入~");
            return;
        }
        String picturePath = adapter.getPicturePath();
        if (TextUtils.isEmpty(picturePath)) {
            // With no picture, the trace is posted straight away; the empty path becomes a url
            // that postDataToService leaves out.
            postDataToService(mProductName, picturePath);
        } else {
            File imageFile = new File(picturePath);
            // The file is sent as the multipart form part "imageFile" under its own name. The URL
            // the server returns is then used as the product's imageUrl.
            RequestBody requestImage = RequestBody.create(MultipartBody.FORM, imageFile);
            MultipartBody.Part imageUp = MultipartBody.Part.createFormData("imageFile", imageFile.getName(), requestImage);
            ApiRepository.getInstance()
                    .feedbackUpImage(imageUp)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new FastLoadingObserver<BaseEntity<ImagesEntity>>() {

                        @Override
                        public void _onError(Throwable e) {
                            super._onError(e);
                            ToastUtil.show("保存数据失败，请稍后再试～");
                        }

                        @Override
                        public void _onNext(BaseEntity<ImagesEntity> result) {
                            ImagesEntity responseResult = ResponseUtil.getResponseResult(result);
                            if (responseResult != null) {
                                postDataToService(mProductName, responseResult.getUrl());
                            } else {
                                ToastUtil.show("保存数据失败，请稍后再试～");
                            }
                        }
                    });
        }
    }

    /**
     * Does nothing when the entity is null or marked not removable. Otherwise the row at that data
     * position is removed.
     */
    void removeProduct(NewTrackItemEntity entity, int position) {
        if (entity == null) {
            return;
        }

        if (entity.isRemoveable()) {
            adapter.remove(position);
        }
    }
}
