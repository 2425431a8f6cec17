/*
 * Custom compound view that inflates a fixed layout into itself to show a device image, a device
 * name and an optional update icon. Every constructor runs initView, so the child view fields are
 * set before any public setter can be called.
 */
package com.weldetro.smartset.custom_view.myspin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldetro.smartset.R;

public class MySpinNotSupportedDeviceView extends RelativeLayout {

    private TextView mConnectedDeviceTv;
    private ImageView mConnectedDeviceImage;
    private RelativeLayout mMainLayout;
    private ImageView mUpdateIcon;


    public MySpinNotSupportedDeviceView(Context context) {
        super(context);
        initView();
    }

    public MySpinNotSupportedDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MySpinNotSupportedDeviceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates with a null parent and then adds the result as a child, so the layout root is
     * nested inside this RelativeLayout. The three lookups must run after inflation, or the fields
     * stay null.
     */
    private void initView(){

        mMainLayout = (RelativeLayout) inflate(getContext(), R.layout.custom_view_my_spin_not_supported_device, null);
        mConnectedDeviceTv = mMainLayout.findViewById(R.id.custom_view_my_spin_not_supported_device_name);
        mConnectedDeviceImage = mMainLayout.findViewById(R.id.custom_view_my_spin_not_supported_device_image);
        mUpdateIcon = mMainLayout.findViewById(R.id.update_icon);
        addView(mMainLayout);
    }

    /**
     * id is passed to setImageResource as a drawable resource. GONE, unlike INVISIBLE, also
     * removes the icon's space from the layout.
     */
    public void initNotSupportedScreen( int id , boolean showUpdateIcon, String name){
        mConnectedDeviceImage.setImageResource(id);
        mConnectedDeviceTv.setText(name);
        if(showUpdateIcon)
            mUpdateIcon.setVisibility(VISIBLE);
        else
            mUpdateIcon.setVisibility(GONE);
    }


    public void setConnectedDeviceTv(String name) {
        this.mConnectedDeviceTv.setText(name);
    }

    /**
     * With this int overload, TextView treats the value as a string resource id, so passing 5
     * looks up resource 5 rather than showing the text "5".
     */
    public void setConnectedDeviceTv(int id) {
        this.mConnectedDeviceTv.setText(id);
    }
}
