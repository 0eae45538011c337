/*
 * Tests the voice-note screen end to end: a manager dictates a note, then edits and deletes it,
 * and a rep's blank note is refused. Each step acts on the note list and the edit screen it
 * starts, then checks the saved row in the backend store. The private write helper ties the two
 * screens together: it opens the started edit screen, lets the test fill it in, saves it and
 * returns the result to the list. The @After methods close the opened screens and clear the
 * dictation text so later tests start clean.
 */
package com.talvalor.office.office;

import android.support.v7.widget.RecyclerView;

import com.iflytek.cloud.SpeechRecognizer;
import com.talvalor.office.BackendSupport;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.office.note.AudioNoteActivity;
import com.talvalor.office.activity.work.office.note.EditAudioNoteActivity;

import org.junit.After;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import backend.Store.Row;

import static com.talvalor.office.office.Office.click;
import static com.talvalor.office.office.Office.text;
import static com.talvalor.office.office.Office.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: voice notes — written by voice or by hand, saved, edited and deleted. */
@RunWith(RobolectricTestRunner.class)
public class NoteTest {

    /**
     * Destroys the screens opened through Office.open so that their lists stop loading pages after
     * the test ends.
     */
    @After
    public void closeScreens() {
        Office.closeScreens();
    }

    /**
     * Clears the dictation text set in the first test so that a later recognizer gets no words
     * from it.
     */
    @After
    public void silence() {
        // With null the recognizer has no prepared words again.
        SpeechRecognizer.setTestText(null);
    }

    /** Brings up the note screen the list opened, lets the test write in it, saves, and hands the result back. */
    private static void write(AudioNoteActivity notes, Office.Step<EditAudioNoteActivity> step) {
        // The list starts the edit screen for a result, so the intent is taken from the list's own
        // started-for-result queue rather than from the application's.
        ShadowActivity.IntentForResult request = shadowOf(notes).getNextStartedActivityForResult();
        // The edit screen is built straight from that intent and is not added to Office's list, so
        // closeScreens never destroys it; it finishes itself on save.
        EditAudioNoteActivity edit = Robolectric.buildActivity(EditAudioNoteActivity.class, request.intent).setup().get();
        step.on(edit);
        click(edit, R.id.rl_right);
        // Saving goes through the backend call, so the test waits for the screen to finish instead
        // of checking at once.
        BackendSupport.waitUntil("the note is saved", edit::isFinishing);
        // Hands the edit screen's code and data back to the list, as the platform does when a
        // started-for-result screen returns.
        shadowOf(notes).receiveResult(request.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // Runs whatever the list posted to the main looper while handling the result.
        Office.idle();
    }

    @Test
    public void aNoteIsWrittenByVoiceEditedAndDeleted() {
        AudioNoteActivity notes = Office.tile(Office.MANAGER, Office.PASSWORD, "记事本", AudioNoteActivity.class);
        // A unique text, so the lookup by memorandum below finds this note and no earlier one.
        String words = Office.unique("下午三点开会");
        click(notes, R.id.iv_creat);
        write(notes, edit -> {
            // The words must be set before the audio button is clicked, because the click starts
            // the recognition.
            SpeechRecognizer.setTestText(words);
            click(edit, R.id.rl_audio);
            BackendSupport.waitUntil("the dictation is written", () -> text(edit, R.id.et_content).equals(words));
        });
        // Looks the note up by its exact text; a null here would fail on the next line.
        Row note = Office.find("notes", "memorandum", words);
        assertEquals(Office.MANAGER_ID, note.str("user_id"));

        RecyclerView list = (RecyclerView) notes.findViewById(R.id.rv);
        Office.tap(list, Office.itemWith(list, words));
        write(notes, edit -> {
            assertEquals("编辑记事本", text(edit, R.id.tv_title));
            type(edit, R.id.et_content, words + "，带上报表");
        });
        // Reads the Row fetched before the edit, so this passes only if saving updates that row in
        // place.
        assertEquals(words + "，带上报表", note.str("memorandum"));

        Office.swipeAndDelete(list, Office.itemWith(list, words + "，带上报表"));
        // Waits until no note with the saved id is left in the store.
        BackendSupport.waitUntil("the note is deleted", () -> Office.find("notes", "id", note.str("id")) == null);
    }

    @Test
    public void anEmptyNoteIsNotSaved() {
        AudioNoteActivity notes = Office.tile(Office.REP, Office.PASSWORD, "记事本", AudioNoteActivity.class);
        click(notes, R.id.iv_creat);
        // Opens the screen with Office.open and not with write, because a refused save returns no
        // result to hand back.
        EditAudioNoteActivity edit = Office.open(EditAudioNoteActivity.class);
        // Blank spaces only, which the screen treats as empty.
        type(edit, R.id.et_content, "   ");
        click(edit, R.id.rl_right);
        assertEquals("内容不能为空", Office.toast());
        // Passes only while the rep owns no note at all, so any note this click saved would fail
        // it.
        assertNull(Office.find("notes", "user_id", Office.REP_ID));
    }
}
