/*
 * Lets the signed-in user view and change their profile. loadUserInfo writes into the views that
 * findViewsById finds, so those views must exist before initValue runs. Tapping a field opens
 * EditUserInfoItemActivity for a result. The photo entries open a dialog whose buttons go to
 * PhotoDialogClickListener. onActivityResult copies camera shots, sends picked images to cropping,
 * and saves and uploads the cropped avatar. Logout goes through a confirm dialog.
 */
package com.renvolor.user;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.yidiwpaizhao.remote.R;
import com.renvolor.RemoteRegistry;
import com.renvolor.app.CommandSender;
import com.renvolor.data.InputSource;
import com.renvolor.util.ImageUtils;
import com.renvolor.util.PhotoUtil;
import com.renvolor.util.UriUtil;
import com.renvolor.widget.ConfirmDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.normelor.lib.base.BaseActivity;
import org.normelor.lib.util.AppUtil;
import de.hdodenhof.circleimageview.CircleImageView;

public class EditUserInfoActivity extends BaseActivity implements View.OnClickListener {

    private TextView usernameView;
    private TextView nicknameView;
    private TextView emailView;
    private TextView signView;
    private CircleImageView photoView;
    Dialog photoDialog;
    /**
     * Base64 text of the current avatar, taken from getPhone on load or from the latest crop.
     */
    private String photoUrl = null;
    /**
     * Device list from RemoteRegistry, loaded when the photo dialog is first built; an empty list
     * replaces null.
     */
    public List<InputSource> photoOptions;
    /**
     * File path of the latest avatar image, shown through aq after a crop.
     */
    String photoPath;
    String pendingValue;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. Each result
     * screen has its own code.
     */
    final int REQUEST_CAMERA = 1;
    private final int REQUEST_CROP = 2;
    final int REQUEST_PICK_PHOTO = 3;
    private final int REQUEST_USERNAME = 4;
    private final int REQUEST_NICKNAME = 5;
    private final int REQUEST_EMAIL = 6;
    private final int REQUEST_SIGN = 7;

    /**
     * Fills the views from UserManager and skips any null value, so the layout's text stays. The
     * nickname view shows getSessionToken and the email view shows getAvatarUrl. When offline it
     * starts LoginActivity but does not return, so the fields are still filled from whatever
     * UserManager holds.
     */
    private void loadUserInfo() {
        if (!UserManager.isOnline()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
        if (UserManager.getCurrentUserName() != null) {
            usernameView.setText(UserManager.getCurrentUserName());
        }
        if (UserManager.getSessionToken() != null) {
            nicknameView.setText(UserManager.getSessionToken());
        }
        if (UserManager.getAvatarUrl() != null) {
            emailView.setText(UserManager.getAvatarUrl());
        }
        // The avatar is decoded only from a non-empty Base64 string taken from getPhone.
        if (UserManager.getPhone() != null && !UserManager.getPhone().isEmpty()) {
            photoUrl = UserManager.getPhone();
            photoView.setImageBitmap(ImageUtils
                    .decodeBase64Bitmap(photoUrl));
        }
    }

    /**
     * The dialog is built once and reused. Its window size, cancel rules and button listeners are
     * set again on every show.
     */
    private void showPhotoDialog() {
        if (photoDialog == null) {
            photoOptions = RemoteRegistry.getDevices();
            if (photoOptions == null) {
                photoOptions = new ArrayList<InputSource>();
            }
            photoDialog = new Dialog(this);
            photoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            photoDialog.getWindow().setWindowAnimations(R.style.dialog_headset_animstyle);
            photoDialog.setContentView(R.layout.layout_edit_photo_from_camera);
        }
        photoDialog.show();

        // The dialog takes the full screen width at the top with the decor padding removed. It
        // cannot be cancelled by the back key or an outside touch, so its cancel button is the
        // only way to close it.
        WindowManager.LayoutParams lp = photoDialog.getWindow().getAttributes();
        lp.width = AppUtil.getScreenWidth(this);
        lp.gravity = Gravity.TOP;
        photoDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        photoDialog.getWindow().setAttributes(lp);
        photoDialog.setCanceledOnTouchOutside(false);
        photoDialog.setCancelable(false);
        PhotoDialogClickListener listener = new PhotoDialogClickListener(this);
        photoDialog.findViewById(R.id.cancel_btn).setOnClickListener(listener);
        photoDialog.findViewById(R.id.camera_btn).setOnClickListener(listener);
        photoDialog.findViewById(R.id.photo_btn).setOnClickListener(listener);
    }

    /**
     * Asks a crop activity for a square 150x150 JPEG with no face detection. The bitmap comes back
     * in the result's "data" extra under REQUEST_CROP.
     */
    public void cropImage(Uri uri) {
        // 裁剪图片意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        // From KitKat on, UriUtil turns the picked Uri into a file path, which is then passed as a
        // file Uri. Older versions pass the Uri unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String filePath = UriUtil.getPath(this, uri);
            Uri localUri = Uri.fromFile(new File(filePath));
            intent.setDataAndType(localUri, "image/*");
        } else {
            intent.setDataAndType(uri, "image/*");
        }
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CROP);
    }

    @Override
    public int contentView() {
        return R.layout.user_info_edit;
    }

    @Override
    public void findViewsById() {
        usernameView = (TextView) findViewById(R.id.edit_username_content);
        nicknameView = (TextView) findViewById(R.id.edit_nickname_content);
        emailView = (TextView) findViewById(R.id.edit_email_content);
        photoView = (CircleImageView) findViewById(R.id.edit_photo);
    }

    @Override
    public void initListener() {
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.edit_photo).setOnClickListener(this);
        findViewById(R.id.reset_photo_text).setOnClickListener(this);
        findViewById(R.id.user_logout).setOnClickListener(this);
        findViewById(R.id.edit_username_info).setOnClickListener(this);
        findViewById(R.id.edit_nickname_info).setOnClickListener(this);
        findViewById(R.id.edit_email_info).setOnClickListener(this);
    }

    @Override
    public void initValue() {
        // Sends this class's name through CommandSender before the profile fields are loaded.
        CommandSender.getInstance().send(this.getClass().getName());
        loadUserInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, so a cancelled or failed result is ignored for every
        // request.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA:
                    // A camera result is handed to CopyPhotoTask, which receives this activity.
                    CopyPhotoTask task = new CopyPhotoTask(this);
                    task.execute();
                    break;
                case REQUEST_PICK_PHOTO:
                    // A picked image goes on to cropping, and the crop comes back here as
                    // REQUEST_CROP.
                    cropImage(data.getData());
                    break;
                case REQUEST_CROP:
                    Uri mCutUri = data.getData();
                    Bitmap bit = null;
                    if (null != mCutUri) {
                        // The crop result is read first as a file at the Uri's path.
                        bit = BitmapFactory.decodeFile(mCutUri.getPath());
                        photoPath = mCutUri.getPath();
                        // 剪切的图片路径
                    }
                    // The "data" extra is the fallback when the Uri gives no bitmap. The bitmap is
                    // saved, Base64-encoded, stored with setPhone and sent as updateProfile's last
                    // argument only.
                    if (bit == null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            bit = (Bitmap) bundle.get("data");
                        }
                    }
                    if (bit != null) {
                        String mFolderPath = getActivity()
                                .getFilesDir().getAbsolutePath()  + File.separator + "dcim" + File.separator;
                        // The file name is the current time in millis plus ".jpg", in a dcim
                        // folder under the app's files directory.
                        String mImagePath = mFolderPath + System.currentTimeMillis() + ".jpg";
                        PhotoUtil.saveBitmap(bit, mFolderPath,
                                mImagePath);
                        photoPath = mImagePath;
                        photoUrl = ImageUtils.encodeBitmapToBase64(bit);
                        UserManager.setPhone(photoUrl);
                        UserManager.updateProfile(null, null, null, photoUrl);
                    }
                    // Shows whatever photoPath holds: the saved copy when a bitmap was found,
                    // otherwise the Uri's path or an earlier value.
                    aq.id(R.id.edit_photo).image(photoPath);
                    break;
                case REQUEST_USERNAME:
                    // Each field screen returns the saved text in the "UserItem" extra.
                    String strExtra = data.getStringExtra("UserItem");
                    usernameView.setText(strExtra);
                    break;
                case REQUEST_NICKNAME:
                    String name = data.getStringExtra("UserItem");
                    nicknameView.setText(name);
                    break;
                case REQUEST_EMAIL:
                    String email = data.getStringExtra("UserItem");
                    emailView.setText(email);
                    break;
                case REQUEST_SIGN:
                    String sign = data.getStringExtra("UserItem");
                    signView.setText(sign);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            onBackPressed();
        } else if (v.getId() == R.id.edit_photo) {
            showPhotoDialog();
        } else if (v.getId() == R.id.reset_photo_text) {
            // The reset text opens the same photo dialog as the avatar.
            showPhotoDialog();
        } else if (v.getId() == R.id.edit_username_info) {
            Intent intent = new Intent(EditUserInfoActivity.this, EditUserInfoItemActivity.class);
            intent.putExtra("ItemId", "UserId");
            // The username screen opens only while no username is set, so an existing username
            // can't be changed from here.
            if (UserManager.getCurrentUserName() == null) {
                startActivityForResult(intent, REQUEST_USERNAME);
            }
        } else if (v.getId() == R.id.edit_nickname_info) {
            Intent intent = new Intent(EditUserInfoActivity.this, EditUserInfoItemActivity.class);
            intent.putExtra("ItemId", "NickName");
            startActivityForResult(intent, REQUEST_NICKNAME);
        } else if (v.getId() == R.id.edit_email_info) {
            Intent intent = new Intent(EditUserInfoActivity.this, EditUserInfoItemActivity.class);
            intent.putExtra("ItemId", "Email");
            startActivityForResult(intent, REQUEST_EMAIL);
        } else if (v.getId() == R.id.user_logout) {
            // Logout needs confirmation first. LogoutClickListener handles the confirm button and
            // NoopClickListener the other; both receive this activity.
            ConfirmDialog.show(getActivity(), getString(R.string.confirm_logout), new LogoutClickListener(this),
                    new NoopClickListener(this));
        }
    }
}
