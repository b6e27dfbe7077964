/*
 * Robolectric tests of the message centre, reached through the menu's Inbox, against the
 * in-process BackendServer. Each test works in the inbox activity and then checks both the screen
 * and the backend's stored messages, looked up by MessageId with state().where. Opening a message
 * triggers a details request, and its Reply and Delete actions only appear after that request. The
 * inbox helper waits for a known message before returning, and longPress climbs from a row's text
 * to the row that takes long presses.
 */
package com.sus.scm_cosd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import backend.BackendServer;
import com.google.gson.JsonObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The message centre, reached from the menu's Inbox (a tall screen, so the whole menu is laid out). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MessageTest {
    /**
     * JUnit runs this after every test, including failed ones.
     */
    @After
    public void settle() {
        TestApp.settle();
    }

    /** The inbox lists the customer's messages; a reply sent from a message is kept in its thread. */
    @Test
    public void replyToAMessageIsKeptInItsThread() {
        BackendServer backend = TestApp.backend();
        Activity inbox = inbox();
        assertTrue(TestApp.texts(inbox).containsAll(java.util.Arrays.asList("Planned maintenance in your area", "Your new bill is ready")));
        TestApp.tap(inbox, "Planned maintenance in your area");
        // Reply only becomes available once the message's details have been requested.
        TestApp.await(() -> backend.wasRequested("Notification/GetMessageDetails"), 5000);
        TestApp.tap(inbox, "Reply");
        TestApp.type(inbox, R.id.eltMessage, "Which streets are affected?");
        TestApp.tap(inbox, "Send");
        TestApp.await(() -> backend.wasRequested("Notification/SendReplyMessage"), 5000);
        // where returns the matching records as a list; 3002 is the message opened here, and its
        // first reply must hold the text sent.
        JsonObject message = backend.state().where("messages", "MessageId", "3002").get(0);
        assertEquals("Which streets are affected?",
                message.getAsJsonArray("Replies").get(0).getAsJsonObject().get("MessageBody").getAsString());
    }

    /** New Message's topic chooser shows its Done button's word. */
    @Test
    public void topicChooserShowsDone() {
        TestApp.backend();
        Activity compose = TestApp.openModule("CONTACT_US");
        TestApp.await(() -> {
            // The form fills menuItems asynchronously, and the topic chooser is only opened once
            // it has items to show.
            app.message.NewMessageFragment form = TestApp.fragment(
                    ((androidx.fragment.app.FragmentActivity) compose).getSupportFragmentManager(), app.message.NewMessageFragment.class);
            return form != null && !form.menuItems.isEmpty();
        }, 10000);
        TestApp.input(compose.findViewById(R.id.eltTopic)).getEditText().performClick();
        // await returns whether its condition came true within the limit, so it doubles as the
        // assertion.
        assertTrue(TestApp.await(() -> TestApp.dialogShows("Done"), 3000));
    }

    /** An empty reply is refused on the screen; a deleted message goes to the trash after the confirmation. */
    @Test
    public void emptyReplyIsRefusedAndDeleteMovesToTrash() {
        BackendServer backend = TestApp.backend();
        Activity inbox = inbox();
        TestApp.tap(inbox, "Payment received");
        TestApp.await(() -> backend.wasRequested("Notification/GetMessageDetails"), 5000);
        TestApp.tap(inbox, "Reply");
        TestApp.tap(inbox, "Send");
        // The refusal shows on screen, and no reply request is sent.
        assertTrue(TestApp.texts(inbox).contains("Please enter a message."));
        assertFalse(backend.wasRequested("Notification/SendReplyMessage"));

        TestApp.tap(inbox, "Delete");
        // The confirmation is a dialog, so Continue is tapped inside it rather than in the inbox.
        TestApp.tapIn(TestApp.dialog(), "Continue");

        TestApp.await(() -> backend.wasRequested("Notification/UpdateMessageDetails"), 5000);
        // 3003 is the message opened here; moving to the trash only sets its IsTrashed flag.
        JsonObject message = backend.state().where("messages", "MessageId", "3003").get(0);
        assertTrue(message.get("IsTrashed").getAsBoolean());
    }

    /** A message picked by a long press is counted in the title ("1 Selected") and is the only one the inbox's delete moves to the trash; the inbox reloads without it; in the trash, the one row is all there is to select. */
    @Test
    public void pickedMessageAloneGoesToTheTrash() {
        BackendServer backend = TestApp.backend();
        Activity inbox = inbox();
        // The delete icon shows only while messages are selected.
        assertFalse(inbox.findViewById(R.id.icDelete).isShown());
        longPress(inbox, "Payment received");
        assertTrue(inbox.findViewById(R.id.icDelete).isShown());
        // A selection bar with a height above zero has been laid out; only then is its "1
        // Selected" title read.
        assertTrue(TestApp.await(() -> inbox.findViewById(R.id.cvSelectionOption).getHeight() > 0, 3000));
        assertTrue(TestApp.texts(inbox).contains("1 Selected"));
        inbox.findViewById(R.id.icDelete).performClick();
        // The confirm dialog is kept so the wait below can end when a different dialog, the
        // result, becomes the latest.
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        TestApp.tapIn(confirm.getWindow().getDecorView(), "Continue");
        TestApp.await(() -> ShadowDialog.getLatestDialog() != confirm, 5000);
        // The ids go as a JSON array string, and holding only 3003 proves the unpicked message was
        // not sent.
        assertEquals("[\"3003\"]", backend.recorded("API/Notification/UpdateMessageDetails").get(0).param("MessageId"));
        assertTrue(backend.state().where("messages", "MessageId", "3003").get(0).get("IsTrashed").getAsBoolean());
        // An untouched record has no IsTrashed key at all.
        assertFalse(backend.state().where("messages", "MessageId", "3002").get(0).has("IsTrashed"));
        // The inbox reloads without the message only after the result dialog's OK is tapped.
        TestApp.tapIn(TestApp.dialog(), "OK");
        TestApp.await(() -> TestApp.texts(inbox).contains("Planned maintenance in your area") && !TestApp.texts(inbox).contains("Payment received"), 5000);
        assertFalse(TestApp.texts(inbox).contains("Payment received"));
        TestApp.tap(inbox, "Trash");
        TestApp.await(() -> TestApp.texts(inbox).contains("Payment received"), 5000);
        assertFalse(TestApp.texts(inbox).contains("Planned maintenance in your area"));
        // the trash's one row picked is its whole folder, though the inbox was loaded twice before it
        longPress(inbox, "Payment received");
        // With the trash's single row picked, every row is selected, so the title offers Deselect
        // All.
        assertTrue(TestApp.texts(inbox).contains("Deselect All"));
    }

    /** A finger on the inbox's Sent tab opens the Sent folder: the page toolbar stands above the screen, not over it. */
    @Test
    public void fingerOnTheSentTabOpensSent() {
        TestApp.backend();
        Activity inbox = inbox();
        // Unlike tap, this goes through TestApp.finger on the view found by the text Sent.
        TestApp.finger(inbox, TestApp.find(inbox.getWindow().getDecorView(), "Sent"));
        TestApp.await(() -> !TestApp.texts(inbox).contains("Payment received"), 5000);
        // The touch must reach the tab and not something that closes the inbox.
        assertFalse(inbox.isFinishing());
        assertFalse(TestApp.texts(inbox).contains("Payment received"));
    }

    private static void longPress(Activity inbox, String text) {
        // The view found holds the text and may be a child of the row, so the loop climbs to the
        // nearest long-clickable ancestor; one must exist.
        View row = TestApp.find(inbox.getWindow().getDecorView(), text);
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
    }

    /** An image attached to a message opens full screen in the attachment viewer, which fetches it. */
    @Test
    public void imageAttachmentOpensInTheViewer() {
        BackendServer backend = TestApp.backend();
        Activity inbox = inbox();
        TestApp.tap(inbox, "Your new bill is ready");
        TestApp.await(() -> TestApp.texts(inbox).contains("bill_summary.png"), 5000);
        TestApp.tap(inbox, "bill_summary.png");
        Activity viewer = TestApp.next(inbox, 10000);
        assertEquals("AttachmentViewerActivity", viewer.getClass().getSimpleName());
        assertTrue(TestApp.texts(viewer).contains("bill_summary.png"));
        // An image attachment shows the image view and hides the video player.
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.ivAttachment).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.videoPlayer).getVisibility());
        // the image is fetched from the address the app builds for it
        TestApp.await(() -> backend.wasRequested("Portal/Upload/Notification/bill_summary.png"), 10000);
        assertTrue(backend.wasRequested("Portal/Upload/Notification/bill_summary.png"));
    }

    private static Activity inbox() {
        Activity inbox = TestApp.openFromMenu("Inbox");
        // Payment received appears once the inbox list has loaded, so callers start from a filled
        // list.
        TestApp.await(() -> TestApp.texts(inbox).contains("Payment received"), 10000);
        return inbox;
    }
}
