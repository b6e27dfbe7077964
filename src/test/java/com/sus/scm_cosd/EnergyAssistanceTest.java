/*
 * Drives the energy-assistance eligibility screen and the three-page application form under
 * Robolectric, against the backend made by TestApp.backend(). The helpers build on one another:
 * assistance opens the module and waits for the masters request, check answers the three questions
 * and picks bill assistance in the dialog that follows, and form waits for the eligibility request
 * and returns the activity it started. step reads the tag of the fragment in the form's container,
 * which the tests compare with the page class names. fillPageOne gives page one the answers it
 * needs before Next moves on. Each test makes its own backend and screens, and settle runs after
 * every test.
 */
package com.sus.scm_cosd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.time.LocalDate;
import java.util.Arrays;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import com.pelnelio.scm.module.efficiency.view.EnergyAssistanceFormActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The energy-assistance eligibility check, opened through the app's module router, and its form. */
@RunWith(RobolectricTestRunner.class)
public class EnergyAssistanceTest {
    /**
     * JUnit runs this after every test, passed or failed, so TestApp.settle always gets its turn
     * before the next test.
     */
    @After
    public void settle() {
        TestApp.settle();
    }

    private static Activity assistance(BackendServer backend) {
        Activity screen = TestApp.openModule("ENERGY_ASSISTANCE");
        // Waits up to 8 seconds for the masters request, so later picks start only once it has
        // been made. The next await's condition is never true, so it can only end at its 500 ms
        // timeout and gives the screen that much more time.
        TestApp.await(() -> backend.wasRequested("API/UserLogin/GetAllMastersMob"), 8000);
        TestApp.await(() -> false, 500);
        return screen;
    }

    /** Answers the eligibility questions and asks for bill assistance. */
    private static void check(Activity screen, String householdSize, String income) {
        // Every call answers the bill question the same way. Only size and income vary, and the
        // tests show that size alone changes the outcome: with the same income range, size 3
        // passes and size 1 is refused.
        TestApp.pick(screen, R.id.tvAverageMonthlyBill, "Under $100");
        TestApp.pick(screen, R.id.tvHouseHoldSize, householdSize);
        TestApp.pick(screen, R.id.tvAnnualHouseHoldIncome, income);
        // Next brings up a dialog of assistance kinds. The 300 ms wait lets it show before
        // getLatestDialog reads it; otherwise the click could hit an older dialog, or null if none
        // had been shown yet.
        screen.findViewById(R.id.btnNext).performClick();
        TestApp.await(() -> false, 300);
        ShadowDialog.getLatestDialog().findViewById(R.id.layoutBillAssistance).performClick();
    }

    /** The assistance form of an eligible household (3 people, $20,000 - $40,000). */
    private static Activity form(BackendServer backend) {
        Activity screen = assistance(backend);
        check(screen, "3", "$20,000 - $40,000");
        // Waits for the eligibility request and not just a fixed time. next then returns the
        // started activity, or null if none was started (as the refused-household test shows), so
        // callers of form get null after a refusal.
        TestApp.await(() -> backend.wasRequested("API/UserLogin/ValidateEligibilityMob"), 8000);
        Activity form = TestApp.next(screen, 8000);
        TestApp.await(() -> false, 500);
        return form;
    }

    /** The form step on screen (EnergyAssistanceFormOne / Two / Three). */
    private static String step(Activity form) {
        // Returns the tag of whatever fragment fills fragmentContainer, or null when it is empty.
        // The tests compare this with the page class names, so the pages must be added under those
        // tags.
        Fragment shown = ((FragmentActivity) form).getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        return shown == null ? null : shown.getTag();
    }

    /** Fills the first family member (date of birth through its date picker) and the address on page one. */
    private static void fillPageOne(Activity form) throws Exception {
        // getChildAt gives only rows that are laid out, so the first member row must be on screen
        // for this to be non-null.
        View member = ((RecyclerView) form.findViewById(R.id.familyRow)).getChildAt(0);
        TestApp.input(member.findViewById(R.id.edtFirstName)).getEditText().setText("Ann");
        TestApp.input(member.findViewById(R.id.edtLastName)).getEditText().setText("Lee");
        TestApp.input(member.findViewById(R.id.edtRelation)).getEditText().setText("Self");
        TestApp.input(member.findViewById(R.id.edtSocialSecurity)).getEditText().setText("123456789");
        // The date field takes a click that opens a picker, not typed text. pickDate is handed the
        // page fragment found in the container, not the activity.
        TestApp.input(member.findViewById(R.id.edtDob)).getEditText().performClick();
        TestApp.pickDate(((FragmentActivity) form).getSupportFragmentManager().findFragmentById(R.id.fragmentContainer), LocalDate.of(1980, 5, 17));
        // The address is typed through TestApp.type by view id, unlike the member fields, which
        // are set on their EditTexts directly.
        TestApp.type(form, R.id.edtAddressLineOne, "123 Main Street");
    }

    /**
     * A household within the income limit is found eligible and the assistance form opens; its pages
     * (household members, housing, income) follow one another, and Previous returns to the housing
     * page with its answers kept.
     */
    @Test
    public void eligibleHouseholdStepsThroughTheForm() throws Exception {
        BackendServer backend = TestApp.backend();
        Activity form = form(backend);
        // The size picked in check reaches the first recorded eligibility request as its
        // HouseholdSize parameter, as the label text "3".
        assertEquals("3", backend.recorded("API/UserLogin/ValidateEligibilityMob").get(0).param("HouseholdSize"));
        assertEquals(EnergyAssistanceFormActivity.class, form.getClass());

        fillPageOne(form);
        // The picked date must show in month/day/year form, next to the typed names and the
        // address.
        assertTrue(TestApp.texts(form).containsAll(Arrays.asList("Ann", "Lee", "05/17/1980", "123 Main Street")));
        form.findViewById(R.id.btnNext).performClick();
        TestApp.await(() -> false, 500);
        assertEquals("EnergyAssistanceFormTwo", step(form));
        // The dwelling field only gets a click; earnedIncomeRowsAreAdded shows that the click
        // alone fills it. Ownership is then picked from a list through choose, after 300 ms for
        // that list to open.
        TestApp.input(form.findViewById(R.id.edtDwelling)).getEditText().performClick();
        TestApp.input(form.findViewById(R.id.edtOwnerShip)).getEditText().performClick();
        TestApp.await(() -> false, 300);
        TestApp.choose("Renter");
        TestApp.type(form, R.id.edtLandLordsName, "Pat Doe");
        form.findViewById(R.id.btnNext).performClick();
        TestApp.await(() -> false, 500);
        assertEquals("EnergyAssistanceFormThree", step(form));

        // Previous goes back one page. The text check then proves that the page-two answers
        // survived the trip to page three and back.
        form.findViewById(R.id.btnPrevious).performClick();
        TestApp.await(() -> false, 500);
        assertEquals("EnergyAssistanceFormTwo", step(form));
        assertTrue(TestApp.texts(form).containsAll(Arrays.asList("Renter", "Pat Doe")));
    }

    /** On the housing page the dwelling field takes its type; on the income page "Earned income: Yes" shows the income rows and Add income adds one. */
    @Test
    public void earnedIncomeRowsAreAdded() throws Exception {
        BackendServer backend = TestApp.backend();
        Activity form = form(backend);
        fillPageOne(form);
        form.findViewById(R.id.btnNext).performClick();
        TestApp.await(() -> false, 500);
        TestApp.input(form.findViewById(R.id.edtDwelling)).getEditText().performClick();
        TestApp.await(() -> false, 300);
        // A single click sets the dwelling to one type without any list to choose from. The
        // EditText is read directly to check that value.
        assertEquals("Home", TestApp.input(form.findViewById(R.id.edtDwelling)).getEditText().getText().toString());
        TestApp.pick(form, R.id.edtOwnerShip, "Renter");
        form.findViewById(R.id.btnNext).performClick();
        TestApp.await(() -> false, 500);
        assertEquals("EnergyAssistanceFormThree", step(form));
        RecyclerView incomes = form.findViewById(R.id.recyclerIncomeDetail);
        // isShown is false here because the list, or one of its parents, is hidden until earned
        // income is answered Yes.
        assertFalse(incomes.isShown());

        form.findViewById(R.id.radioEarnedIncomeYes).performClick();
        TestApp.await(() -> false, 300);
        // Yes shows the list with one row already in it. Add income makes two; the count is
        // awaited because a new row appears only after layout.
        assertTrue(incomes.isShown() && incomes.getChildCount() == 1);
        form.findViewById(R.id.btnAddNewIncome).performClick();
        TestApp.await(() -> incomes.getChildCount() == 2, 3000);
        assertEquals(2, incomes.getChildCount());
    }

    /** A second household member is added on page one; its delete button removes that row again. */
    @Test
    @Config(qualifiers = "h2000dp")
    public void secondHouseholdMemberIsDeleted() {
        // The h2000dp qualifier gives a tall screen, so both member rows can be laid out;
        // getChildCount counts only laid-out rows.
        Activity form = form(TestApp.backend());
        RecyclerView members = form.findViewById(R.id.familyRow);
        form.findViewById(R.id.btnAddFamilyMember).performClick();
        TestApp.await(() -> members.getChildCount() == 2, 3000);
        members.getChildAt(1).findViewById(R.id.btnDeleteMember).performClick();
        TestApp.await(() -> members.getChildCount() == 1, 3000);
        // Both the adapter count and the laid-out row count must drop to one. A row drawn but gone
        // from the data, or gone from the data but still drawn, fails.
        assertEquals(1, members.getAdapter().getItemCount());
        assertEquals(1, members.getChildCount());
    }

    /** A household above the income limit of its size (one person, $25,000) gets the common message; the form does not open. */
    @Test
    public void householdAboveTheLimitIsNotOffered() {
        BackendServer backend = TestApp.backend();
        Activity screen = assistance(backend);
        // This is the same income range as the eligible case but with one person. The request is
        // still sent, and the refusal comes back as a dialog holding the texts Message and OK.
        check(screen, "1", "$20,000 - $40,000");
        TestApp.await(() -> backend.wasRequested("API/UserLogin/ValidateEligibilityMob"), 8000);
        TestApp.await(() -> false, 500);
        // HHIncomeId carries the income range as an id, "2", not as its label text.
        assertEquals("2", backend.recorded("API/UserLogin/ValidateEligibilityMob").get(0).param("HHIncomeId"));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing() && TestApp.texts(alert.getWindow().getDecorView()).containsAll(Arrays.asList("Message", "OK")));
        // next gets only 500 ms here and must give null, because no form activity is started after
        // a refusal.
        assertNull(TestApp.next(screen, 500));
    }

    /** Unanswered questions are refused on the screen: each names what is missing, nothing is sent. */
    @Test
    public void missingAnswersAreRefused() {
        BackendServer backend = TestApp.backend();
        Activity screen = assistance(backend);
        // Only the bill is answered. Each of the other two questions gets its own message on the
        // screen, and the check happens before any request, so the eligibility request is never
        // recorded.
        TestApp.pick(screen, R.id.tvAverageMonthlyBill, "Under $100");
        screen.findViewById(R.id.btnNext).performClick();
        TestApp.await(() -> false, 500);
        assertTrue(TestApp.texts(screen).containsAll(Arrays.asList("Please select the household size.", "Please select the income range.")));
        assertFalse(backend.wasRequested("API/UserLogin/ValidateEligibilityMob"));
    }

    /**
     * The form's pages refuse to go on with a required answer missing: a family member without a name
     * (page one, the name field shows its error) and housing without owning or renting chosen (page two).
     */
    @Test
    public void formPagesRefuseMissingAnswers() throws Exception {
        BackendServer backend = TestApp.backend();
        Activity form = form(backend);
        // Next on an untouched page one keeps EnergyAssistanceFormOne in the container and sets an
        // error on the first member's first-name field.
        form.findViewById(R.id.btnNext).performClick();
        TestApp.await(() -> false, 500);
        assertEquals("EnergyAssistanceFormOne", step(form));
        View member = ((RecyclerView) form.findViewById(R.id.familyRow)).getChildAt(0);
        assertNotNull(TestApp.input(member.findViewById(R.id.edtFirstName)).getError());

        fillPageOne(form);
        form.findViewById(R.id.btnNext).performClick();
        TestApp.await(() -> false, 500);
        // Dwelling is filled by its click but ownership is left empty, so Next stays on page two
        // and puts an error on the ownership field.
        TestApp.input(form.findViewById(R.id.edtDwelling)).getEditText().performClick();
        form.findViewById(R.id.btnNext).performClick();
        TestApp.await(() -> false, 500);
        assertEquals("EnergyAssistanceFormTwo", step(form));
        assertNotNull(TestApp.input(form.findViewById(R.id.edtOwnerShip)).getError());
    }
}
