/*
 * Wraps a PermissionX request for a list of permissions, supplying the app's own texts for its
 * dialogs and reporting the outcome through PermissionCallback. requestPermissions wires the
 * library's three stages to the private helpers: the explain-reason stage goes to
 * showDenyRationale, the forward-to-settings stage to showSettingsGuide, and the final result to
 * handlePermissionResult. The agree and disagree strings are read once at the start and passed
 * down to both dialogs as their button labels.
 */
package VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope

object PermissionRequester {

    /**
     * 展示权限请求前的说明（Rationale）弹窗
     * 告知用户为什么需要该权限
     */
    private fun showDenyRationale(
        activity: FragmentActivity,
        @Suppress("UNUSED_PARAMETER") explainTitle: String,
        @Suppress("UNUSED_PARAMETER") explainContent: String,
        scope: ExplainScope,
        deniedList: List<String>,
        @Suppress("UNUSED_PARAMETER") shouldRequest: Boolean
    ) {
        // The dialog message is this fixed string; the title and content parameters reach
        // showRequestReasonDialog as its positive and negative button texts, the agree label
        // first.
        val content = activity.getString(R.string.permission_rationale)

        scope.showRequestReasonDialog(deniedList, content, explainTitle, explainContent)
    }

    /**
     * 展示引导用户前往系统设置页开启权限的弹窗
     * 当权限被“拒绝且不再询问”时调用
     */
    private fun showSettingsGuide(
        activity: FragmentActivity,
        toSettingTitle: String,
        toSettingContent: String,
        scope: ForwardScope,
        deniedList: List<String>
    ) {
        // As in the rationale dialog, the two strings become the positive and negative button
        // labels, while the message is fixed.
        val content = activity.getString(R.string.permission_go_settings)

        scope.showForwardToSettingsDialog(deniedList, content, toSettingTitle, toSettingContent)
    }

    /**
     * 处理权限请求的结果
     * 根据授权情况回调成功或失败，并给用户显示相关提示
     */
    private fun handlePermissionResult(
        requestPermissionCallback: PermissionCallback,
        activity: FragmentActivity,
        @Suppress("UNUSED_PARAMETER") allGranted: Boolean,
        grantedList: List<String>,
        deniedList: List<String>
    ) {
        // When every permission is granted only onGranted runs; otherwise onDenied runs and a
        // short toast follows.
        if (allGranted) {
            // 所有权限都同意，回调全部允许
            requestPermissionCallback.onGranted()
        } else {
            requestPermissionCallback.onDenied()
            Toast.makeText(activity, activity.getString(R.string.permission_denied_toast), Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * 发起权限请求的核心方法
     *
     * @param activity FragmentActivity，用于承载权限请求
     * @param requestPermissionCallback 权限请求回调接口
     * @param permissionStr Manifest权限常量数组
     */
    fun requestPermissions(
        activity: FragmentActivity,
        requestPermissionCallback: PermissionCallback,
        vararg permissionStr: String
    ) {
        // 弹窗中同意与不同意按钮的文字
        val allowStr = activity.getString(R.string.to_agree)
        // Both labels are read here, before the request starts, and are reused by both dialog
        // stages.
        val denyStr = activity.getString(R.string.to_disagree)

        // PermissionX needs a FragmentActivity host; the vararg is spread into a list, so calling
        // with no permissions passes an empty list.
        PermissionX.init(activity)
            .permissions(listOf(*permissionStr))
            .onExplainRequestReason { scope, deniedList, shouldRequest ->
                // 权限被拒绝但未勾选“不再询问”，展示请求理由弹窗
                showDenyRationale(activity, allowStr, denyStr, scope, deniedList, shouldRequest)
            }
            .onForwardToSettings { scope, deniedList ->
                // 权限被拒绝并勾选“不再询问”，引导去系统设置页开启
                showSettingsGuide(activity, allowStr, denyStr, scope, deniedList)
            }
            .request { allGranted, grantedList, deniedList ->
                handlePermissionResult(requestPermissionCallback, activity, allGranted, grantedList, deniedList)
            }
    }

    /**
     * 权限请求回调接口
     * 用于告知请求成功或失败
     */
    interface PermissionCallback {
        /** 权限请求成功的回调 */
        fun onGranted()

        /** 权限请求失败的回调 */
        fun onDenied()
    }
}
