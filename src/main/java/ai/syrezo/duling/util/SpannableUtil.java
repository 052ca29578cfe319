package ai.syrezo.duling.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Builds styled text piece by piece: each setter styles the piece last added, append adds the next
 * piece, into shows the whole text in a TextView.
 */
public class SpannableUtil {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableStringBuilder text = new SpannableStringBuilder();
        /**
         * start is 0 before the first append, so a setter called right after getBuilder styles the
         * first piece.
         */
        private int start;

        private Builder(CharSequence first) {
            text.append(first);
        }

        public Builder append(String piece) {
            start = text.length();
            text.append(piece);
            return this;
        }

        public Builder setForegroundColor(int color) {
            // With EXCLUSIVE_EXCLUSIVE, pieces appended later are not covered by this span.
            text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        /**
         * The TextView needs a LinkMovementMethod for a ClickableSpan to receive taps. into does
         * not set one.
         */
        public Builder setClickSpan(ClickableSpan span) {
            text.setSpan(span, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public Builder into(TextView view) {
            view.setText(text);
            return this;
        }
    }
}
