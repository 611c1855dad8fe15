/*
 * Checks how links are routed. Each link is opened in SchemaActivity through route(), which
 * asserts that the router finishes and returns the intent it started. Web links go to
 * WebViewActivity, unknown or empty ones go to SchemaErrorActivity, and tab links go to
 * MainActivity with a tab extra. The tab cases then run MainActivity to see the Mine tab wait for
 * login, and the home link select tab 0 in the running activity. The second test calls
 * SchemaRegistry directly to check which links resolve and how their queries are split and
 * decoded.
 */
package com.meldezo.pinjaman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import com.meldezo.pinjaman.entitys.LogEntity;
import com.meldezo.pinjaman.lookup.JsonUtils;
import com.meldezo.pinjaman.lookup.SessionManager;
import com.meldezo.pinjaman.schema.ActionType;
import com.meldezo.pinjaman.schema.SchemaItem;
import com.meldezo.pinjaman.schema.SchemaRegistry;
import com.meldezo.pinjaman.ui.LoginActivity;
import com.meldezo.pinjaman.ui.MainActivity;
import com.meldezo.pinjaman.ui.MineFragment;
import com.meldezo.pinjaman.ui.SchemaActivity;
import com.meldezo.pinjaman.ui.SchemaErrorActivity;
import com.meldezo.pinjaman.ui.WebViewActivity;
import java.util.HashMap;
import java.util.Map;
import loanserver.LoanServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LinksTest {

    @Test
    public void linksOpenWebViewTabOrErrorScreenAndTheRouterCloses() {
        LoanServer server = Backend.use();
        AccountUi.reset();

        Intent web = route("https://help.example/pay?bank=BRI&step=2");
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://help.example/pay?bank=BRI&step=2", web.getStringExtra("turl"));
        // A link the registry does not resolve, here and the bare scheme below, lands on the error
        // screen, and a click on its tv_error closes it.
        Intent unknown = route("xyqb://nowhere");
        assertEquals(SchemaErrorActivity.class.getName(), unknown.getComponent().getClassName());
        Activity error = Robolectric.buildActivity(SchemaErrorActivity.class, unknown).setup().get();
        error.findViewById(R.id.tv_error).performClick();
        assertTrue(error.isFinishing());
        assertEquals(SchemaErrorActivity.class.getName(), route("xyqb://").getComponent().getClassName());
        // A null link starts nothing at all.
        assertNull(route(null));

        // The Mine tab asks for login first and is selected after it.
        Intent mine = route("xyqb://blanknote");
        assertEquals(1, mine.getIntExtra("tab", -1));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, mine).setup();
        MainActivity main = controller.get();
        // While logged out, MainActivity starts LoginActivity first and leaves the Mine tab
        // unselected.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        ViewGroup tabs = main.findViewById(R.id.tabHost);
        assertFalse(tabs.getChildAt(1).isSelected());
        LogEntity login = JsonUtils.fromJson(AccountUi.registerAndLogIn(server, AccountUi.newPhone()).toString(), LogEntity.class);
        // Login goes through SessionManager with a LogEntity parsed from the backend's
        // register-and-login answer, after which the Mine tab becomes visible and selected.
        SessionManager.handleLogin(main, main, login);
        Backend.waitFor(() -> visible(main, MineFragment.class));
        assertTrue(tabs.getChildAt(1).isSelected());

        // xyqb://loan reaches the running MainActivity and selects the home tab.
        Intent loan = route("xyqb://loan");
        assertEquals(0, loan.getIntExtra("tab", -1));
        // newIntent delivers the link to the activity already running instead of building a new
        // one.
        controller.newIntent(loan);
        Backend.waitFor(() -> visible(main, HomeFragment.class) && !visible(main, MineFragment.class));
        assertTrue(tabs.getChildAt(0).isSelected());
    }

    @Test
    public void registryResolvesLinksAndParsesQueries() {
        SchemaRegistry registry = SchemaRegistry.INSTANCE;
        assertNull(registry.resolve(null));
        assertNull(registry.resolve(""));
        assertNull(registry.resolve("ftp://files.example/a"));
        // This custom-scheme path resolves to null, like the empty and ftp links.
        assertNull(registry.resolve("xyqb://credit"));

        SchemaItem web = registry.resolve("https://h.example/p?a=1&b=two");
        // For web links getHost() gives the scheme, not the domain, and getUri() keeps the full
        // link.
        assertEquals("https", web.getHost());
        assertEquals("https://h.example/p?a=1&b=two", web.getUri());
        assertEquals(map("a", "1", "b", "two"), web.getParams());

        // Values are decoded after splitting, so encoded separators stay in theirs; pairs without a value
        // or with a lone '%' are skipped.
        SchemaItem mine = registry.resolve("xyqb://blanknote?from=push&next=https%3A%2F%2Fh.example%2Fp%3Fa%3D1%26b%3D2&empty=&off=50%&id=7");
        assertEquals(ActionType.SELECT_TAB, mine.getType());
        assertEquals(1, mine.getTabSchemaItem().getValue());
        assertSame(MineFragment.class, mine.getFragment());
        // Of the five pairs, empty= and off=50% are dropped, and next keeps its decoded ? and &
        // because splitting came first; that leaves three entries.
        assertEquals(map("from", "push", "next", "https://h.example/p?a=1&b=2", "id", "7"), mine.getParams());
        assertTrue(registry.resolve("xyqb://blanknote").getParams().isEmpty());
    }

    /** Opens the link in SchemaActivity, which must close itself; returns what it started. */
    private static Intent route(String link) {
        SchemaActivity router = Robolectric.buildActivity(SchemaActivity.class,
                new Intent(Intent.ACTION_VIEW, link == null ? null : Uri.parse(link))).setup().get();
        assertTrue(router.isFinishing());
        return shadowOf(router).getNextStartedActivity();
    }

    private static boolean visible(MainActivity main, Class<? extends Fragment> type) {
        // Only the first fragment of the given type decides, and a type with no fragment counts as
        // not visible.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.isAdded() && !fragment.isHidden();
        }
        return false;
    }

    private static Map<String, String> map(String... pairs) {
        Map<String, String> map = new HashMap<>();
        // Arguments alternate key and value, so an odd count would index past the end.
        for (int i = 0; i < pairs.length; i += 2) map.put(pairs[i], pairs[i + 1]);
        return map;
    }
}
