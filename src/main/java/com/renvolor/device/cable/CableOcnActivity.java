/*
 * Cable remote screen where only the TV button changes with the page. updateButtons swaps the TV
 * button's image and label and sets isMutePage. onClick reads that flag for the TV button alone.
 * initValue sends the class name through CommandSender, then sets up views and key codes only when
 * the remote is configured.
 */
package com.renvolor.device.cable;

import android.view.View;
import android.widget.PopupMenu;

import com.yidiwpaizhao.remote.R;
import com.renvolor.app.CommandSender;
import com.renvolor.device.DeviceCableActivity;
import com.renvolor.toast.ToastUtil;

public class CableOcnActivity extends DeviceCableActivity implements View.OnClickListener, View.OnTouchListener,
        PopupMenu.OnMenuItemClickListener {
    @Override
    protected void updateButtons(int page) {
        // Page 0 shows the TV image and label. Any other page shows the back image and return
        // label; the mute button is never changed.
        if (page == 0) {
            tvButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_btn_tv));
            aq.id(R.id.cable_tv_word).text(R.string.device_tv);
            isMutePage = true;
        } else {
            tvButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_back2_btn));
            aq.id(R.id.cable_tv_word).text(R.string.device_button_return);
            isMutePage = false;
        }
    }

    @Override
    protected void setupViews() {
        super.setupViews();

    }

    @Override
    protected void registerKeyCodes() {
        super.registerKeyCodes();

        // Each added key maps to 1, after the parent's registrations.
        keyMap.put("MUTE", 1);
        keyMap.put("POWER", 1);
        keyMap.put("RETURN", 1);
    }

    @Override
    public void initValue() {
        super.initValue();
        CommandSender.getInstance().send(this.getClass().getName());
        // An unconfigured remote shows an error toast, and views and key codes are left unset.
        if (!remote.isConfigured()) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.brandchoose_toast_internetconnectionerror));
        } else {
            setupViews();
            registerKeyCodes();
        }
    }


    @Override
    public void onClick(View v) {
        // The parent handles the click before this switch sends cable keys.
        super.onClick(v);

        // Only the TV button depends on isMutePage; the others send the same key on every page.
        switch (v.getId()) {
            case R.id.cable_power:
                // Power uses sendKeyAlt, unlike the other buttons.
                sendKeyAlt("POWER");
                break;

            case R.id.cable_tv:
                // The TV button sends TV on the first page and RETURN, matching its back image, on later pages.
                if (isMutePage) {
                    sendKey("TV");
                } else {
                    sendKey("RETURN");
                }
                break;

            case R.id.cable_mute:
                sendKey("MUTE");
                break;
        }
    }


}
