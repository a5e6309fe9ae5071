package VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.oicye.infiniteclean.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A permission the user refuses (and asks not to be asked again for) leads to the go-to-settings
 * dialog; declining it reports the request as denied, with a toast.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionRequesterTest {

    @Test
    public void deniedPermissionReportsDenied() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The settings dialog lists the permission's group, as a phone's package manager has it.
        PermissionGroupInfo location = new PermissionGroupInfo();
        location.name = "android.permission-group.LOCATION";
        location.labelRes = android.R.string.untitled;
        shadowOf(activity.getPackageManager()).addPermissionGroupInfo(location);
        final StringBuilder outcome = new StringBuilder();
        PermissionRequester.INSTANCE.requestPermissions(activity, new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                outcome.append("granted");
            }

            @Override
            public void onDenied() {
                outcome.append("denied");
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        Dialog settings = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.permission_go_settings),
                ((android.widget.TextView) settings.findViewById(com.permissionx.guolindev.R.id.messageText)).getText().toString());
        settings.findViewById(com.permissionx.guolindev.R.id.negativeBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("denied", outcome.toString());
        assertEquals(activity.getString(R.string.permission_denied_toast), ShadowToast.getTextOfLatestToast());
    }
}
