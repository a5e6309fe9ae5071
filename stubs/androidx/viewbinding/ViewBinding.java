// Stand-in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding, which no served
// registry has): the one interface that PermissionX's generated dialog bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
