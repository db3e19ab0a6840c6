/*
 * Prefills an address form from the launching intent, sends the user to the map route to pick a
 * place, and posts the edited address. Once the server accepts it, RESULT_OK goes back to the
 * caller. The map round trip and save share cityCode, latitude and longitude. Coordinates exist
 * only after a place was picked on this screen, and they decide both where the map opens and
 * whether coordinates are sent. save disables its button while the request runs.
 */
package com.jaldavia.shz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldavia.shz.R;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.ButterKnife;
import unnamed.AddressApi;
import unnamed.ApiException;
import unnamed.DialogUtils;
import unnamed.LegacyApiClient;
import unnamed.Navigator;

/**
 * Changing one of the user's addresses (route addresses/change {addressId, contactorName,
 * contactorPhone, addressName, cityCode}, for result from the address list): the contact, the
 * phone, the place picked on the map (route addresses/location) and the door number; saved through
 * address/add with the address's id, which the server takes as a change.
 */
public class AddressChangeActivity extends BaseActivity {

    /**
     * Request code for the map pick; onActivityResult accepts only results that carry it.
     */
    static final int REQUEST_LOCATION = 13;

    public EditText editName;
    public EditText editPhone;
    public View cellPlace;
    public TextView textPlace;
    public EditText editDetail;
    public Button buttonSave;

    private String cityCode;
    /**
     * Null until a place comes back from the map. The intent carries no coordinates, so none are
     * sent unless a place is picked here.
     */
    private Double latitude;
    private Double longitude;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_change);
        ButterKnife.bind(this);
        configureHeader(R.string.address_change_title, true);
        Intent in = getIntent();
        editName.setText(in.getStringExtra("contactorName"));
        editPhone.setText(in.getStringExtra("contactorPhone"));
        textPlace.setText(in.getStringExtra("addressName"));
        // The city from the intent is used until a map result replaces it.
        cityCode = in.getStringExtra("cityCode");
        cellPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle extras = new Bundle();
                extras.putString("cityCode", cityCode);
                // The current place is passed only after a pick. Otherwise AddressLocationActivity
                // finds no latitude extra and opens on the device's last stored fix.
                if (latitude != null) {
                    extras.putString("name", textPlace.getText().toString());
                    extras.putDouble("latitude", latitude);
                    extras.putDouble("longitude", longitude);
                }
                Navigator.getInstance().openForResult("addresses/location", extras, REQUEST_LOCATION, AddressChangeActivity.this);
            }
        });
        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOCATION && resultCode == RESULT_OK && data != null) {
            textPlace.setText(data.getStringExtra("name"));
            // Missing coordinates read as 0 and still count as a picked place, since latitude
            // becomes non-null.
            latitude = data.getDoubleExtra("latitude", 0);
            longitude = data.getDoubleExtra("longitude", 0);
            cityCode = data.getStringExtra("cityCode");
        }
    }

    void save() {
        String place = textPlace.getText().toString().trim();
        // Contact, phone and place must be non-empty after trimming; the door number is optional.
        if (TextUtils.isEmpty(editName.getText().toString().trim()) || TextUtils.isEmpty(editPhone.getText().toString().trim()) || TextUtils.isEmpty(place)) {
            DialogUtils.showCenteredToast(getString(R.string.address_change_incomplete));
            return;
        }
        JSONObject params = new JSONObject();
        try {
            // Without the extra the id is 0.
            params.put("addressId", getIntent().getIntExtra("addressId", 0));
            params.put("contactorName", editName.getText().toString().trim());
            params.put("contactorPhone", editPhone.getText().toString().trim());
            // The place and door number are joined by a space and trimmed. Example: place "A" with
            // detail "3-201" gives "A 3-201"; an empty detail gives "A " and then "A".
            params.put("addressName", (place + " " + editDetail.getText().toString().trim()).trim());
            params.put("cityCode", cityCode);
            if (latitude != null) {
                // Coordinates are sent as strings, and only after a pick.
                params.put("poiLatitude", String.valueOf(latitude));
                params.put("poiLongitude", String.valueOf(longitude));
            }
            params.put("isEdited", 1);
        } catch (JSONException ignore) {
        }
        // Disabled so repeated taps cannot post twice. It is re-enabled only on error, because
        // success finishes the screen.
        buttonSave.setEnabled(false);
        AddressApi.addAddress(params, new LegacyApiClient.LegacyCallback() {
            @Override
            public void onSuccess(Object data) {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(ApiException e) {
                buttonSave.setEnabled(true);
                DialogUtils.showCenteredToast(e.getMessage());
            }
        });
    }
}
