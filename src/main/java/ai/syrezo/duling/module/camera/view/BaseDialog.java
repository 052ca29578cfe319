/*
 * A centred dialog with title and content text plus left, right and close buttons, inflated from
 * dialog_base_layout. The views are inflated and wired only in onCreate via initView, so the
 * getters return null, and the setm* setters throw, until the dialog has been created, for example
 * by show(). Clicks on the three buttons go through onClick to the DialogBaseListener, if one is
 * stored.
 */
package ai.syrezo.duling.module.camera.view;

import ai.syrezo.duling.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Both constructors store the context; only the two-argument constructor stores the listener.
 */
public class BaseDialog extends Dialog implements View.OnClickListener {
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvLeft;
    private TextView tvRight;
    private TextView tvClose;
    private Context mContext;
    private DialogBaseListener listener;

    public BaseDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    /**
     * The layout must contain all five ids. The three buttons get a click listener
     * unconditionally, so a missing one throws a NullPointerException here.
     */
    private void findViewId(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        tvContent = view.findViewById(R.id.tv_content);
        tvClose = view.findViewById(R.id.tv_close);

        tvRight = view.findViewById(R.id.tv_right);
        tvLeft = view.findViewById(R.id.tv_left);

        tvClose.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tvLeft.setOnClickListener(this);
    }

    private void initView() {
        // Inflated with no parent, so the root's own layout params are ignored and the window size
        // set below governs.
        View view = View.inflate(mContext, R.layout.dialog_base_layout, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);

        findViewId(view);

        Window window = getWindow();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        // Window width is 80% of the screen width, multiplying before dividing to keep integer
        // precision: 1080 px gives 864 px. Height wraps the content.
        params.width = dm.widthPixels * 8 / 10;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

    }

    public TextView getTvClose() {
        return tvClose;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public TextView getTvLeft() {
        return tvLeft;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    @Override
    public void onClick(View view) {

        // Dispatches by view id. Title and content have no click listener, so only the three
        // buttons reach this switch.
        switch (view.getId()) {
            case R.id.tv_close:
                if (listener != null) {
                    listener.close();
                }
                break;
            case R.id.tv_left:
                if (listener != null) {
                    listener.left();
                }
                break;
            case R.id.tv_right:
                if (listener != null) {
                    listener.right();
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Each setm* setter forces its view visible before setting the text, so one call both shows
     * and fills it. Calling one before onCreate throws because the view field is still null.
     */
    public void setmContent(String s) {
        tvContent.setVisibility(View.VISIBLE);
        tvContent.setText(s);
    }

    public void setmLeft(String s) {
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setText(s);
    }

    public void setmRight(String s) {
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(s);
    }

    public void setmTitle(String s) {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(s);
    }


    public BaseDialog(Context context, DialogBaseListener listener) {
        // Uses the NormalDialogStyle theme, while the one-argument constructor keeps the default
        // dialog theme.
        super(context, R.style.NormalDialogStyle);
        mContext = context;
        this.listener = listener;
    }


    public interface DialogBaseListener {
        void left();

        void right();

        void close();
    }

}
