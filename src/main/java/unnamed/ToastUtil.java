package unnamed;

import android.widget.Toast;

import com.jaldavia.shz.SHZApplication;

/**
 * Short messages to the user. ToastUtils names the same helper.
 */
public class ToastUtil {

    public static void show(String text) {
        Toast.makeText(SHZApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
