// Stand-in for androidx data binding's runtime (not served): the android:text setter bindings call; leaves the view alone when the text is unchanged.
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        // Spanned text is set even when it equals the current text; androidx's setter also returns
        // early when a Spanned equals the old text.
        if (text != null && !(text instanceof android.text.Spanned) && TextUtils.equals(text, oldText)) {
            return;
        }
        view.setText(text);
    }
}
