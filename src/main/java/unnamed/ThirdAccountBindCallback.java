/*
 * Shows the result of binding a third-party account. On success the platform's view gets a white
 * background, grey text and the bound label; on failure a toast is shown and the view stays
 * unchanged.
 */
package unnamed;

import com.jaldavia.shz.R;

class ThirdAccountBindCallback implements LegacyApiClient.LegacyCallback {
    final ThirdAccountAuthListener owner;

    ThirdAccountBindCallback(ThirdAccountAuthListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(final Object obj) {
        owner.activity.dismissProgressDialog();
        owner.view.setBackgroundColor(owner.activity.getResources().getColor(R.color.white));
        owner.view.setTextColor(owner.activity.getResources().getColor(R.color.grey_c));
        owner.view.setText("已绑定");
    }

    @Override
    public void onError(final ApiException e) {
        owner.activity.dismissProgressDialog();
        DialogUtils.showCenteredToast(e == null ? "绑定失败" : e.getMessage());
    }
}
