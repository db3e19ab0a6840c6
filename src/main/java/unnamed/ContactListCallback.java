/*
 * Turns a reply's "data" array into a list of ContactInfo, fills a blank spell or name with the
 * contact's number, and passes the list on. Any failure in any element drops the whole list and
 * reports code 100010.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class ContactListCallback implements LegacyApiClient.LegacyCallback {

    final LegacyApiClient.LegacyCallback callback;

    ContactListCallback(LegacyApiClient.LegacyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object response) {
        try {
            List contacts = new ArrayList<ContactInfo>();
            JSONObject resp = (JSONObject) response;
            JSONArray contactsJson = resp.getJSONArray("data");
            for(int i=0; i<contactsJson.length(); i++) {
                ContactInfo contactInfo = JsonBeanParser.fromJson(contactsJson.getJSONObject(i), ContactInfo.class);
                // Example: a contact with number "138" and a blank spell and name leaves this loop
                // with both set to "138".
                if(StringUtils2.isBlank(contactInfo.getSpell())) {
                    contactInfo.setSpell(contactInfo.getNumber());
                }
                if(StringUtils2.isBlank(contactInfo.getName())) {
                    contactInfo.setName(contactInfo.getNumber());
                }
                contacts.add(contactInfo);
            }
            callback.onSuccess(contacts);
        }
        catch (Exception e) {
            // Logged under the InvitationApi tag, since uploadContacts is the caller that uses
            // this callback.
            Log.e(InvitationApi.class.getName(), "request contacts fail", e);
            callback.onError(new ApiException(100010, "解析联系人数据失败"));
        }
    }

    @Override
    public void onError(ApiException e) {
        callback.onError(e);
    }
}
