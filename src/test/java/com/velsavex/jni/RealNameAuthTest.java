/*
 * Walks the real-name flow through showRealNameAuth: the offline rest dialog, the portrait form
 * with its field checks and its handling of minors, and the landscape quick check with its exit
 * prompt.
 */
package com.velsavex.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.velsavex.R;
import com.velsavex.common.LoadingDialog;
import com.velsavex.common.RealNameDialog;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.concurrent.TimeUnit;

public class RealNameAuthTest extends SdkTestBase {
    private static final String ADULT_ID = "110101199001011234";

    /** Fills the fields and taps confirm as if the last tap were long past. */
    private static void confirm(RealNameDialog dialog, String name, String idNumber) throws Exception {
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.et_id_number)).setText(idNumber);
        // Zeroing lastClickTime lets each confirm pass the tap-interval check; without it, the
        // second of two quick taps is dropped.
        setStatic(SdkManager.class, "lastClickTime", 0L);
        dialog.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void offlineStateShowsTheRestDialogWhoseOkExits() {
        // State -2 skips the form and shows the rest dialog directly; its OK finishes the
        // Activity.
        SdkManager.showRealNameAuth("-2");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void portraitFormChecksItsFieldsAndSendsMinorsOffline() throws Exception {
        SdkManager.showRealNameAuth("0");
        RealNameDialog form = SdkManager.realNameFormDialog;
        assertTrue(form.isShowing());
        // In portrait only the form is created, so realNameDialog stays null.
        assertNull(SdkManager.realNameDialog);

        confirm(form, "", ADULT_ID);
        assertEquals("真实姓名不能为空", ShadowToast.getTextOfLatestToast());
        confirm(form, "张三张三张三张三张", ADULT_ID);
        assertEquals("真实姓名不能超过四个字", ShadowToast.getTextOfLatestToast());
        confirm(form, "张三", "");
        assertEquals("身份证号不能为空", ShadowToast.getTextOfLatestToast());
        confirm(form, "张三", "1101011990010112");
        assertEquals("校验失败,请重新输入姓名和身份证", ShadowToast.getTextOfLatestToast());
        // A tap made without resetting lastClickTime shows no toast, so the count stays at the
        // four toasts from the checks above.
        form.findViewById(R.id.btn_confirm).performClick();
        assertEquals(4, ShadowToast.shownToastCount());

        // The birth year follows the six-digit prefix. Taking the current year minus ten makes the
        // holder a minor, whose id passes the field checks and brings up the loading dialog.
        confirm(form, "张三", "110101" + (LocalDate.now().getYear() - 10) + "0101123X");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        // The load lasts exactly 3000 ms. The loading dialog is still up at 2999 ms, and at 3000
        // ms both it and the form close and the rest dialog appears.
        ShadowLooper.idleMainLooper(2999, TimeUnit.MILLISECONDS);
        assertTrue(loading.isShowing());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertFalse(loading.isShowing() || form.isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeQuickCheckPassesAdultsAndItsExitAsksFirst() throws Exception {
        SdkManager.showRealNameAuth("0");
        RealNameDialog quick = SdkManager.realNameDialog;
        assertNull(SdkManager.realNameFormDialog);

        // Exit hides the quick check and asks first; OK in that prompt opens a new RealNameDialog
        // instance rather than reshowing the old one.
        quick.findViewById(R.id.btn_exit).performClick();
        assertFalse(quick.isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        RealNameDialog reopened = SdkManager.realNameDialog;
        assertTrue(reopened != quick && reopened.isShowing());

        confirm(reopened, "张三", ADULT_ID);
        // An adult id closes the quick check once the three-second load has run.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(reopened.isShowing());

        SdkManager.showRealNameAuth("0");
        SdkManager.realNameDialog.findViewById(R.id.btn_exit).performClick();
        // Unlike OK, Cancel in the exit prompt finishes the Activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(activity.isFinishing());
    }
}
