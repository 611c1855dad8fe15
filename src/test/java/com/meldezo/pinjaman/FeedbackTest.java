/*
 * Drives the feedback screen against the test backend with a logged-in session. The character
 * counter and the submit button follow the text box, and the call row opens the dial dialog once
 * the fragment holds the service phone. A tapped submit posts the text, closes the screen and
 * shows the success toast.
 */
package com.meldezo.pinjaman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;
import com.meldezo.pinjaman.ui.FeedBackActivity;
import com.meldezo.pinjaman.ui.FeedBackFragment;
import loanserver.LoanServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @After
    public void tearDown() {
        AccountUi.reset();
    }

    /** Counter, submit only with text, the dial dialog with the server's number, posting closes the screen. */
    @Test
    public void feedbackCountsPostsAndCloses() throws Exception {
        LoanServer server = Backend.use();
        AccountUi.session(server, "628129990008");
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        FeedBackFragment fragment = (FeedBackFragment) AccountUi.content(screen);
        EditText text = screen.findViewById(R.id.editFeedBack);
        TextView count = screen.findViewById(R.id.textNum);
        TextView submit = screen.findViewById(R.id.textSubmit);
        // The counter reads length/200, so empty text gives 0/200 and the five letters below give
        // 5/200.
        assertEquals("0/200", count.getText().toString());
        assertFalse(submit.isEnabled());
        text.setText("Cepat");
        assertEquals("5/200", count.getText().toString());
        assertTrue(submit.isEnabled());
        // Clearing the text disables submit again, so the button follows the current text, not
        // whether anything was ever typed.
        text.setText("");
        assertFalse(submit.isEnabled());

        // Dialing is checked only after the fragment has received the phone from the server, so
        // the dialog can show that number.
        Backend.waitFor(() -> "021-5088-1234".equals(fragment.getPhone()));
        AccountUi.dialServicePhone(screen, R.id.textCall);

        text.setText("Aplikasi cepat dan mudah");
        AccountUi.tap(submit);
        Backend.waitFor(screen::isFinishing);
        assertTrue(server.feedback().contains("Aplikasi cepat dan mudah"));
        assertEquals(screen.getString(R.string.feedback_successtip), ShadowToast.getTextOfLatestToast());
    }
}
