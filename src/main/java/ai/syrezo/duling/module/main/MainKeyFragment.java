/*
 * Home tab that shows two cards in a vertical list and handles taps on their buttons. The list
 * first shows zero counts, then the summary request replaces it with the article count for each
 * card. A type 1 tap opens the scan capture screen when the user is logged in; otherwise it starts
 * the token login. A type 2 tap first needs the camera and storage permissions. It then reads the
 * pay status cached on App, or fetches it when none is cached, and goes to the eyebrow route when
 * paid or to payment when not. Each time the fragment becomes visible it updates the type 1 button
 * text for the login state and wires the title bar's right action to a call-confirm dialog.
 */
package ai.syrezo.duling.module.main;

import ai.syrezo.duling.App;
import ai.syrezo.duling.R;
import ai.syrezo.duling.adapter.MainKeyCardAdapter;
import ai.syrezo.duling.entity.MKCardItemEntity;
import ai.syrezo.duling.entity.PayStatusEntity;
import ai.syrezo.duling.helper.AliComAuthHelper;
import ai.syrezo.duling.module.common.ConfirmDialog;
import ai.syrezo.duling.module.common.PermissionDialogFragment;
import ai.syrezo.duling.retrofit.repository.ApiRepository;
import ai.syrezo.duling.util.KeySpManager;
import ai.syrezo.duling.util.PayUtil;
import ai.syrezo.duling.util.PermissionUtil;
import ai.syrezo.duling.util.PubFuncUtil;
import ai.syrezo.duling.util.ResponseUtil;
import ai.syrezo.duling.util.ScanCodeUtile;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.library.fast.basis.BasisFragment;
import com.aries.library.fast.entity.BaseEntity;
import com.aries.library.fast.i.IFastTitleView;
import com.aries.library.fast.manager.LoggerManager;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.ZMStatManager;
import com.aries.ui.view.title.TitleBarView;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * @Description 首页-主导航Fragment
 */
public class MainKeyFragment extends BasisFragment
        implements IFastTitleView {

    /**
     * Assigned by MainKeyFragment_ViewBinding from the content layout and set back to null on
     * unbind.
     */
    @BindView(R.id.titleBar_headFastLib)
    TitleBarView mTitleBarView;

    @BindView(R.id.rv_contentFastLib)
    RecyclerView recyclerView;

    /**
     * Created in initRecyclerView; its data is replaced as a whole by setNewData, while
     * onVisibleChanged edits single items in place.
     */
    MainKeyCardAdapter cardAdapter;
    /**
     * Holds the most recent call-confirm dialog; each tap on the right title action builds and
     * shows a new one.
     */
    ConfirmDialog confirmDialog;

    /**
     * Last status fetched by getPayStatus; it is also stored in App's static state so later type 2
     * taps use the cached branch.
     */
    private PayStatusEntity mPayStatusEntity;

    /**
     * Attaches an empty Bundle; the fragment reads no arguments.
     */
    public static MainKeyFragment newInstance() {
        Bundle bundle = new Bundle();
        MainKeyFragment mainKeyFragment = new MainKeyFragment();
        mainKeyFragment.setArguments(bundle);
        return mainKeyFragment;
    }


    @Override
    public int getContentLayout() {
        return R.layout.fragment_main_key;
    }

    @Override
    public void beforeSetTitleBar(@NonNull TitleBarView titleBar) {
        IFastTitleView.super.beforeSetTitleBar(titleBar);
    }


    @Override
    public void setTitleBar(@NonNull TitleBarView titleBar) {
        titleBar.setBgColor(Color.WHITE).setTitleMainText(getString(R.string.home_center));
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is needed
     * and the user still presses call.
     */
    private void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Cards appear at once with zero counts, then loadMainkeySummary swaps in the real counts when
     * the response arrives.
     */
    @Override
    public void initView(Bundle state) {
        LoggerManager.d(TAG, "initView");
        initRecyclerView();
        loadMainkeySummary();
    }

    void initRecyclerView() {
        cardAdapter = new MainKeyCardAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(cardAdapter);
        // Counts of 0 let both cards render before the summary response.
        List<MKCardItemEntity> cardList = getCardList(0, 0);
        cardAdapter.setNewData(cardList);
        cardAdapter.setMkCardListener(new MainKeyCardAdapter.MKCardListener() {
            @Override
            public void onClickedCardButton(MKCardItemEntity cardItem) {
                if (cardItem == null) {
                    return;
                }
                // Type 1 is the first card from getCardList, the one built with skinAnalyzeCount.
                if (cardItem.getCardType() == 1) {
                    ZMStatManager.getInstance().set_kEventId_MainTab_Skincard_Click();
                    if (KeySpManager.getInstance().isLogin()) {
                        App.setWm(false);
                        Intent intent = new Intent(getActivity(), CaptureActivity.class);
                        // Started from the host activity, so the scan result arrives in the
                        // activity's onActivityResult with REQUEST_CODE_SCAN, not in this
                        // fragment.
                        Objects.requireNonNull(getActivity()).startActivityForResult(intent, ScanCodeUtile.REQUEST_CODE_SCAN);
                    } else {
                        AliComAuthHelper aliComAuthHelper = AliComAuthHelper.getInstance();
                        // Not logged in: the login-token helper is given this fragment instead of
                        // opening the scanner.
                        aliComAuthHelper.getLoginToken(MainKeyFragment.this);
                    }
                } else if (cardItem.getCardType() == 2) {
                    // Every entry of permissionList must be granted to go on.
                    if (PermissionUtil.checkSelfPermission(getContext(), permissionList)) {
                        App.setWm(true);
                        // A cached pay status skips the network round trip; a null cache calls
                        // getPayStatus, which fills the cache.
                        if (App.getWmPayStatusEntity() != null) {
                            if (App.getWmPayStatusEntity().getPayStatus().equals("Paid")) {
                                ZMStatManager.getInstance().set_kEventId_MainTab_Eyebrowcard_Click();
                                ARouter.getInstance().build("/eyebrow/fix").navigation();
                            } else {
                                // Type 2 is passed to payment, the same type given to
                                // getPayStatus.
                                PayUtil.toPay(mContext, App.getWmPayStatusEntity().getOrderId(), 2);
                            }
                        } else {
                            getPayStatus();
                        }
                    } else {
                        //监测是否需要添加提示
                        if (PermissionUtil.shouldShowRequestPermissionRationale(getActivity(), permissionList)) {
                            //提示通过开启权限
                            StringBuilder permissionSb = new StringBuilder();
                            permissionSb.append("我们需要以下权限才能保证应用正常工作：\r\n");
                            permissionSb.append("相机权限\r\n");
                            permissionSb.append("磁盘读写权限\r\n");
                            // The dialog lists camera and disk read/write, asks for the same three
                            // permissions as permissionList and uses the same request code 1.
                            PermissionDialogFragment.newInstance(permissionSb.toString(),
                                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    1, permissionSb.toString())
                                    .showAllowingStateLoss(getActivity().getSupportFragmentManager(), "permission_dialog_fragment");
                        } else {
                            //请求授权
                            PermissionUtil.requestPermissions(getActivity(), permissionList, 1);
                        }
                    }
                }
            }
        });
    }

    /**
     * Shared by the check, rationale and request calls in the type 2 branch; hasCameraPermission
     * compares its granted count with this array's length.
     */
    static String[] permissionList = {
            Manifest.permission.CAMERA,  // 相机
            Manifest.permission.READ_EXTERNAL_STORAGE,  // 存储
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Counts the granted entries and returns true only when all are granted. For example, with
     * camera granted and both storage permissions denied, the count is 1 of 3 and the result is
     * false.
     */
    private boolean hasCameraPermission() {
        int i = 0;
        for (String permission : permissionList) {
            if (ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED) {
                i++;
            }
        }
        return (i == permissionList.length);
    }

    //检查支付状态
    private void getPayStatus() {
        // An empty order id and type 2 ask for the type 2 card's status; the subscription ends on
        // fragment DESTROY, so the callback does not run on a destroyed fragment.
        ApiRepository.getInstance().getPayStatus("", 2)
                .compose(this.<BaseEntity<PayStatusEntity>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity<PayStatusEntity>>() {
                    @Override
                    public void _onError(Throwable e) {
                        super._onError(e);
                    }

                    @Override
                    public void _onNext(BaseEntity<PayStatusEntity> result) {
                        // Any code other than 20000 is ignored: no cache update and no navigation.
                        if (result.getCode() != 20000) {
                            return;
                        }
                        mPayStatusEntity = ResponseUtil.getResponseResult(result);
                        // Storing the status and order id on App lets the next type 2 tap take the
                        // cached branch in the click listener.
                        App.setWmPayStatusEntity(mPayStatusEntity);
                        App.setWmOrderId(mPayStatusEntity.getOrderId());
                        // The constant comes first in equals, so a null status falls through to
                        // the payment branch.
                        if ("Paid".equals(mPayStatusEntity.getPayStatus())) { //Paid 已付费
                            ZMStatManager.getInstance().set_kEventId_MainTab_Eyebrowcard_Click();
                            ARouter.getInstance().build("/eyebrow/fix").navigation();
                        } else {//未付费
                            //进入付费页面
                            PayUtil.toPay(mContext, mPayStatusEntity.getOrderId(), 2);
                        }
                    }
                });
    }

    /**
     * Public so other code can refresh the counts; like getPayStatus, it is bound to DESTROY.
     */
    public void loadMainkeySummary() {
        ApiRepository.getInstance().mainkeySummary()
                .compose(this.<BaseEntity<MKCardItemEntity>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity<MKCardItemEntity>>() {
                    @Override
                    public void _onNext(BaseEntity<MKCardItemEntity> baseResponse) {
                        doHandleMKSummary(baseResponse);
                    }
                });
    }

    /**
     * 处理首页主导航数据
     */
    private void doHandleMKSummary(BaseEntity<MKCardItemEntity> baseResponse) {
        // The do-while(false) lets each null check break to one exit, leaving the current cards
        // unchanged.
        do {
            if (baseResponse == null) {
                break;
            }
            // The response result is read twice: through ResponseUtil as a gate, then straight
            // from getResult for the counts.
            MKCardItemEntity mkCardItemEntity = ResponseUtil.getResponseResult(baseResponse);
            if (mkCardItemEntity == null) {
                break;
            }
            MKCardItemEntity remoteMkCardItem = baseResponse.getResult();
            if (remoteMkCardItem == null) {
                break;
            }
            int skinAnalyzeCount = remoteMkCardItem.getSkinAnalyzeCount();  //肤质分析文章数量
            int eyebrowFixCount = remoteMkCardItem.getEyebrowFixCount();  //修眉文章数量
            // Rebuilding the list also reads the login state again for the type 1 button text.
            List<MKCardItemEntity> cardList = getCardList(skinAnalyzeCount, eyebrowFixCount);
            cardAdapter.setNewData(cardList);
        } while (false);
    }

    /**
     * Builds a new two-card list on each call. Type 1 comes first and type 2 second, and the click
     * and visibility code tells them apart by type, not position. The type 1 button text is fixed
     * from the login state at build time.
     */
    private List<MKCardItemEntity> getCardList(int skinAnalyzeCount, int eyebrowFixCount) {
        String skinDisplayText = getString(KeySpManager.getInstance().isLogin() ? R.string.mk_card_cefu_button_text : R.string.mk_card_cefu_text_unlogin);
        MKCardItemEntity mkCardItemEntityCeFu = MKCardItemEntity.makeMKCardItem(1,
                getString(R.string.mk_card_label_cefu_title),
                R.color.colorMKCardTitle1,
                R.drawable.mainkey_cefu,
                getString(R.string.mk_card_label_cefu_count_1),
                getString(R.string.mk_card_label_cefu_count_2),
                skinAnalyzeCount,
                R.drawable.bg_mk_card_cefu_btn,
                skinDisplayText);

        MKCardItemEntity mkCardItemEntityXiuMei = MKCardItemEntity.makeMKCardItem(2,
                getString(R.string.mk_card_label_xiumei_title),
                R.color.colorMKCardTitle2,
                R.drawable.mainkey_xiumei,
                getString(R.string.mk_card_label_xiumei_count_1),
                getString(R.string.mk_card_label_xiumei_count_2),
                eyebrowFixCount,
                R.drawable.bg_mk_card_xiumei_btn,
                getString(R.string.mk_card_xiumei_button_text));

        List<MKCardItemEntity> cardList = new ArrayList<>();
        cardList.add(mkCardItemEntityCeFu);
        cardList.add(mkCardItemEntityXiuMei);
        return cardList;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Reports the current visibility on start, so the title bar and the login-dependent button
        // text update when the user returns to the screen.
        onVisibleChanged(isVisible());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Passing false skips the card update and listener setup but still resets the title bar
        // style.
        onVisibleChanged(false);
    }

    @Override
    protected void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);
        // These two title bar calls run on every visibility change, including hidden.
        mTitleBarView.setStatusBarLightMode(true);
        mTitleBarView.setRightTextDrawable(R.drawable.ic_service);
        // The card text update and the right-action listener are applied only while visible and
        // once the adapter exists.
        if (cardAdapter != null && isVisible) {
            List<MKCardItemEntity> data = cardAdapter.getData();
            if (data != null && data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    MKCardItemEntity mkCardItemEntity = data.get(i);
                    if (mkCardItemEntity.getCardType() == 1) {
                        String skinDisplayText = getString(KeySpManager.getInstance().isLogin() ? R.string.mk_card_cefu_button_text : R.string.mk_card_cefu_text_unlogin);
                        String text = mkCardItemEntity.getBtnText();
                        // Only the first type 1 card whose text differs is updated, and then the
                        // loop stops; notifyItemChanged redraws just that row. For example, after
                        // a login the logged-out label is replaced by the logged-in one.
                        if (!skinDisplayText.equalsIgnoreCase(text)) {
                            mkCardItemEntity.setBtnText(skinDisplayText);
                            cardAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
            // Set again each time the fragment becomes visible.
            mTitleBarView.setOnRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog = new ConfirmDialog.HintBuilder(getContext()).create("确认需要联系客服\n155-0000-0199吗？", "取消", "确认", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callPhone("15500000199");
                        }
                    });
                    confirmDialog.show();
                    // The button colors are applied after show(): confirm in black, exit in red.
                    confirmDialog.hintBuilder.getConfirmView().setTextColor(Color.BLACK);
                    confirmDialog.hintBuilder.getExitView().setTextColor(Color.RED);

                }
            });

        }
    }

    public void naviToCameraSkinActivityIfNeed() {
        // Hands the fragment's context to PubFuncUtil, which decides whether to navigate.
        PubFuncUtil.naviToCameraSkinActivityIfNeed(mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
