package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.wukong.auth.AuthService;

/**
 * The chat helper, one per app: it signs the app's signed-in user in to the IM, with the signature
 * the backend issues for that user (1.0/im/sign); WukongLoginCallback hands it to the IM.
 */
public class TextFormatter {

    private static TextFormatter instance;

    private final Context context;

    private TextFormatter(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TextFormatter getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new TextFormatter(context);
        }
        return instance;
    }

    public void login(String userId) {
        ApiClient.get("1.0/im/sign", new JSONObject(), JSONObject.class,
                new WukongLoginCallback(this, userId, AuthService.getInstance()));
    }
}
