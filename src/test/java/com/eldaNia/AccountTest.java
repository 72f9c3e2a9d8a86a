/*
 * Drives the sign-in, sign-up and find-password windows the way a person would, through clicks on
 * visible text, typed fields and Back. Each test seeds accounts through AccountStandIn or
 * DesktopStandIn, opens a window with click and fills it by field id or by the order of its
 * TitledInput children. Main-thread answers are checked by reading the latest toast at once.
 * Answers that need an HTTP round trip are polled with waitFor. Both the screen and the stored
 * records are then checked.
 */
package com.eldaNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static start.Screens.find;

import android.app.Activity;
import android.text.InputType;
import android.widget.AbsoluteLayout;
import android.widget.CheckBox;
import android.widget.EditText;

import com.eldaNia.control.BaseControl;
import com.mobilewindowcenter.CenterApi;
import com.mobilewindowlib.control.TitledInput;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;
import standin.AccountStandIn;
import standin.DesktopStandIn;

public class AccountTest extends AccountTestBase {

    /**
     * Collects only direct TitledInput children, in child order, so index 0 is the first field
     * added and nested inputs are missed; tests break if the form's child order changes.
     */
    private static List<TitledInput> inputs(BaseControl window) {
        List<TitledInput> list = new ArrayList<>();
        for (int i = 0; i < window.getChildCount(); i++) {
            if (window.getChildAt(i) instanceof TitledInput) {
                list.add((TitledInput) window.getChildAt(i));
            }
        }
        return list;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private String text(int res) {
        return launcher.getString(res);
    }

    /**
     * The Register button lives on the log-in window, so that window must open first; click
     * returns whichever window is in front afterwards.
     */
    private RegisterView openRegister() {
        click("Log in");
        return (RegisterView) click("Register");
    }

    /** Fills the form and presses Register. */
    private void register(RegisterView view, String name, String password, String nick, String email) {
        // ids and values pair up by index, and every field is overwritten, blanks included, so
        // nothing from an earlier call survives.
        int[] ids = {R.id.edit_accountname, R.id.edit_password, R.id.edit_nickname, R.id.edit_email};
        String[] values = {name, password, nick, email};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) view.findViewById(ids[i])).setText(values[i]);
        }
        view.findViewById(R.id.btn_reg).performClick();
    }

    /** Opens Log in from the desktop and presses it with name and password. */
    private BaseControl logIn(String name, String password) {
        // The log-in form's first two TitledInput children are name and password, in that order.
        BaseControl login = click("Log in");
        List<TitledInput> in = inputs(login);
        in.get(0).setText(name);
        in.get(1).setText(password);
        find(login, "Log in").performClick();
        return login;
    }

    /** The sign-up's text was shared on WeChat Moments, as its toast tells. */
    private void sharedOnMoments() {
        // Success shows only in the toast, so the wait ends when the share_done text naming the
        // platform appears; the newest share is the list's last entry.
        waitFor(() -> launcher.getString(R.string.share_done, WechatMoments.NAME).equals(toast()));
        List<Platform.ShareParams> shared = ShareSDK.getPlatform(WechatMoments.NAME).shared;
        assertEquals(text(R.string.register_share), shared.get(shared.size() - 1).text);
    }

    @Test
    public void logInWithRightAndWrongPassword() {
        AccountStandIn.addUser("kate", "secret", "Ann", "ann@example.com", "Miss");
        BaseControl login = logIn("kate", "secret");
        waitFor(() -> login.getParent() == null);
        assertEquals("Ann", Setting.getUserInfo(launcher).NickName);
        assertTrue(Setting.isLoggedIn() && taskBarShows(R.string.desktop_user, "Ann", 0));
        // Refused: nobody is signed in, the task bar says so, and Back leaves the window.
        BaseControl again = logIn("kate", "wrong");
        // The refusal arrives asynchronously, so the toast is polled before the signed-out state
        // is asserted.
        waitFor(() -> "Wrong user name or password".equals(toast()));
        assertFalse(Setting.isLoggedIn());
        assertSame(again, front());
        assertTrue(taskBarShows(R.string.desktop_guest));
        launcher.onBackPressed();
        assertNull(front());
    }

    @Test
    public void registerWithAValidFormThenTheSameName() {
        RegisterView view = openRegister();
        // Switches away from the default sex, so the stored record must hold the Miss string.
        view.womanCheckBox.performClick();
        register(view, "bob_1", "pass1", "Bob", " bob@example.com ");
        waitFor(() -> view.getParent() == null);
        sharedOnMoments();
        assertEquals("bob_1", Setting.getUserInfo(launcher).UserName);
        DesktopStandIn.Account account = DesktopStandIn.accounts.get("bob_1");
        assertEquals("Bob", account.nickName);
        assertEquals(text(R.string.Miss), account.sex);
        // The homepage opens after registering.
        assertEquals("FriendViewControl", front().getClass().getSimpleName());

        RegisterView again = openRegister();
        register(again, "bob_1", "other", "Bobby", "bob2@example.com");
        // idle drains follow-up tasks after the refusal, so the form is still in front and the
        // progress dialog has closed.
        waitFor(() -> "The user name is taken".equals(toast()));
        idle();
        assertSame(again, front());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void registerFormShowsEachTip() {
        RegisterView view = openRegister();
        // Each row breaks exactly one field and leaves the rest valid, so the toast must name that
        // field's tip; the last column is the expected string resource.
        Object[][] cases = {
                {"", "pass1", "Nick", "a@b.cn", R.string.UsernameNeed},
                {"b!", "pass1", "Nick", "a@b.cn", R.string.Username_error},
                {"carl", "", "Nick", "a@b.cn", R.string.PasswordNeed},
                {"carl", "pa$s", "Nick", "a@b.cn", R.string.PassswordHasSpecChar},
                {"carl", "pass1", "", "a@b.cn", R.string.NickIsNeed},
                {"carl", "pass1", "Ni<k", "a@b.cn", R.string.NickHasSpecChar},
                {"carl", "pass1", "Nick", "a@b", R.string.EmailIsWrong}};
        for (Object[] c : cases) {
            register(view, (String) c[0], (String) c[1], (String) c[2], (String) c[3]);
            // Checked right after the click without waiting, so validation must answer
            // synchronously on the main thread.
            assertEquals(text((Integer) c[4]), toast());
        }
        idle();
        assertFalse(DesktopStandIn.accounts.containsKey("carl"));
        assertSame(view, front());
        // Built while no desktop stands, the form still comes up.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(launcher);
        // Built on a bare Activity after the launcher is destroyed; the test passes if the
        // constructor does not throw.
        new RegisterView(Robolectric.buildActivity(Activity.class).setup().get(), new AbsoluteLayout.LayoutParams(480, 800, 0, 0));
    }

    @Test
    public void signUpThroughAThirdPartyPlatform() {
        RegisterView view = openRegister();
        // Nobody signed in on Twitter: an error, and the button works again.
        find(view, "Twitter").performClick();
        // idle alone suffices here, so the authorisation error comes from queued main-thread work,
        // and the button must be clickable again.
        idle();
        assertEquals(text(R.string.auth_error), toast());
        assertTrue(view.twitterView.isClickable());

        // Filling the platform's database fields makes it look authorised, so the next click sends
        // the third-party login with this id, name and gender.
        PlatformDb db = ShareSDK.getPlatform(Facebook.NAME).getDb();
        db.userId = "fb42";
        db.userName = "Dora";
        db.userGender = "f";
        // The user centre failing: one resubmission, then the wait ends with a network error.
        String centre = CenterApi.thirdLoginUrl;
        // A path the server lacks makes the request fail; the saved URL must be restored before
        // the second attempt, which would otherwise fail too.
        CenterApi.thirdLoginUrl = DesktopStandIn.start() + "/missing/ThirdLogin.aspx";
        find(view, "Facebook").performClick();
        waitFor(() -> text(R.string.net_error).equals(toast()));
        assertFalse(view.progressDialog.isShowing());
        CenterApi.thirdLoginUrl = centre;
        find(view, "Facebook").performClick();
        waitFor(() -> view.getParent() == null);
        sharedOnMoments();
        // The user name is the platform name, an underscore and the platform user id:
        // Facebook.NAME with fb42 gives Facebook_fb42; gender f maps to tpl_girl.
        assertEquals("Facebook_fb42", Setting.getUserInfo(launcher).UserName);
        assertEquals("Dora", Setting.getUserInfo(launcher).NickName);
        assertEquals(text(R.string.tpl_girl), DesktopStandIn.accounts.get("Facebook_fb42").sex);
        assertFalse(view.progressDialog.isShowing());
    }

    @Test
    public void togglePasswordVisibilityAndSex() {
        RegisterView view = openRegister();
        // The eye box drops only the password variation and restores it on the next click.
        int masked = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        assertEquals(masked, view.passwordEdit.getInputType());
        CheckBox eye = view.findViewById(R.id.cb_eye);
        eye.performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT, view.passwordEdit.getInputType());
        eye.performClick();
        assertEquals(masked, view.passwordEdit.getInputType());

        // The two boxes always stay opposite: clicking the checked man box unchecks it and checks
        // the woman box.
        assertTrue(view.manCheckBox.isChecked());
        view.womanCheckBox.performClick();
        assertFalse(view.manCheckBox.isChecked());
        view.manCheckBox.performClick();
        assertFalse(view.womanCheckBox.isChecked());
        view.manCheckBox.performClick();
        assertTrue(view.womanCheckBox.isChecked());
    }

    @Test
    public void switchFromRegisterToLoginAndLeaveEachByBack() {
        RegisterView view = openRegister();
        // Log-in replaces the register window rather than stacking on it, so one Back empties the
        // window layer.
        BaseControl login = click("Have an account? Log in");
        assertTrue(login instanceof UserLoginView);
        assertNull(view.getParent());
        launcher.onBackPressed();
        assertNull(front());
        openRegister();
        launcher.onBackPressed();
        assertNull(front());
    }

    @Test
    public void findPasswordForKnownAndUnknownEmailAndWrongCode() {
        AccountStandIn.addUser("eve", "pw", "Eve", "eve@example.com", "Miss");
        click("Log in");
        BaseControl view = click("Find password");
        List<TitledInput> in = inputs(view);
        // A wrong code: a new code, and no request.
        String code = in.get(1).getText();
        in.get(0).setText("eve@example.com");
        in.get(2).setText("x");
        find(view, "Confirm").performClick();
        assertEquals(text(R.string.VerifyIsNeed), toast());
        assertNotEquals(code, in.get(1).getText());

        in.get(0).setText("nobody@example.com");
        // A lower-cased code still passes, since the answer is the server's unknown-email tip
        // rather than the code tip.
        in.get(2).setText(in.get(1).getText().toLowerCase());
        find(view, "Confirm").performClick();
        waitFor(() -> text(R.string.FindPassFalureEmail).equals(toast()));
        assertSame(view, front());

        in.get(0).setText("eve@example.com");
        in.get(2).setText(in.get(1).getText());
        find(view, "Confirm").performClick();
        waitFor(() -> view.getParent() == null);
        assertEquals("Your password was sent to eve@example.com", toast());
    }
}
