/*
 * Finishes an invite. On success it restyles the tapped button as done, shows the returned status
 * hint, removes the click handler and stores the returned contact at that position. On failure it
 * shows an error toast.
 */
package unnamed;

import android.widget.TextView;

import com.jaldavia.shz.R;

class InviteCallbackImpl implements LegacyApiClient.LegacyCallback
{
    final ContactsAdapter.InviteClickListener owner;
    final TextView button;
    final Integer position;

    InviteCallbackImpl(ContactsAdapter.InviteClickListener o, TextView button1, Integer position1)
    {
        this.owner = o;
        this.button = button1;
        this.position  = position1;
    }

    @Override
    public void onSuccess(Object res)
    {
        ContactInfo entity = (ContactInfo) res;
        button.setBackgroundColor(owner.adapter.context.getResources().getColor(R.color.white));
        button.setTextColor(owner.adapter.context.getResources().getColor(R.color.grey_c));
        button.setText(entity.getStatusHint());
        button.setOnClickListener(null);
        // Storing the returned contact means the row is rebuilt from the new status when it is
        // drawn again.
        owner.adapter.items.set(position, entity);
    }

    @Override
    public void onError(ApiException e)
    {
        // The button keeps its listener, so the user can tap it again.
        DialogUtils.showCenteredToast("服务开点小差，邀请失败请重试");
    }
}
