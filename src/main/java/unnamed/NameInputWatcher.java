/*
 * Filters the text with AppConfig.filterInput on every change. When filtering changes the length,
 * it writes the filtered text into phoneInput and puts the cursor at the end.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.jaldavia.shz.activity.AddressCreateActivity;

/**
 * 输入监听.
 */
public class NameInputWatcher implements TextWatcher {

    final AddressCreateActivity activity;

    /**
     * constructor.
     *
     * @param activity 新建地址页面
     */
    public NameInputWatcher(final AddressCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int i, final int i2, final int i3) {

    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int i, final int i2, final int i3) {
        String str = AppConfig.filterInput(charSequence.toString());
        // Comparing lengths only notices filters that remove or add characters; when the length is
        // unchanged, the text is left as it is.
        if (str.length() != charSequence.toString().length()) {
            activity.phoneInput.setText(str);
            activity.phoneInput.setSelection(str.length());
        }
    }

    @Override
    public void afterTextChanged(final Editable editable) {

    }
}
