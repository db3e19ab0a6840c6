/*
 * Form screen for creating an address: on create it fills the phone and nickname fields from
 * stored user info, gives the field labels the icon typeface, and wires the header's right button
 * to AddressSaveClickListener. It then sends the last known location to
 * AddressApi.addAddressFromPoi, with an AddressLoadCallback bound to this activity. The city is
 * chosen on a separate picker screen opened with request code 40, and its reply sets cityCode and
 * cityText. The fields are public so the listener, watcher and callback classes that receive this
 * activity can read and fill them.
 */
package com.jaldavia.shz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.SHZApplication;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AddressLoadCallback;
import unnamed.AddressSaveClickListener;
import unnamed.AddressApi;
import unnamed.AppConfig;
import unnamed.GeoPoint;
import unnamed.NameInputWatcher;
import unnamed.Navigator;

public class AddressCreateActivity extends BaseActivity {
	
	public TextView cityText;
	public EditText nicknameInput, phoneInput, addressInput;
	
	TextView 
		nicknameLabel,
		phoneLabel,
		cityLabel,
		addressLabel,
		rightIcon;
	
	/**
	 * Holds the code returned by the city picker and stays 0 until a city is picked.
	 */
	public int cityCode;
	
	public GeoPoint currentLocation;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_address_create);

        configureHeader(R.string.title_activity_address_create, true, true);
        
        rightButton.setText("确定");
        rightButton.setOnClickListener(new AddressSaveClickListener(this));
        
        nicknameInput = (EditText)findViewById(R.id.nickname);
        phoneInput = (EditText)findViewById(R.id.phone);
        cityText = (TextView)findViewById(R.id.city);
        addressInput = (EditText)findViewById(R.id.address);
        
        nicknameLabel = (TextView)findViewById(R.id.nicknameLabel);
        phoneLabel = (TextView)findViewById(R.id.phoneLabel);
        cityLabel = (TextView)findViewById(R.id.cityLabel);
        addressLabel = (TextView)findViewById(R.id.addressLabel);
        rightIcon = (TextView)findViewById(R.id.iconRight);
           
        nicknameLabel.setTypeface(AppConfig.getInstance().getIconTypeface());
        phoneLabel.setTypeface(AppConfig.getInstance().getIconTypeface());
        cityLabel.setTypeface(AppConfig.getInstance().getIconTypeface());
        addressLabel.setTypeface(AppConfig.getInstance().getIconTypeface());
        rightIcon.setTypeface(AppConfig.getInstance().getIconTypeface());
        
        // Each field is prefilled only when the stored value is non-null, so a missing value
        // leaves the field as the layout has it.
        if (null != AppConfig.getInstance().getUserInfo("mobile")) {
        	phoneInput.setText(AppConfig.getInstance().getUserInfo("mobile"));
        }
        if (null != AppConfig.getInstance().getUserInfo("nick")) {
        	nicknameInput.setText(AppConfig.getInstance().getUserInfo("nick"));
        }
        
        initBackButton();
        initRightButton();
    }
    
    public void initBackButton() {
    	
    	// Runs from onCreate: the last known location is sent to address/fromPoi, whose reply
    	// (AddressLoadCallback) prefills the city and the address.
    	currentLocation = SHZApplication.getInstance().getLocationManager().getLastLocation();
    	buildLocationJson(null, currentLocation);
    	
    }
    
    void buildLocationJson(GeoPoint point, GeoPoint currentLocation) {
    	
    	try {
    		JSONObject json = new JSONObject();
    		// When both points are given, currentLocation is written second and replaces the
    		// point's coordinates, because put overwrites an existing key. Coordinates are sent as
    		// strings built by concatenation.
    		if (null != point) {
    			json.put("poiLongitude", point.getLongitude() + ""); //$NON-NLS-1$
    			json.put("poiLatitude", point.getLatitude() + ""); //$NON-NLS-1$
    		}
    		
    		if (null != currentLocation) {
    			json.put("poiLongitude", currentLocation.getLongitude() + ""); //$NON-NLS-1$
    			json.put("poiLatitude", currentLocation.getLatitude() + ""); //$NON-NLS-1$
    		}
    		// With both arguments null the request still goes out, with an empty object. A
    		// JSONException skips the request entirely.
    		submitAddress(json);
    	} catch (JSONException e) {
    		e.printStackTrace();
    	}
    	
    }
    
    void submitAddress(JSONObject address) {
    	AddressApi.addAddressFromPoi(address, new AddressLoadCallback(this));
    }

    
    public void handlePickCity(View view) {
    	Navigator.getInstance().openForResult("pick/city", 40, this); //$NON-NLS-1$
    }
   
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other request code, or a cancelled picker, leaves cityCode and cityText unchanged.
		if (40 == requestCode && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			cityCode = bundle.getInt("code"); //$NON-NLS-1$
			cityText.setText(bundle.getString("name")); //$NON-NLS-1$
		}
	}

    private void initRightButton() {
    	phoneInput.addTextChangedListener(new NameInputWatcher(this));
    }

}
