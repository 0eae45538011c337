/*
 * Drives the documents screen under Robolectric. Each test first writes documents straight to the
 * backend through `call`. It then signs in as the rep, opens the documents tile, and checks the
 * list, the search and the detail screen. Titles come from `Office.unique`, so a test only matches
 * its own rows even when earlier data is still present.
 */
package com.talvalor.office.office;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.talvalor.office.BackendSupport;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.office.document.DocDetailActivity;
import com.talvalor.office.activity.work.office.document.DocumentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.talvalor.office.office.Office.call;
import static com.talvalor.office.office.Office.open;
import static com.talvalor.office.office.Office.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 4: documents — the company's list, searched, and a document's details. */
@RunWith(RobolectricTestRunner.class)
public class DocumentTest {

    @After
    public void closeScreens() {
        Office.closeScreens();
    }

    /**
     * Adds the document as the admin in company 1 with an empty catalog id. The content is HTML,
     * and the detail screen is expected to show it as plain text.
     */
    private static void write(String title, String content) {
        call("user/add-document", "user_id", Office.ADMIN_ID, "company_id", "1", "auth_type", "1", "title", title,
                "catalog_id", "", "content", content);
    }

    @Test
    public void aDocumentIsFoundInTheListAndShown() {
        String title = Office.unique("考勤制度");
        String other = Office.unique("报销流程");
        write(title, "<p>每天九点前打卡。</p>");
        write(other, "<p>月底前提交。</p>");
        DocumentActivity documents = Office.tile(Office.REP, Office.PASSWORD, "文档", DocumentActivity.class);
        RecyclerView list = (RecyclerView) documents.findViewById(R.id.rv_document);
        // Waiting for the other document first proves the unfiltered list has loaded before the
        // list request is inspected and before the search narrows it.
        Office.itemWith(list, other);
        // The list request must go out as an https POST to this path.
        assertTrue(BackendSupport.backend().lastCall("user/document-list01").startsWith("https POST /apis/user/document-list01"));

        EditText query = (EditText) documents.findViewById(R.id.query);
        query.setText(title);
        // Firing the search editor action is what starts the query; setting the text alone is not
        // relied on.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Both the adapter count and the laid-out children must drop to one, so a stale row left
        // over from the full list cannot satisfy the check.
        BackendSupport.waitUntil("only the document searched is listed", () ->
                list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1
                        && Office.texts(list.getChildAt(0)).contains(title));
        assertTrue(Office.texts(list.getChildAt(0)).contains("王立"));

        BackendSupport.click(list.getChildAt(0));
        DocDetailActivity detail = open(DocDetailActivity.class);
        BackendSupport.waitUntil("the document is shown", () -> title.equals(text(detail, R.id.tv_docname)));
        // The paragraph tags must be gone and surrounding whitespace is trimmed, so only the inner
        // sentence is compared.
        assertEquals("每天九点前打卡。", text(detail, R.id.tv_content).trim());
        assertEquals("王立", text(detail, R.id.tv_create_man));
    }

    @Test
    public void aTitleWithSquareBracketsIsShownWhole() {
        String title = "[通知]" + Office.unique("放假安排");
        write(title, "<p>十月一日休息。</p>");
        DocumentActivity documents = Office.tile(Office.REP, Office.PASSWORD, "文档", DocumentActivity.class);
        RecyclerView list = (RecyclerView) documents.findViewById(R.id.rv_document);
        // `itemWith` yields the row's adapter position, and the click goes to that position's view
        // holder item view.
        BackendSupport.click(list.findViewHolderForAdapterPosition(Office.itemWith(list, title)).itemView);
        DocDetailActivity detail = open(DocDetailActivity.class);
        // Waiting for any title and then comparing exactly means a title cut at the brackets fails
        // with a value mismatch rather than a timeout.
        BackendSupport.waitUntil("the document is shown", () -> !text(detail, R.id.tv_docname).isEmpty());
        assertEquals(title, text(detail, R.id.tv_docname));
    }
}
