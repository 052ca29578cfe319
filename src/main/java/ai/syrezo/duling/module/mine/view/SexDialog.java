/*
 * A bottom picker dialog that chooses between the man and female labels on a non-cyclic wheel.
 * SexDialogBuilder creates the dialog, passes it the listener and the starting index, and gives it
 * a LinearLayout content root carrying a fixed id. onCreate then wires the cancel and confirm
 * buttons and fills the wheel. Both buttons dismiss the dialog and then notify the listener;
 * confirm also passes the wheel's current index.
 */
package ai.syrezo.duling.module.mine.view;

import ai.syrezo.duling.R;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.aries.ui.widget.BasisDialog;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.Arrays;
import java.util.List;

public class SexDialog extends BasisDialog<SexDialog> {

    /**
     * The wheel is set to this position in onCreate, and the wheel's selection listener keeps it
     * updated.
     */
    int selectIndex = 0;
    WheelView wheelView;
    /**
     * A no-op default, so the buttons have something to call when setListener is never used on the
     * dialog.
     */
    Listener listener = new Listener() {
        @Override
        public void onCancel() {

        }

        @Override
        public void onConfirm(int index) {

        }
    };

    public SexDialog(Context context) {
        super(context, R.style.BaseDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id looked up here is the one createContentView gives its LinearLayout, so the two
        // must stay the same.
        if (b != null && b.findViewById(R.id.lLayout_rootActionSheetDialog) != null) {
            f = b.findViewById(R.id.lLayout_rootActionSheetDialog);
        }

        b.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In both buttons dismiss runs before the callback.
                dismiss();
                listener.onCancel();
            }
        });
        b.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Reports the wheel's current item rather than selectIndex. Index 0 is the man
                // label and 1 is the female label, following the order of sexList.
                listener.onConfirm(wheelView.getCurrentItem());
            }
        });

        wheelView = (WheelView) b.findViewById(R.id.whv_sex);

        wheelView.setCurrentItem(selectIndex);
        List<String> sexList = Arrays.asList(
                getContext().getResources().getString(R.string.label_man),
                getContext().getResources().getString(R.string.label_female)
        );
        wheelView.setAdapter(new ArrayWheelAdapter<>(sexList));
        // Non-cyclic, so scrolling past the female label does not wrap back to man.
        wheelView.setCyclic(false);
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectIndex = index;
            }
        });

    }

    public static class SexDialogBuilder extends BasisBuilder<SexDialogBuilder> {

        Listener listener;

        public SexDialogBuilder(Context context) {
            super(context);
        }

        private View createContentView() {

            e = new LinearLayout(b);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -2);
            e.setLayoutParams(layoutParams);
            e.setOrientation(LinearLayout.VERTICAL);
            e.setId(R.id.lLayout_rootActionSheetDialog);
            View contentView = LayoutInflater.from(b).inflate(R.layout.layout_sex_dialog, null);
            d();
            ViewGroup.LayoutParams lParams = new ViewGroup.LayoutParams(-1, -2);
            e.addView(contentView, lParams);
            e.setPadding(0, 0, 0, 0);
            return e;
        }

        /**
         * The listener and starting index are set before create, because onCreate reads both.
         */
        public SexDialog create(int selectIndex) {
            d = new SexDialog(b);
            ((SexDialog) d).setListener(listener);
            ((SexDialog) d).setSelectIndex(selectIndex);
            d.setContentView(createContentView());
            d.setWidth(-1);
            d.setGravity(Gravity.BOTTOM);
            d.create();
            return (SexDialog) d;
        }

        public SexDialogBuilder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

    }

    public interface Listener {

        void onCancel();

        void onConfirm(int sex);

    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }
}
