/*
 * A bottom-anchored dialog for typing and sending a comment of up to MAX_NUM characters.
 * EditSendBuilder creates it, passes in the listener and hint, wraps the inflated layout_edit_send
 * view in a vertical LinearLayout root and calls create, which runs onCreate. onCreate finds the
 * edit box, counter and send button, opens the keyboard, and registers a KeyboardHelper so that
 * hiding the keyboard closes the dialog. sendComment checks the text, hands it to Listener.onSend
 * and then closes, and close reports onClose, when a listener is set, before dismissing.
 */
package ai.syrezo.duling.widget;

import ai.syrezo.duling.R;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aries.library.fast.manager.LoggerManager;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.helper.navigation.KeyboardHelper;
import com.aries.ui.widget.BasisDialog;

public class EditSendDialog extends BasisDialog<EditSendDialog> {
    public static final String TAG = "EditSendDialog";

    @BindView(R.id.et_add_real_comment)
    EditText editText;
    @BindView(R.id.edit_text_num_counter)
    TextView textCounter;

    Listener listener;
    KeyboardHelper keyboardHelper;

    /**
     * Sending is refused above this length, and the counter shows the current length against it.
     */
    public static final int MAX_NUM = 200;

    /**
     * Applied in onCreate only when non-empty, so it must be set before create runs.
     */
    String editBoxHintText = null;

    public void setEditBoxHintText(String text) {
        this.editBoxHintText = text;
    }

    public EditSendDialog(Context context) {
        super(context, R.style.BaseDialogStyle);
    }

    /**
     * Private, so the listener can only arrive through EditSendBuilder.create.
     */
    private void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (b != null && b.findViewById(R.id.lLayout_rootActionSheetDialog) != null) {
            f = b.findViewById(R.id.lLayout_rootActionSheetDialog);
        }

        // These fields are filled here by direct lookup in the dialog content, so they are set in
        // onCreate without the binder.
        textCounter = b.findViewById(R.id.edit_text_num_counter);
        editText = b.findViewById(R.id.et_add_real_comment);
        if (editText != null) {
            if (!TextUtils.isEmpty(editBoxHintText)) {
                editText.setHint(editBoxHintText);
            }

            // The keyboard opens as soon as the content exists, which the KeyboardHelper below
            // depends on, since it closes the dialog once the keyboard is reported hidden.
            KeyboardHelper.openKeyboard(editText);
            editText.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // The warning fires at >= MAX_NUM, so reaching exactly 200 characters already
                    // toasts even though sendComment accepts 200, and every further edit at or
                    // past the limit toasts again; the text itself is not cut.
                    if (editText.getText().length() >= MAX_NUM) {
                        ToastUtil.show("字数不可超过 " + MAX_NUM + " 字哦");
                    }
                    // Shows the length against the limit, e.g. "37/200".
                    textCounter.setText(editText.getText().length() + "/" + MAX_NUM);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }
        // The content layout must contain tv_send; no null check guards this lookup.
        b.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });

        // Tied to the owner activity; whenever the keyboard is reported closed, the dialog closes
        // too, and onClose fires.
        keyboardHelper = KeyboardHelper.with(getOwnerActivity(), this)
                .setEnable()
                .setOnKeyboardVisibilityChangedListener((activity, isOpen, heightDiff, navigationHeight) -> {
                    LoggerManager.d(TAG, "isOpen = " + isOpen
                            + ";heightDiff = " + heightDiff
                            + ";navigationHeight = " + navigationHeight);
                    if (!isOpen) {
                        close();
                    }
                    return false;
                });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the visibility listener on detach stops later keyboard changes from calling
        // close on a dialog that is gone.
        if (keyboardHelper != null) {
            keyboardHelper.setOnKeyboardVisibilityChangedListener(null);
        }
    }

    void close() {
        if (listener != null) {
            listener.onClose();
        }
        dismiss();
    }

    void sendComment() {
        // Empty text or text over MAX_NUM only shows a toast and keeps the dialog open with the
        // keyboard up.
        String commentText = editText.getText().toString();
        if (TextUtils.isEmpty(commentText)) {
            ToastUtil.show(R.string.msg_send_empty);
            return;
        }

        if (commentText.length() > MAX_NUM) {
            ToastUtil.show("字数不可超过 " + MAX_NUM + " 字哦");
            return;
        }

        // The text is read again from the box, and it matches commentText because nothing runs in
        // between.
        if (listener != null) {
            listener.onSend(editText.getText().toString());
        }

        // The keyboard is hidden before close, so the dialog is dismissed after the send.
        KeyboardHelper.closeKeyboard(editText);
        close();
    }

    /**
     * onSend receives only text that passed both checks; onClose runs each time close runs with a
     * listener set.
     */
    public interface Listener {
        void onSend(String text);

        void onClose();
    }

    /**
     * Collects the listener and hint and then builds the dialog with its content view; call create
     * last.
     */
    public static class EditSendBuilder extends BasisBuilder<EditSendBuilder> {

        Listener listener;

        String editBoxHintText;

        public EditSendBuilder(Context context) {
            super(context);
            // The dialog background is set to white.
            setBackgroundColor(Color.WHITE);
        }

        /**
         * Builds the root container and inflates layout_edit_send with no parent, then adds it
         * with match-parent width and wrap-content height so the dialog sizes to its content.
         */
        private View createContentView() {
            e = new LinearLayout(b);
            ViewGroup.LayoutParams paramsLayout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            e.setLayoutParams(paramsLayout);
            ((LinearLayout) e).setOrientation(LinearLayout.VERTICAL);
            // onCreate looks up this id to find the root, so the id must match there.
            e.setId(R.id.lLayout_rootActionSheetDialog);
            View content = LayoutInflater.from(b).inflate(R.layout.layout_edit_send, null);
            d();
            ViewGroup.LayoutParams paramsContent = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            e.addView(content, paramsContent);
            e.setPadding(0, 0, 0, 0);//设置隔离
            return e;
        }

        public EditSendBuilder setListener(Listener listener) {
            EditSendBuilder.this.listener = listener;
            return this;
        }

        public EditSendBuilder setEditBoxHintText(String editBoxHintText) {
            EditSendBuilder.this.editBoxHintText = editBoxHintText;
            return this;
        }

        /**
         * The listener and hint are set before create, because create runs onCreate, which reads
         * the hint and wires the send button.
         */
        public EditSendDialog create() {
            d = new EditSendDialog(b);
            ((EditSendDialog) d).setListener(this.listener);
            ((EditSendDialog) d).setEditBoxHintText(this.editBoxHintText);
            d.setContentView(createContentView());
            d.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            d.setGravity(Gravity.BOTTOM);
            d.create();
            return (EditSendDialog) d;
        }

    }


}
