/*
 * Robolectric tests of app start and the main screen. They cover the first-run agreement dialog
 * with its privacy link, consent and refusal, automatic login for a returning user with cached
 * credentials, and the four tabs of MainActivity with their fragments and titles. Consent lives in
 * the IS_READ_PROTOCOL preference, which the tests read and set through SpUtils.
 */
package com.sg.cyreto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.sg.cyreto.activity.MainActivity;
import com.sg.cyreto.activity.WelcomeActivity;
import com.sg.cyreto.dialog.FirstProtocolDialog;
import com.sg.cyreto.dialog.ProtocolDialog;
import com.sg.cyreto.fragments.CompassFragment;
import com.sg.cyreto.fragments.MagneticFragment;
import com.sg.cyreto.fragments.PlanimeteringFragment;
import com.sg.cyreto.fragments.SettingFragment;
import com.sg.cyreto.net.CacheUtils;
import com.sg.cyreto.util.SpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LaunchTest extends AppTest {

    @Test
    public void firstStartShowsTheAgreementAndGoesOnToTheMainScreenAfterConsent() throws Exception {
        // Sets a server config value before the welcome screen starts, so the check at the end can
        // tell a fetched value from the default of 1 passed to getConfigInt.
        server.setConfig("free_minutes", "3");
        WelcomeActivity welcome = start(WelcomeActivity.class);
        assertEquals("指南针", ((TextView) welcome.findViewById(R.id.tvAppname)).getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // On a first start the agreement dialog is already showing when start returns.
        assertTrue(dialog instanceof FirstProtocolDialog && dialog.isShowing());

        TextView content = dialog.findViewById(R.id.tvContent);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        // The second span in the dialog text opens the privacy policy in its own ProtocolDialog on
        // top of the agreement.
        links[1].onClick(content);
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof ProtocolDialog);
        assertEquals("隐私政策", ((TextView) privacy.findViewById(R.id.tvTitle)).getText().toString());
        privacy.dismiss();

        click(dialog.getWindow().getDecorView(), R.id.tvConfirm);
        // Consent is stored as soon as confirm is clicked, before the move to MainActivity.
        assertTrue((boolean) SpUtils.get("IS_READ_PROTOCOL", false));
        // The move to MainActivity comes after background work, so the test polls for the recorded
        // intent; peek leaves it in place for the get below.
        waitUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        // 3 instead of the default 1 shows that the value set on the server at the start of the
        // test was fetched and cached.
        assertEquals(3, CacheUtils.getConfigInt("free_minutes", 1));
    }

    @Test
    public void rejectingTheAgreementClosesTheApp() {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        // tvReturn refuses the agreement: the welcome screen finishes and the consent flag stays
        // false.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvReturn);
        assertTrue(welcome.isFinishing());
        assertFalse((boolean) SpUtils.get("IS_READ_PROTOCOL", false));
    }

    @Test
    public void returningUserWithCachedCredentialsIsLoggedInWithoutTheDialog() throws Exception {
        // Marking the agreement read and caching credentials before start makes WelcomeActivity
        // skip the dialog and log in on its own.
        SpUtils.put("IS_READ_PROTOCOL", true);
        String name = newUser("secret1");
        CacheUtils.setUserNamePassword(name, "secret1", false);
        WelcomeActivity welcome = start(WelcomeActivity.class);
        assertFalse(ShadowDialog.getLatestDialog() instanceof FirstProtocolDialog);
        waitUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        // The cached login data holds the new user, so the welcome screen logged in with the
        // cached credentials.
        assertEquals(name, CacheUtils.getLoginData().getUserName());
    }

    @Test
    public void mainScreenShowsEachTabWithItsTitle() {
        MainActivity main = start(MainActivity.class);
        // The compass tab is shown first, without any click.
        assertTab(main, CompassFragment.class, R.id.tvTitle, "指南针");
        click(main.getWindow().getDecorView(), R.id.tvMagnetic);
        // Two tabs put their title in tvTitleCenter and two in tvTitle, so each check names the
        // view to read.
        assertTab(main, MagneticFragment.class, R.id.tvTitleCenter, "磁场探测");
        click(main.getWindow().getDecorView(), R.id.tvArea);
        assertTab(main, PlanimeteringFragment.class, R.id.tvTitle, "面积测量");
        click(main.getWindow().getDecorView(), R.id.tvMine);
        assertTab(main, SettingFragment.class, R.id.tvTitleCenter, "我的");
    }

    private static void assertTab(MainActivity main, Class<?> fragment, int titleId, String title) {
        // Checks both the fragment now in flContent and the title found inside that container, so
        // a title from another layout cannot match.
        assertTrue(fragment.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.flContent)));
        assertEquals(title, ((TextView) main.findViewById(R.id.flContent).findViewById(titleId)).getText().toString());
    }
}
