/*
 * Shows an invite list that mixes contact rows and section-label rows. A ContactInfo becomes a row
 * with avatar, name, number and an invite button, and a String becomes a label header. A contact
 * with status 1 gets a clickable button that sends an invitation through InvitationApi. The
 * callback then restyles that button and swaps the returned contact into the list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;

import java.util.List;

public class ContactsAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    public List<Object> items;
    Context context;
    // 通讯录邀请
    private View.OnClickListener inviteListener = new InviteClickListener();

    public ContactsAdapter(LayoutInflater inflater, Context context, List<Object> items){
        this.inflater = inflater;
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        Object row = items.get(position);
        if (row instanceof ContactInfo) {
            ContactInfo contact = (ContactInfo)row;
            // 获取视图
            view = inflater.inflate(R.layout.earn_mcoin_contacts_item, null);
            SimpleDraweeView imgView = ((SimpleDraweeView)view.findViewById(R.id.contacts_item_avatar));
            // Blank avatar urls are skipped, leaving the image view empty.
            if (!StringUtils2.isBlank(contact.getAvatar())) {
                ImageUtils.displayImage(context, contact.getAvatar(), imgView.getLayoutParams(), imgView);
            }

            // 昵称
            ((TextView)view.findViewById(R.id.contacts_item_nick)).setText(contact.getName());
            ((TextView)view.findViewById(R.id.contacts_item_phone)).setText(contact.getNumber());
            TextView inviteBtn = ((TextView) view.findViewById(R.id.contacts_item_invite));
            inviteBtn.setText(contact.getStatusHint());
            // Only status 1 can be invited; any other status gets a white background and grey text
            // and no listener.
            if (contact.getStatus() == 1) {
                inviteBtn.setTag(position);
                inviteBtn.setOnClickListener(inviteListener);
            } else {
                inviteBtn.setBackgroundColor(context.getResources().getColor(R.color.white));
                inviteBtn.setTextColor(context.getResources().getColor(R.color.grey_c));
            }

        } else {
            // Any row that is not a contact is taken to be a String label.
            String tag = (String) row;
            // 获取视图
            view = inflater.inflate(R.layout.earn_mcoin_contacts_tag, null);
            ((TextView)view.findViewById(R.id.contacts_item_tag)).setText(tag);
        }

        return view;
    }

    class InviteClickListener implements View.OnClickListener {
        /**
         * Exposes the outer adapter so the callback can reach its context and items.
         */
        final ContactsAdapter adapter = ContactsAdapter.this;

        @Override
        public void onClick(View v)
        {
            TextView button = (TextView) v;
            Integer position = (Integer) v.getTag();
            // The button and position go to the callback so that, on success, it can restyle this
            // button and replace this list entry.
            InvitationApi.inviteContact(((ContactInfo)items.get(position)).getNumber(), new InviteCallbackImpl(this, button, position));
        }
    }
}
