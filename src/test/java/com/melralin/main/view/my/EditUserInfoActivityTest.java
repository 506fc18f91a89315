/*
 * Drives the profile editing screen and checks what reaches the Backend user record for
 * token-13800138000: nick, birthday, sex and avatar. Most tests open it through edit(), which
 * parses the stored user into a UserInfoModel and passes it as the userInfo extra, so the form
 * starts from the seeded values. Field input goes through type, shared from LoginActivityTest.
 * Each test saves with the same button and settles before it reads the store or the latest toast.
 */
package com.melralin.main.view.my;

import static com.melralin.main.view.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melralin.main.R;
import com.melralin.main.model.user.UserInfoModel;
import com.melralin.main.util.LoginStore;
import com.melralin.main.widget.photopicker.EasyPhotoCropActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class EditUserInfoActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void signIn() {
        Backend.reset();
        LoginStore.setToken("token-13800138000");
    }

    @Test
    public void editedNickBirthdayAndSexAreSaved() {
        Host host = Host.launch(edit()).settle();
        // The birthday field is prefilled from the passed model, seeded as 1990-01-01.
        assertEquals("1990-01-01", ((TextView) host.current().findViewById(R.id.editUserInfoBirthday)).getText().toString());
        type(host.current(), R.id.editUserInfoName, "小动");
        ((TextView) host.current().findViewById(R.id.editUserInfoBirthday)).setText("1991-02-03");
        host.current().findViewById(R.id.editUserInfoMale).performClick();
        host.current().findViewById(R.id.editUserInfoSave).performClick();
        host.settle();

        JSONObject user = Backend.store().userByToken("token-13800138000");
        assertEquals("小动", user.getString("nick_name"));
        assertEquals("1991-02-03", user.getString("birthday"));
        // Tapping the male option stores the male value in the sex field.
        assertEquals("男", user.getString("sex"));
        assertEquals("资料修改成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSexNotChosenIsNotSavedAsFemale() {
        // as SetNewPasswordActivity opens it for a new user
        Backend.store().userByToken("token-13800138000").put("sex", "");
        // Here no userInfo extra is passed, and the stored sex was blanked first. That lets the
        // final check tell an unchosen sex apart from a default saved on the user's behalf.
        Host host = Host.launch(new Intent(RuntimeEnvironment.getApplication(), EditUserInfoActivity.class)).settle();
        type(host.current(), R.id.editUserInfoName, "小动");
        host.current().findViewById(R.id.editUserInfoSave).performClick();
        host.settle();

        assertEquals("", Backend.store().userByToken("token-13800138000").getString("sex"));
    }

    @Test
    public void blankNickIsRefused() {
        Host host = Host.launch(edit()).settle();
        // Two spaces count as blank, so saving is refused with a toast and the seeded nick stays.
        type(host.current(), R.id.editUserInfoName, "  ");
        host.current().findViewById(R.id.editUserInfoSave).performClick();
        host.settle();

        assertEquals("昵称有误", ShadowToast.getTextOfLatestToast());
        assertEquals("动动", Backend.store().userByToken("token-13800138000").getString("nick_name"));
    }

    @Test
    public void aCroppedPictureFromThePhotoListIsUploadedAsTheAvatar() throws Exception {
        // A real 800x600 PNG is written to the cache dir so the crop screen has a decodable
        // picture to open.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Host host = Host.launch(edit()).settle();
        // the photo list hands back the picked picture, and the crop screen opens on it
        shadowOf(host.current()).callOnActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("selectImagePath", picture.getPath()));
        // host.await first waits for the crop screen before confirming the crop. It then waits for
        // the edit screen to be current again before saving.
        host.await(EasyPhotoCropActivity.class).findViewById(R.id.easyPhotoCropConfirm).performClick();
        host.await(EditUserInfoActivity.class).findViewById(R.id.editUserInfoSave).performClick();
        host.settle();

        JSONObject user = Backend.store().userByToken("token-13800138000");
        // A non-empty _headimage shows a picture was uploaded, and the avatar prefix shows the
        // stored link points under the avatar path.
        assertFalse(user.getString("_headimage").isEmpty());
        assertTrue(user.getString("avatar").startsWith("http://img.venue-booking.example/avatar/"));
    }

    private static Intent edit() {
        // Round-tripping through JSON text gives the model exactly the fields the store holds for
        // the user.
        UserInfoModel user = JSON.parseObject(Backend.store().userByToken("token-13800138000").toJSONString(), UserInfoModel.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditUserInfoActivity.class);
        intent.putExtra("userInfo", user);
        return intent;
    }
}
