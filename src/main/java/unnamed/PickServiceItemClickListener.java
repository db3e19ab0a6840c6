/*
 * When a row of the service picker is tapped, looks up that row's ItemSummary in
 * activity.serviceItems, packs its fields into a result Intent and closes the picker with it.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jaldavia.shz.activity.PickServiceActivity;

public class PickServiceItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final PickServiceActivity activity;

    public PickServiceItemClickListener(PickServiceActivity pickserviceactivity)
    {
        activity = pickserviceactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Returns the tapped service to the caller as strings. Point support and service type are
        // converted to text, and only the first image is sent.
        ItemSummary itemdetail = activity.serviceItems.get(i);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Every value goes in as a string, so a reader of this result must use getString with
        // these exact keys.
        bundle.putString("itemId", itemdetail.getItemId());
        bundle.putString("tag", itemdetail.getUserTag());
        bundle.putString("image", (String)itemdetail.getImages().get(0));
        bundle.putString("price", itemdetail.getPrice());
        bundle.putString("pointSupport", itemdetail.getPointSupport().toString());
        // String.valueOf turns the service type into text; for example, a type of 2 is sent as
        // "2".
        bundle.putString("serviceType", String.valueOf(itemdetail.getServiceType()));
        bundle.putString("cityName", itemdetail.getCityName());
        intent.putExtras(bundle);
        // -1 is Activity.RESULT_OK.
        activity.setResult(-1, intent);
        // Calling finish after setResult delivers the Intent to the activity that started the
        // picker for a result.
        activity.finish();
    }
}
