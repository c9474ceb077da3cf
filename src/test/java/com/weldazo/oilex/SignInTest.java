/*
 * Robolectric tests of the sign-in journey: the station id check, mobile entry, OTP confirmation,
 * sign-up of an unknown mobile, routing by role to the matching home screen, and the PIN that
 * guards later starts. Each test starts the app with launch() and drives its screens by typing
 * into views and clicking them by id, and next() gives the screen that each step opens. The OTP
 * typed comes from server.lastCode, so it is the code the test backend issued.
 * backendAnswersError, backendUnreachable and backendBack change how the backend answers between
 * steps. A sign-in or saved PIN from earlier in the same test decides which screen a later
 * launch() opens.
 */
package com.weldazo.oilex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.weldazo.oilex.ConfirmOtp.ConfirmOtp;
import com.weldazo.oilex.CustomerActivity.CusHomeActivity;
import com.weldazo.oilex.Home.Home;
import com.weldazo.oilex.Package_UserLogin.Login;
import com.weldazo.oilex.Package_UserLogin.PinActivity;
import com.weldazo.oilex.SalesmanHome.SalesmanHome;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTest {
    @Test
    public void startOpensLogin() {
        Activity login = launch();
        assertTrue(login instanceof Login);
        assertNotNull(login.findViewById(R.id.txtswid));
        assertNotNull(login.findViewById(R.id.vrfy));
        // The mobile field stays hidden until a station id has been accepted, as stationCheck
        // shows.
        assertEquals(View.GONE, login.findViewById(R.id.txti_mobile).getVisibility());
    }

    @Test
    public void stationCheck() {
        Activity login = launch();
        // With the station field empty, the check stops at a toast.
        click(login, R.id.vrfy);
        assertEquals("Please enter swid", toast());
        type(login, R.id.txtswid, "NOSUCH");
        call(() -> click(login, R.id.vrfy));
        assertEquals("something went wrong 0", toast());
        type(login, R.id.txtswid, SWID);
        call(() -> click(login, R.id.vrfy));
        // Only an accepted station id shows the mobile field.
        assertEquals(View.VISIBLE, login.findViewById(R.id.txti_mobile).getVisibility());
    }

    /** Does something that the backend fails; the loading dialog goes and the message shows. */
    private void fails(Runnable action, String message) {
        // Clearing toasts first stops a toast from an earlier step from satisfying the wait below.
        ShadowToast.reset();
        action.run();
        await(() -> message.equals(toast()));
        // The action must have opened a dialog; the latest one must now be dismissed once the
        // error is shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // a failing backend at each step of signing in is told, and the step can be taken again
    @Test
    public void backendFailuresWhileSigningInAreShown() {
        Activity login = launch();
        type(login, R.id.txtswid, SWID);
        // The null pass leaves the mobile empty, so the failures hit the station check. The
        // CUSTOMER and ADMIN passes hit the mobile step instead.
        for (String mobile : new String[] {null, CUSTOMER, ADMIN}) {
            if (mobile != null) type(login, R.id.txtmobile, mobile);
            backendAnswersError();
            fails(() -> click(login, R.id.vrfy), "Something Went Wrong");
            backendUnreachable();
            fails(() -> click(login, R.id.vrfy), "Network Issues");
            backendBack();
            // Only the first pass is then let through, which reveals the mobile field. The later
            // passes fail every call and so stay on the login screen.
            if (mobile == null) call(() -> click(login, R.id.vrfy));
        }
        // After the loop the mobile step is finally taken for real, and the same pair of failures
        // is repeated on the OTP screen.
        type(login, R.id.txtmobile, CUSTOMER);
        call(() -> click(login, R.id.vrfy));
        Activity otp = next(login);
        type(otp, R.id.txtotp, server.lastCode(CUSTOMER));
        backendAnswersError();
        fails(() -> click(otp, R.id.vrfy), "Something Went Wrong");
        backendUnreachable();
        fails(() -> click(otp, R.id.vrfy), "Network Issues");
        backendBack();
        call(() -> click(otp, R.id.vrfy));
        assertTrue(next(otp) instanceof CusHomeActivity);
    }

    @Test
    public void customerSignsInWithTheCodeSent() {
        Activity otp = login(launch(), CUSTOMER);
        assertTrue(otp instanceof ConfirmOtp);
        click(otp, R.id.vrfy);
        assertEquals("Please enter OTP", toast());
        String code = server.lastCode(CUSTOMER);
        // This always differs from the issued code: an issued "0000" gives "0001", and anything
        // else gives "0000".
        type(otp, R.id.txtotp, code.equals("0000") ? "0001" : "0000");
        call(() -> click(otp, R.id.vrfy));
        assertEquals("Wrong OTP0", toast());
        type(otp, R.id.txtotp, code);
        call(() -> click(otp, R.id.vrfy));
        assertTrue(next(otp) instanceof CusHomeActivity);
    }

    @Test
    public void salesmanAndAdminReachTheirHomes() {
        assertTrue(signIn(SALESMAN) instanceof SalesmanHome);
        assertTrue(signIn(ADMIN) instanceof Home);
    }

    @Test
    public void unknownMobileSignsUpThenSignsIn() {
        Activity login = launch();
        // A mobile the backend doesn't know opens Signup instead of ConfirmOtp.
        Activity signup = login(login, "9877777777");
        assertTrue(signup instanceof Signup);
        type(signup, R.id.txtname, "Verma Carriers");
        type(signup, R.id.txtemail, "verma@example.com");
        type(signup, R.id.txtadd1, "Plot 4");
        call(() -> click(signup, R.id.btnsignup));
        assertEquals("Registered, please sign in", toast());
        // Signup closes itself, so the login screen underneath is clicked again to send the OTP.
        assertTrue(signup.isFinishing());
        call(() -> click(login, R.id.vrfy));
        Activity otp = next(login);
        type(otp, R.id.txtotp, server.lastCode("9877777777"));
        call(() -> click(otp, R.id.vrfy));
        assertTrue(next(otp) instanceof CusHomeActivity);
    }

    @Test
    public void returningUserGoesStraightHome() {
        signIn(CUSTOMER);
        // A signed-in customer's next start passes straight on to the customer home.
        assertTrue(next(launch()) instanceof CusHomeActivity);
    }

    @Test
    public void pinSetOnHomeGuardsTheNextStart() {
        Activity home = signIn(ADMIN);
        click(home, R.id.cardPin);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("4321");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the PIN dialog's click be handled before the app is started again.
        idle();

        Activity pin = launch();
        assertTrue(pin instanceof PinActivity);
        type(pin, R.id.txt_pin, "1111");
        click(pin, R.id.vrfy);
        // A wrong PIN is refused in an alert, and the screen stays open.
        assertEquals("Wrong pin. please enter right pin", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        type(pin, R.id.txt_pin, "4321");
        click(pin, R.id.vrfy);
        assertTrue(next(pin) instanceof Home);

        Activity again = launch();
        click(again, R.id.txt_forget);
        // The forget link leads back to Login, and the following start opens Login as well, with
        // no PIN screen.
        assertTrue(next(again) instanceof Login);
        assertTrue(launch() instanceof Login);
    }
}
